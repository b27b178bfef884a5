/*
 * Wraps the Google Mobile Ads SDK for the game. init stores the context, caps the ad content
 * rating, starts the SDK, and creates one interstitial, one rewarded ad and two bottom banners.
 * The show and hide methods move onto the UI thread through runOnUiThread before they touch an ad.
 * Interstitial and rewarded ads request a new ad after each close, so every show is followed by a
 * fresh load. init must run before a banner is attached with initLayoutBannerPlaying or
 * initLayoutBannerMenu, and the lifecycle methods pass pause, resume and destroy to both banners.
 */
package com.qualabex.tlmn.platform;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.qualabex.tlmn.AndroidLauncher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsUtils extends AndroidApplication implements IAdsController {
	/**
	 * The log tag is the launcher's simple class name, so these log lines share the launcher's
	 * tag.
	 */
	private static final String TAG = AndroidLauncher.class.getSimpleName();

	private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";


	private static final String ADMOB_BANNER_MENU_ID = "ca-app-pub-3940256099942544/6300978111";

	private static final String ADMOB_BANNER_PLAYING_ID = "ca-app-pub-3940256099942544/6300978111";

	private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

	private static final String ADMOB_REWARD_VIDEO_ID = "YOUR_ADMOB_REWARD_VIDEO_ID";

	/**
	 * Passed to setMaxAdContentRating in checkAdsWithAge, which caps the rating of every ad
	 * request built after it.
	 */
	public static final String MAX_AD_CONTENT_RATING_T = "T";

	/**
	 * Filled lazily by getSharedInstance, but it is public, so other code can also assign it
	 * directly.
	 */
	public static AdsUtils adsUtils;
	/**
	 * Set only by init. isNetworkConnected and showRewardedVideo read it, so both need init to
	 * have run first.
	 */
	private Context context;

	public AdsUtils() {

	}

	public static AdsUtils getSharedInstance() {
		if (adsUtils == null) adsUtils = new AdsUtils();
		return adsUtils;
	}

	/**
	 * The rating cap is set before the SDK starts and before any ad object is created, so every
	 * request built later carries it. The initialization listener does nothing, and the ads start
	 * loading without waiting for it.
	 */
	public void init(Context context) {
		this.context = context;
		checkAdsWithAge();
		MobileAds.initialize(context, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		initInterstitialAds(context);
		initRewardVideo(context);
		initBannerPlaying(context);
		initBannerMenu(context);
	}

	/**
	 * Copies the SDK's current request configuration and changes only the maximum rating. Any
	 * exception is logged and swallowed, and ads then run without the cap.
	 */
	public void checkAdsWithAge() {
		try {
			RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
					.toBuilder()
					.setMaxAdContentRating(MAX_AD_CONTENT_RATING_T)
					.build();

			MobileAds.setRequestConfiguration(requestConfiguration);
		} catch (Exception e) {
			Log.i("Error", "NotCheckAdsWithAge");
		}
	}

	@Override
	public boolean isNetworkConnected() {
		// Before init, context is null and this line throws. It returns false both when there is
		// no active network and when the active one is not connected.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Interstitial
	 */
	InterstitialAd interstitialAd;

	/**
	 * Creates the interstitial and starts its first load. The listener reloads after each close,
	 * so a shown ad is replaced without the game asking for a new one.
	 */
	public void initInterstitialAds(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_ID);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}

			@Override
			public void onAdLoaded() {
			}
		});

		loadInterstitialAd();
	}

	/**
	 * Each call sends a new request with no targeting extras.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * If no ad is loaded yet, this call only starts another load and shows nothing. The game has
	 * to call again later to show the ad.
	 */
	@Override
	public void showOrLoadInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					loadInterstitialAd();
				}
			}
		});
	}


	/**
	 * RewardVideo
	 */
	private RewardedAd rewardedAd;
	RewardedVideoAd rewardedVideoAd;
	/**
	 * The RewardedAd object is created once and kept. Later calls, including the one made after
	 * each close, reuse it and only request a new ad. Load success and failure are only logged.
	 */
	public void initRewardVideo(Context context) {
		if (rewardedAd == null) rewardedAd = new RewardedAd(context,
				ADMOB_REWARD_VIDEO_ID);

		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onRewardedAdFailedToLoad(int errorCode) {
				super.onRewardedAdFailedToLoad(errorCode);
				Log.i(TAG, "AdFailedToLoad");
			}

			@Override
			public void onRewardedAdLoaded() {
				super.onRewardedAdLoaded();
				Log.i(TAG, "AdLoaded");
			}
		};
		// Load the rewarded ad.
		rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
	}


	/**
	 * One runnable serves as the success and fail callback, so a completed view runs it once, on
	 * reward; closing the ad runs nothing more.
	 */
	@Override
	public void showRewardedVideo(Runnable runnable) {
		showRewardedVideo(runnable, new Runnable() {
			@Override
			public void run() {
			}
		}, runnable);
	}

	/**
	 * If no ad is loaded, only runnableOnFail runs. Otherwise runnableOnSuccess runs when the user
	 * earns the reward and runnableOnClose runs when the ad closes. Failure to show is not passed
	 * on to any runnable.
	 */
	@Override
	public void showRewardedVideo(final Runnable runnableOnSuccess, final Runnable runnableOnClose, final Runnable runnableOnFail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (rewardedAd.isLoaded()) {
					// The context that init was given is the game's activity, which shows the ad.
					Activity activityContext = (Activity) context;
					RewardedAdCallback adCallback = new RewardedAdCallback() {
						@Override
						public void onUserEarnedReward(@NonNull RewardItem reward) {
							runnableOnSuccess.run();
						}

						@Override
						public void onRewardedAdOpened() {
							super.onRewardedAdOpened();
						}

						@Override
						public void onRewardedAdClosed() {
							runnableOnClose.run();
							// Requests the next rewarded ad, so a later call can find one already
							// loaded.
							initRewardVideo(context);
						}

						@Override
						public void onRewardedAdFailedToShow(int errorCode) {
							super.onRewardedAdFailedToShow(errorCode);
						}
					};
					rewardedAd.show(activityContext, adCallback);
				} else {
					runnableOnFail.run();
				}
			}
		});
	}

	/**
	 * banner playing
	 */
	AdView bannerAdPlaying;

	/**
	 * initBannerPlaying must have created the view first. The banner is pinned full width to the
	 * bottom of the layout, with an 8 pixel bottom margin and a transparent background.
	 */
	public void initLayoutBannerPlaying(RelativeLayout additionalLayout) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.setMargins(0, 0, 0, 8);
		additionalLayout.addView(bannerAdPlaying, layoutParams);
		bannerAdPlaying.setBackgroundColor(0x00000000);
	}

	/**
	 * The banner starts invisible, and no ad is requested until showBannerPlayingAd.
	 */
	public void initBannerPlaying(Context context) {
		bannerAdPlaying = new AdView(context);
		bannerAdPlaying.setVisibility(View.INVISIBLE);
		bannerAdPlaying.setAdSize(AdSize.BANNER);
		bannerAdPlaying.setAdUnitId(ADMOB_BANNER_PLAYING_ID);
	}

	/**
	 * Runs the caller's runnable first, then shows the banner and requests a new ad. Every call
	 * sends a new load, even when an ad is already showing.
	 */
	@Override
	public void showBannerPlayingAd(final Runnable runnable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				runnable.run();
				bannerAdPlaying.setVisibility(View.VISIBLE);
				AdRequest.Builder builder = new AdRequest.Builder();
				bannerAdPlaying.loadAd(builder.build());
			}
		});
	}

	/**
	 * Only hides the view. The ad stays attached and is neither paused nor destroyed.
	 */
	@Override
	public void hideBannerPlayingAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerAdPlaying.setVisibility(View.INVISIBLE);
			}
		});
	}


	/**
	 * banner menu
	 */
	AdView bannerAdMenu;

	/**
	 * Uses the same bottom placement and margin as the playing banner, so the two overlap if both
	 * are attached to one layout.
	 */
	public void initLayoutBannerMenu(RelativeLayout additionalLayout) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.setMargins(0, 0, 0, 8);
		additionalLayout.addView(bannerAdMenu, layoutParams);
		bannerAdMenu.setBackgroundColor(0x00000000);
	}

	public void initBannerMenu(Context context) {
		bannerAdMenu = new AdView(context);
		bannerAdMenu.setVisibility(View.INVISIBLE);
		bannerAdMenu.setAdSize(AdSize.BANNER);
		bannerAdMenu.setAdUnitId(ADMOB_BANNER_MENU_ID);
	}

	/**
	 * Follows the same order as showBannerPlayingAd: the runnable runs first, then the banner is
	 * shown and a new ad is requested.
	 */
	@Override
	public void showBannerMenuAd(final Runnable runnable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				runnable.run();
				bannerAdMenu.setVisibility(View.VISIBLE);
				AdRequest.Builder builder = new AdRequest.Builder();
				bannerAdMenu.loadAd(builder.build());
			}
		});
	}

	@Override
	public void hideBannerMenuAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerAdMenu.setVisibility(View.INVISIBLE);
			}
		});
	}


	/**
	 * Resumes both banners on the calling thread, not through runOnUiThread. Both views must
	 * exist, so init must have run.
	 */
	@Override
	public void onResumeBannerAd() {
		bannerAdPlaying.resume();
		bannerAdMenu.resume();
	}

	@Override
	public void onDestroyBannerAd() {
		bannerAdPlaying.destroy();
		bannerAdMenu.destroy();
	}

	@Override
	public void onPauseBannerAd() {
		bannerAdPlaying.pause();
		bannerAdMenu.pause();
	}
}
