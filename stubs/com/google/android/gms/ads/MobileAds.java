// Stand-in for Google Mobile Ads (not served here): no ad server; initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Here initialize calls the listener at once, with an empty status, whereas the SDK reports
 * asynchronously.
 */
public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration(null);

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
