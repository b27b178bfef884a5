/*
 * Robolectric tests of the Android shell. They check that the splash hands over to the launcher,
 * which joins the game view, two banners and the platform controllers and starts the reminder
 * service. They also check that banners follow the activity lifecycle, that the back and home
 * paths log analytics, that a rewarded video credits once, that the reminder posts only offline at
 * set times, and that push messages reach the messaging service. Static singletons are cleared
 * before each test and the default zone and locale are restored after, with analytics read back
 * from log lines under the "FA" tag.
 */
package com.qualabex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.qualabex.tlmn.platform.AdsUtils;
import com.qualabex.tlmn.platform.AnalyticsUtils;
import com.qualabex.tlmn.platform.PlatformProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import core.Util;
import game.tienlenmiennam.R;

/**
 * The Android shell as Robolectric creates it from the manifest, with the ad and Firebase
 * stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidJobsTest {
    /**
     * Saved when JUnit makes the instance for a test, before that test runs, so tearDown can
     * restore the process-wide defaults.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        // Without this, an earlier test's instances would stay installed and the wiring assertions
        // would check those.
        AdsUtils.adsUtils = null;
        PlatformProxy.proxy = null;
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
        Locale.setDefault(locale);
    }

    /** A banner that counts the lifecycle calls it gets. */
    static class CountingAdView extends AdView {
        /**
         * Call names, in the order the activity forwards them.
         */
        final List<String> calls = new ArrayList<>();

        CountingAdView(Context context) {
            super(context);
        }

        @Override public void resume() { calls.add("resume"); }
        @Override public void pause() { calls.add("pause"); }
        @Override public void destroy() { calls.add("destroy"); }
    }

    /** A rewarded ad that is loaded and, when shown, is watched to its reward and closed. */
    static class WatchedRewardedAd extends RewardedAd {
        Activity shownOn;

        WatchedRewardedAd() {
            super(RuntimeEnvironment.getApplication(), "test");
        }

        /**
         * Reported as loaded, so the show path is taken.
         */
        @Override public boolean isLoaded() { return true; }

        @Override
        public void show(Activity activity, RewardedAdCallback callback) {
            shownOn = activity;
            // All three callbacks run at once, inside the show call, in the order opened, reward
            // earned, closed.
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() { });
            callback.onRewardedAdClosed();
        }
    }

    private static ActivityController<AndroidLauncher> launch() {
        // setup takes the launcher through create, start and resume to visible; the texts are
        // loaded after it, for the assertions that read Util.locale.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        Util.init();
        return controller;
    }

    private static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) events.add(item.msg);
        return events;
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so click handlers and posted runnables finish
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashFadesTheLogoInThenStartsTheGame() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).create();
        SplashScreenActivity splash = controller.get();
        ImageView logo = splash.findViewById(R.id.imageLogo);
        // The logo's fade lasts 1000 milliseconds, and create alone starts no activity.
        assertEquals(1000, logo.getAnimation().getDuration());
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.start().resume().visible();
        assertEquals(View.VISIBLE, logo.getVisibility());

        // One second on the clock, the length of the fade, is enough for the launcher to be
        // started and the splash to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherJoinsTheGameViewTheBannersAndThePlatform() {
        ActivityController<AndroidLauncher> controller = launch();
        AndroidLauncher launcher = controller.get();
        assertEquals(AdsUtils.getSharedInstance(), PlatformProxy.getInstance().adsController);
        assertEquals(AnalyticsUtils.getSharedInstance(), PlatformProxy.getInstance().analyticsController);
        ViewGroup layout = (ViewGroup) launcher.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        // Three children, of which index 1 and 2 are banners; child 0 is not checked.
        assertEquals(3, root.getChildCount());
        assertTrue(root.getChildAt(1) instanceof AdView && root.getChildAt(2) instanceof AdView);
        // Launching also starts the reminder service.
        assertEquals(NotificationService.class.getName(), shadowOf(launcher).getNextStartedService().getComponent().getClassName());

        CountingAdView menuBanner = new CountingAdView(launcher), playingBanner = new CountingAdView(launcher);
        // The private banner fields are swapped by reflection, so the forwarded calls land on the
        // counting views.
        ReflectionHelpers.setField(AdsUtils.getSharedInstance(), "bannerAdMenu", menuBanner);
        ReflectionHelpers.setField(AdsUtils.getSharedInstance(), "bannerAdPlaying", playingBanner);
        controller.pause().resume().pause().stop().destroy();
        // From pause, resume, pause, stop, destroy, each banner sees pause, resume, pause,
        // destroy: stop forwards nothing to them.
        List<String> expected = List.of("pause", "resume", "pause", "destroy");
        assertEquals(expected, menuBanner.calls);
        assertEquals(expected, playingBanner.calls);
    }

    @Test
    public void backAsksBeforeLeavingAndYesLogsAndFinishes() {
        AndroidLauncher launcher = launch().get();
        launcher.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Util.locale.get("Notify_Title_Exit"), shadowOf(dialog).getTitle().toString());
        assertEquals(Util.locale.get("Notify_Description_Exit"), shadowOf(dialog).getMessage().toString());
        assertEquals(Util.locale.get("Notify_Btn_Cancel"), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals(Util.locale.get("Notify_Btn_Yes"), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Cancel is the neutral button: the dialog closes, nothing is logged and the activity
        // stays.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(launcher.isFinishing());
        assertTrue(analyticsEvents().isEmpty());

        launcher.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<String> events = analyticsEvents();
        // The time parameter varies, so only its start is matched.
        assertTrue(events.get(0), events.get(0).startsWith("Logging event: name=back_btn_navigator_time, params={time=Time: "));
        int played = PlayingData.gamePlayedCounter;
        // The played counter is read, not fixed, and appears in both the event name and the
        // parameter; with 3 games the name is back_btn_state_value_3.
        assertEquals("Logging event: name=back_btn_state_value_" + played + ", params={stateValue=" + played + ";}", events.get(1));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void stoppingTheGameLogsTheHomeButton() {
        // Pausing then stopping logs exactly two events, the time first, then the state.
        launch().pause().stop();
        List<String> events = analyticsEvents();
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("Logging event: name=home_btn_navigator_time, params={time=Time: "));
        assertTrue(events.get(1).startsWith("Logging event: name=home_btn_state_value_" + PlayingData.gamePlayedCounter + ","));
    }

    @Test
    public void aWatchedRewardedVideoCreditsOnceAndAMissingOneGoesOn() {
        AndroidLauncher launcher = launch().get();
        // With no active network the controller reports offline, and with Wi-Fi connected it
        // reports online.
        online(false);
        assertFalse(PlatformProxy.getInstance().adsController.isNetworkConnected());
        online(true);
        assertTrue(PlatformProxy.getInstance().adsController.isNetworkConnected());
        int[] credits = {0};
        Runnable credit = () -> credits[0]++;
        PlatformProxy.getInstance().adsController.showRewardedVideo(credit);
        idle();
        assertEquals("no ad is loaded: the flow goes on once", 1, credits[0]);

        WatchedRewardedAd watched = new WatchedRewardedAd();
        // Injected as the loaded rewarded ad; its show drives all callbacks at once, so the count
        // goes from 1 to 2.
        ReflectionHelpers.setField(AdsUtils.getSharedInstance(), "rewardedAd", watched);
        PlatformProxy.getInstance().adsController.showRewardedVideo(credit);
        idle();
        assertEquals(2, credits[0]);
        assertEquals("the video plays over the game", launcher, watched.shownOn);
    }

    @Test
    public void analyticsEventsCarryTheirParametersAndConfigFallsBack() {
        launch();
        PlatformProxy.getInstance().analyticsController.trackEventLevelInfo("win", 3);
        PlatformProxy.getInstance().analyticsController.trackEventStateLevelScore("state", 2, 40);
        List<String> events = analyticsEvents();
        assertEquals("Logging event: name=win_3, params={level=3;}", events.get(0));
        assertTrue(events.get(1), events.get(1).matches("Logging event: name=state, params=\\{(level=2;score=40|score=40;level=2);}"));
        // An unknown key returns the given default, for the int and for the string.
        assertEquals(7, PlatformProxy.getInstance().analyticsController.getConfigIntValue("bet", 7));
        assertEquals("none", PlatformProxy.getInstance().analyticsController.getConfigStringValue("bet", "none"));
    }

    /** Sets the clock's zone so that it is now the given minute, half a minute in. */
    private static void itIsNow(int hour, int minute) {
        long dayMillis = 24 * 3600_000L;
        // The wished time of day in milliseconds, 30 seconds into the minute, so the minute cannot
        // roll over during the test.
        long target = (hour * 60 + minute) * 60_000L + 30_000L;
        // floorMod gives the shift from the current UTC time of day to the target, from 0 up to a
        // day: at 20:00:00 UTC with target 11:30:30, minus 8 h 29 min 30 s becomes 15 h 30 min 30
        // s.
        long offset = Math.floorMod(target - System.currentTimeMillis(), dayMillis);
        // Above half a day, one day comes off to keep the offset within twelve hours: 15 h 30 min
        // 30 s becomes minus 8 h 29 min 30 s, a zone whose clock reads 11:30:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > dayMillis / 2 ? offset - dayMillis : offset), "test"));
    }

    private static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; otherwise the active network is a connected Wi-Fi
        // one.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static List<Notification> notificationsAfterStart() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications are cancelled, so the list holds only what this start posted.
        manager.cancelAll();
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void theReminderIsPostedOfflineAtItsTimes() {
        online(false);
        itIsNow(11, 30);
        List<Notification> posted = notificationsAfterStart();
        // At 11:30 offline exactly one reminder is posted, and tapping it opens the launcher.
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());

        // 22:27 is a reminder time too.
        itIsNow(22, 27);
        assertEquals(1, notificationsAfterStart().size());
        Locale.setDefault(new Locale("vi", "VN"));
        assertEquals("on a phone set to Vietnamese", 1, notificationsAfterStart().size());
    }

    @Test
    public void noReminderOnlineOrAtOtherTimes() {
        online(true);
        // Online, even at a reminder time, nothing is posted.
        itIsNow(11, 30);
        assertTrue(notificationsAfterStart().isEmpty());

        online(false);
        // Offline at 10:27, outside the reminder times, nothing is posted.
        itIsNow(10, 27);
        assertTrue(notificationsAfterStart().isEmpty());
    }

    @Test
    public void pushMessagesReachTheMessagingService() {
        // setPackage limits the query to this app, whose manifest must register exactly one
        // service for the messaging action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("game.tienlenmiennam");
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        event.putExtra("message", "Tham gia");
        // The service handles an event carrying a message and must then stop itself.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
