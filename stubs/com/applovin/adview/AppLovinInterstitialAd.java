// Stand-in for the AppLovin SDK's interstitial (an ad service): logs the show, shows nothing.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {

    public static void show(Activity activity) {
        Log.i("AppLovinInterstitialAd", "show");
    }
}
