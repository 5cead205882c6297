package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for StartApp's SDK set-up: the stand-in reaches no ad server, so there is nothing to set up. */
public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
