// Stand-in for the Chartboost SDK's delegate (an ad service): the callbacks Chartboost makes.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public void didDismissInterstitial(String location) {
    }

    public void didDismissMoreApps(String location) {
    }

    public void didDismissRewardedVideo(String location) {
    }
}
