/*
 * Robolectric tests for the PianoTiles activity, which is built through its full start-up
 * lifecycle before each test. The tests check its effects through the view tree, started intents,
 * alert dialogs and the Android log. The ad SDK classes log each call under their own tag, so
 * several tests compare ordered lists of those messages. Work the activity posts to the main
 * looper only runs when idle() drains it, so tests idle before asserting on dialogs, visibility or
 * posted ad calls.
 */
package com.me.pianotiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PianoTilesTest {

    private static final String APP_LINK =
            "https://play.google.com/store/apps/details?id=com.raldetix.zenconstructionmall";

    /**
     * Kept so a test can drive later lifecycle steps (pause, stop, destroy) on the same activity.
     */
    private ActivityController<PianoTiles> controller;
    private PianoTiles activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so onCreate and onResume effects are already
        // logged when each test begins.
        controller = Robolectric.buildActivity(PianoTiles.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the message text of every log item for the tag, in logging order, so whole call
     * sequences can be compared with List.of.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first because the dialog is shown from a task posted to the main looper and would not
     * exist yet.
     */
    private static AlertDialog latestDialog() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void launchShowsTheGlViewUnderTheBannerOverlayAndStartsTheAdSdks() {
        // The GL view becomes the content view in onCreate, and the banner overlay is added after
        // it, which makes them children 0 and 1.
        assertTrue(content().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        RelativeLayout overlay = (RelativeLayout) content().getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, overlay.getGravity());
        assertTrue(overlay.getChildAt(0) instanceof AppLovinAdView);
        assertEquals(List.of("loadNextAd"), logs("AppLovinAdView"));
        assertTrue(logs("Chartboost").contains("startWithAppId"));
        assertEquals(List.of("initializeSdk"), logs("AppLovinSdk"));
    }

    @Test
    public void chartboostFollowsTheActivityLifecycle() {
        controller.pause().stop().destroy();
        // The first four entries come from setUp: the SDK start, then create, start and resume;
        // the last three come from the calls above.
        assertEquals(List.of("startWithAppId", "onCreate", "onStart", "onResume", "onPause", "onStop",
                "onDestroy"), logs("Chartboost"));
    }

    @Test
    public void interstitialShowsOnResumeAndOnTheUiThreadFromShowAd() throws InterruptedException {
        // This single show came from onResume during setup.
        assertEquals(1, logs("AppLovinInterstitialAd").size());
        Thread glThread = new Thread(PianoTiles::showAd);
        glThread.start();
        glThread.join();
        // showAd called off the main thread has not shown anything yet; the show only runs once
        // the main looper is idled.
        assertEquals(1, logs("AppLovinInterstitialAd").size());
        idle();
        assertEquals(List.of("show", "show"), logs("AppLovinInterstitialAd"));
    }

    @Test
    public void exitDialogFinishesOnlyOnYes() {
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals("Exit the Game", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // The engine's back-key entry point opens the same exit dialog as onBackPressed.
        PianoTiles.onKeyBackClicked();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private String sharedText() {
        // The chooser wraps the ACTION_SEND intent that carries the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Score...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareScoreSharesTheModesTextOrTheInvitation() {
        // The score is printed with three decimals (12.3456 becomes "12.346s"), and mode 0 reads
        // as Classic; mode 1 gives the invitation and ignores the score.
        PianoTiles.shareScore(12.3456f, 0);
        assertEquals("I've just scored 12.346s in Classic mode.\r\nTry to beat me.\r\n" + APP_LINK,
                sharedText());
        PianoTiles.shareScore(0, 1);
        assertEquals("Check out this fun free game!\r\n " + APP_LINK, sharedText());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void bannerHeightIsFiftyDpAtTheDevicesDensity() {
        // hdpi is a density of 1.5, so 50 dp becomes 75 px.
        assertEquals(75, PianoTiles.bannerHeight());
    }

    @Test
    public void chartboostInterstitialIsCachedAgainOnceClosed() {
        // Clears setup's logs; Chartboost.showInterstitial calls the delegate's dismiss callback
        // at once, and the activity answers by caching again.
        ShadowLog.clear();
        activity.showCBInterstitial();
        assertEquals(List.of("showInterstitial Default", "cacheInterstitial Default"), logs("Chartboost"));
    }

    @Test
    public void rateOpensTheStoreAndTellsTheEngineAndLaterRefuses() {
        PianoTiles.rateApp();
        AlertDialog dialog = latestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.raldetix.zenconstructionmall"),
                shadowOf(activity).getNextStartedActivity().getData());
        PianoTiles.rateApp();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // With activity checking on, the market intent resolves to no activity, so the next Yes is
        // reported to the engine as a refusal, like the No before it.
        shadowOf(activity.getApplication()).checkActivities(true);
        PianoTiles.rateApp();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("didRatedApp", "didRateRefusedApp", "didRateRefusedApp"), logs("cocos2dcpp"));
    }

    @Test
    public void bannerHidesAndShowsAgain() {
        View overlay = content().getChildAt(1);
        // The hide and show calls take effect through posted tasks, so the visibility is read
        // after idling.
        PianoTiles.hideAdBannerAtTopSide(false);
        idle();
        assertEquals(View.GONE, overlay.getVisibility());
        PianoTiles.showAdBannerAtTopSide(false);
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void moreAppsShowsOnceAndIsCachedAgain() {
        ShadowLog.clear();
        PianoTiles.showMoreApp();
        assertEquals(List.of("showMoreApps Default", "cacheMoreApps Default"), logs("Chartboost"));
    }
}
