// Stand-in for the AppLovin SDK's ad sizes (an ad service): only the banner size.
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
