/*
 * Declares interstitial and rewarded load calls. rewardAdsLoadFan receives the action to run next.
 */
package com.qualabex.tlmn.platform;

public interface FANController {
    void interAdsLoadFan();
    void rewardAdsLoadFan(Runnable nextAction);
}
