// Stand-in for Firebase Remote Config (not served here): no config server, so fetches fail,
// nothing is ever activated and every key reads as the empty string, as an unset key does.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Ignores the cache expiration, which Firebase honours when fetching.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return fetch();
    }

    public Task<Void> fetch() {
        return new Task<>(null, new java.io.IOException("No config server"));
    }

    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        return "";
    }
}
