package com.google.android.gms.ads;

import android.app.Activity;

import standin.StandInInterstitial;

/** Stand-in for AdMob's interstitial (see StandInInterstitial). */
public class InterstitialAd extends StandInInterstitial {

    static final int COLOR = 0xFF1565C0;

    /**
     * AdMob's InterstitialAd takes only a Context and sets its ad unit id through setAdUnitId;
     * this stub takes the id here.
     */
    public InterstitialAd(Activity activity, String adUnitId) {
        super(activity, "AdMob", COLOR, adUnitId);
    }
}
