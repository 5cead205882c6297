package com.startapp.android.publish.adsCommon;

import android.app.Activity;

import standin.StandInInterstitial;

/**
 * Stand-in for StartApp's ad: an interstitial (see StandInInterstitial). Its splash ad and the ad
 * it shows on the back key are not rebuilt, so those calls show nothing.
 */
public class StartAppAd extends StandInInterstitial {

    public static final int COLOR = 0xFFEF6C00;

    public StartAppAd(Activity activity, String adId) {
        super(activity, "StartApp", COLOR, adId);
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void disableSplash() {
    }
}
