package com.startapp.android.publish.ads.banner;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;

import standin.StandInBanner;

/** Stand-in for StartApp's banner view (see StandInBanner), which loads itself. */
public class Banner extends StandInBanner {

    public Banner(Context context) {
        super(context, "StartApp", StartAppAd.COLOR);
        load();
    }
}
