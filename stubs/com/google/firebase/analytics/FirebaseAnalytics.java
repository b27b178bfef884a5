// Stand-in for Firebase Analytics (not served here): no analytics server, so each event is written
// to the log under the tag "FA", with its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: name=").append(name).append(", params={");
        // Null params throw here, though the real logEvent accepts null.
        for (String key : params.keySet()) text.append(key).append('=').append(params.get(key)).append(';');
        Log.i("FA", text.append('}').toString());
    }
}
