// Stand-in for Google Mobile Ads (not served here): the legacy rewarded video type, declared but not used.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
