package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInBanner;

/** Stand-in for AdMob's banner view: loadAd(request) loads it. */
public class AdView extends StandInBanner {

    public AdView(Context context, String adUnitId) {
        super(context, "AdMob", InterstitialAd.COLOR);
    }

    public void loadAd(AdRequest request) {
        load();
    }
}
