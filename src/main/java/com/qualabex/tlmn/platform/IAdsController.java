/*
 * Ad operations reached through PlatformProxy and implemented on Android by AdsUtils. The
 * implementation runs each Runnable passed in when an ad shows, rewards, closes or fails.
 */
package com.qualabex.tlmn.platform;

public interface IAdsController {
    boolean isNetworkConnected();
    void showOrLoadInterstitial();
    void showRewardedVideo(Runnable nextAction);
    void showRewardedVideo(Runnable runnableOnSuccess, Runnable runnableOnClose, Runnable runnableOnFail);

    void showBannerPlayingAd(Runnable nextAction);
    void hideBannerPlayingAd();
    void showBannerMenuAd(Runnable nextAction);
    void hideBannerMenuAd();

    void onResumeBannerAd();
    void onDestroyBannerAd();
    void onPauseBannerAd();
}
