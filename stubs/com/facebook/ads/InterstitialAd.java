package com.facebook.ads;

import android.app.Activity;

import standin.StandInInterstitial;

/** Stand-in for Facebook Audience Network's interstitial (see StandInInterstitial). */
public class InterstitialAd extends StandInInterstitial {

    static final int COLOR = 0xFF6A1B9A;

    public InterstitialAd(Activity activity, String placementId) {
        super(activity, "Facebook", COLOR, placementId);
    }
}
