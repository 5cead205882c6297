package com.appnext.ads.interstitial;

import android.app.Activity;

import standin.StandInInterstitial;

/** Stand-in for AppNext's interstitial (see StandInInterstitial). */
public class Interstitial extends StandInInterstitial {

    public Interstitial(Activity activity, String placementId) {
        // Unlike AppNext's, no ad server is reached: a load fails only for an empty placement id.
        super(activity, "AppNext", 0xFF2E7D32, placementId);
    }
}
