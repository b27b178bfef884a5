// Stand-in for Google Mobile Ads (not served here): interstitial events.
package com.google.android.gms.ads;

/**
 * This has only two callbacks; the SDK's class also has onAdFailedToLoad and onAdOpened.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
