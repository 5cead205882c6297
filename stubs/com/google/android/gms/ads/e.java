package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInBanner;

/** Stand-in for AdMob's banner view, under the short name the app calls it by: a(request) loads it. */
public class e extends StandInBanner {

    public e(Context context, String adUnitId) {
        super(context, "AdMob", InterstitialAd.COLOR);
    }

    public void a(c_2 request) {
        load();
    }
}
