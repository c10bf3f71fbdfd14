// Stand-in for the Chartboost SDK (an ad service): logs each call that would reach it. As it shows
// nothing, a shown interstitial or More Apps page counts as closed at once and the delegate is told.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

    private static final String TAG = "Chartboost";
    private static ChartboostDelegate delegate = null;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "startWithAppId");
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void cacheInterstitial(String location) {
        Log.i(TAG, "cacheInterstitial " + location);
    }

    /**
     * The delegate hears of the dismissal inside this call, while the real SDK reports it only
     * when the user closes the ad.
     */
    public static void showInterstitial(String location) {
        Log.i(TAG, "showInterstitial " + location);
        delegate.didDismissInterstitial(location);
    }

    public static void showMoreApps(String location) {
        Log.i(TAG, "showMoreApps " + location);
        delegate.didDismissMoreApps(location);
    }

    public static void cacheMoreApps(String location) {
        Log.i(TAG, "cacheMoreApps " + location);
    }

    public static void cacheRewardedVideo(String location) {
        Log.i(TAG, "cacheRewardedVideo " + location);
    }
}
