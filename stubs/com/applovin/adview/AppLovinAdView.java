// Stand-in for the AppLovin SDK's banner view (an ad service): an empty view that logs its load.
package com.applovin.adview;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
    }

    public void loadNextAd() {
        Log.i("AppLovinAdView", "loadNextAd");
    }
}
