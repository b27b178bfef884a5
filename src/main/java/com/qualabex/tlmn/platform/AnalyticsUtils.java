/*
 * Sends game events to Firebase Analytics and reads values from Firebase Remote Config. init must
 * run before any tracking or config read. It gets the analytics instance, requests the instance
 * ID, and starts a config fetch whose values are activated when the fetch succeeds. Every tracking
 * and config method catches all exceptions, so a call made before init or a failing SDK call logs
 * nothing or returns the fallback. Some track methods add the number to the event name, and others
 * put it only in the params.
 */
package com.qualabex.tlmn.platform;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AnalyticsUtils implements IAnalyticsController {
    /**
     * The shared instance, created lazily by getSharedInstance.
     */
    private static AnalyticsUtils analyticsUtils;

    /**
     * Null until initFireBaseAnalytics succeeds. Before that, each track method throws inside its
     * try and logs nothing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public static AnalyticsUtils getSharedInstance() {
        if (analyticsUtils == null) {
            analyticsUtils = new AnalyticsUtils();
        }
        return analyticsUtils;
    }

    /**
     * Sets up analytics first, then remote config. Neither step depends on the other.
     */
    public void init(Context context) {
        initFireBaseAnalytics(context);
        initFireBaseRemoteConfig();
    }

        /**
         * The instance ID result is used only to log success or failure, and any exception raised
         * while requesting it is swallowed.
         */
        public void initFireBaseAnalytics(Context context) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        try {
                            if (task == null || !task.isSuccessful()) {
                                Log.w("AndroidLauncher", "getInstanceId failed", task.getException());
                                return;
                            }
                            // The token itself is not written to the log
                            Log.d("Token", "Instance ID token received");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        } catch (Exception e) {}
    }

    /**
     * Null until initFireBaseRemoteConfig runs. Until then, getConfigStringValue returns the
     * fallback.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Fetched values become readable only after activateFetched runs in the completion listener.
     * Reads made before that return whatever values were active earlier.
     */
    public void initFireBaseRemoteConfig() {
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);
            mFirebaseRemoteConfig.fetch(0);
            mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activateFetched();
                    }
                }
            });
        } catch (Exception e) {}
    }

    @Override
    public void trackCustomEvent(String eventName) {
        try {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, params);
            Log.i("event", eventName);
        } catch (Exception e) {}
    }

    /**
     * The level goes into both the name and a param. For example, eventName "win" with level 3
     * logs the event "win_3" with level=3.
     */
    @Override
    public void trackEventLevelInfo(String eventName, int level) {
        try {
            Bundle params = new Bundle();
            params.putInt("level", level);
            mFirebaseAnalytics.logEvent(eventName + "_" + level, params);
        } catch (Exception e) {}
    }

    @Override
    public void trackEventStateValue(String eventName, int stateValue) {
        try {
            Bundle params = new Bundle();
            params.putInt("stateValue", stateValue);
            mFirebaseAnalytics.logEvent(eventName, params);
           Log.i("vaoBackNavigator", "vaoBackNavigator");
        } catch (Exception e) {}
    }


    /**
     * Like trackEventLevelInfo, each distinct score makes a distinct event name. For example,
     * score 120 logs "name_120" with score=120.
     */
    @Override
    public void trackEventScoreInfo(String eventName, int score) {
        try {
            Bundle params = new Bundle();
            params.putInt("score", score);
            mFirebaseAnalytics.logEvent(eventName + "_" + score, params);
        } catch (Exception e) {}
    }

    /**
     * The event name is kept unchanged, and level and score travel only as params.
     */
    @Override
    public void trackEventStateLevelScore(String eventName,int level, int score) {
        try {
            Bundle params = new Bundle();
            params.putInt("level", level);
            params.putInt("score", score);
            mFirebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {}
    }

    @Override
    public void trackEventStateLevel(String eventName, int level) {
        try {
            Bundle params = new Bundle();
            params.putInt("level", level);
            mFirebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {}
    }

    @Override
    public void trackEventTimeBtnNavigator(String eventName, String time) {
        try {
            Bundle params = new Bundle();
            params.putString("time", time);
            mFirebaseAnalytics.logEvent(eventName, params);
            Log.i("covao", "covao");
        } catch (Exception e) {}
    }

    @Override
    public void trackCustomEventWithData(String eventName, String currentUserDataLevel, String currentUserDataScore) {
        try {
            Bundle params = new Bundle();
            params.putString("currentUserDataLevel", currentUserDataLevel);
            params.putString("currentUserDataScore", currentUserDataScore);
            mFirebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {}
    }

    /**
     * Reads the string value and parses it. An empty or unset value returns fallbackValue, and "5"
     * returns 5. Non-numeric text such as "5x" throws NumberFormatException and also returns
     * fallbackValue.
     */
    @Override
    public int getConfigIntValue(String name, int fallbackValue) {
        try {
            String strV = getConfigStringValue(name, "");
            if (strV.equals("")) {
                return fallbackValue;
            }

            return Integer.parseInt(strV);
        } catch (Exception e) {
            return fallbackValue;
        }
    }

    /**
     * An empty string counts as unset and is replaced by fallbackValue. Each read is logged with
     * its name and value.
     */
    @Override
    public String getConfigStringValue(String name, String fallbackValue) {
        try {
            String value = mFirebaseRemoteConfig.getString(name);
            Log.i("remoteConfig", "name=" + name + " v=" + value);
            if (value.equals("")) {
                return fallbackValue;
            }

            return value;
        } catch (Exception e) {
            return fallbackValue;
        }
    }
}
