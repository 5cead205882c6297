package com.facebook.ads;

import android.content.Context;

import standin.StandInBanner;

/** Stand-in for Facebook Audience Network's banner view (see StandInBanner). */
public class AdView extends StandInBanner {

    public AdView(Context context, String placementId) {
        super(context, "Facebook", InterstitialAd.COLOR);
    }

    public void loadAd() {
        load();
    }
}
