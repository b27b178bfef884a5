/*
 * Starts the Android side of the game: it sets up shared ad and analytics helpers, hands them to
 * the platform proxy, and stacks the game view and ad banners in one full-screen layout. Later
 * lifecycle callbacks forward pause, resume and destroy to the proxy's ad controller, and
 * back-press and stop events send analytics built from a timestamp and the played-games counter.
 */
package com.qualabex.tlmn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.qualabex.tlmn.platform.AdsUtils;
import com.qualabex.tlmn.platform.AnalyticsUtils;
import com.qualabex.tlmn.platform.PlatformProxy;

import core.Util;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		//kien tao quang cao
		AdsUtils.getSharedInstance().init(this);
		// The proxy gets the same shared AdsUtils instance that the banners are later attached to,
		// so ad control from the game and the layout act on one object.
		PlatformProxy.getInstance().initAds(AdsUtils.getSharedInstance());

        //kien tao bao cao phan tich hanh vi nguoi dung
        AnalyticsUtils.getSharedInstance().init(getApplicationContext());
		PlatformProxy.getInstance().initAnalytics(AnalyticsUtils.getSharedInstance());

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
        													   RelativeLayout.LayoutParams.MATCH_PARENT));		
			
		// The game view is pinned to the bottom and centred horizontally, and is added before the
		// banners so that views added later draw above it.
		View gameView = initializeForView(new TienLenMienNam(), config);	
		RelativeLayout.LayoutParams gameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
																		RelativeLayout.LayoutParams.WRAP_CONTENT);
			gameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			gameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			gameView.setLayoutParams(gameLayoutParams);
			layout.addView(gameView);	
			
			// Both banner layouts are attached to the same RelativeLayout that becomes the content
			// view.
			AdsUtils.getSharedInstance().initLayoutBannerMenu(layout);
			AdsUtils.getSharedInstance().initLayoutBannerPlaying(layout);		
			
		setContentView(layout);		

		// The notification service is started on every activity creation.
		startService(new Intent(this, NotificationService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformProxy.getInstance().adsController.onResumeBannerAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformProxy.getInstance().adsController.onPauseBannerAd();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformProxy.getInstance().adsController.onDestroyBannerAd();
	}
	
	@Override
    public void onBackPressed() {
		// Any exception while building or showing the dialog is caught, and the back press then
		// does nothing, since super.onBackPressed is never called.
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			      alertDialog.setTitle(Util.locale.get("Notify_Title_Exit"));
			      alertDialog.setMessage(Util.locale.get("Notify_Description_Exit"));
			      alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, Util.locale.get("Notify_Btn_Cancel"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					      	 dialog.dismiss();						
					 }});
			      
				  // Only the positive button closes the activity; before finish it sends two
				  // events, for example a counter of 3 gives the event name
				  // "back_btn_state_value_3" with value 3.
				  alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, Util.locale.get("Notify_Btn_Yes"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String strCurrentTimeStamp = Util.getCurrentTimeStamp();
						Log.i("Time","BanDangThoatRa: "+strCurrentTimeStamp);
						PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("back_btn_navigator_time","Time: "+strCurrentTimeStamp);

						int intGamePlayedCounter = PlayingData.gamePlayedCounter;
						PlatformProxy.getInstance().analyticsController.trackEventStateValue("back_btn_state_value_"+intGamePlayedCounter,intGamePlayedCounter);

				    	finish();
			   }});
			   alertDialog.show();
			}
			catch(Exception e){
			}
	}

	@Override
	protected void onStop() {

		// Runs on every stop, including going to the home screen, and sends the events before
		// super.onStop.
		String strCurrentTimeStamp = Util.getCurrentTimeStamp();
		Log.i("Time","BanDangNhanHomeBtn: "+strCurrentTimeStamp);
		PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("home_btn_navigator_time","Time: "+strCurrentTimeStamp);

		int intGamePlayedCounter = PlayingData.gamePlayedCounter;
		PlatformProxy.getInstance().analyticsController.trackEventStateValue("home_btn_state_value_"+intGamePlayedCounter,intGamePlayedCounter);

		super.onStop();
	}
}
