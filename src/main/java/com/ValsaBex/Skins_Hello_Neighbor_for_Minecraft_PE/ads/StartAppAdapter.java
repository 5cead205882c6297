/*
 * Plugs StartApp into AdNetworkAdapter: its interstitial goes through the base class's load and
 * timeout flow, and its banner is built from the activity alone.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads;

import android.app.Activity;
import android.view.View;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import standin.StandInInterstitial;

/** StartApp. Its banner loads itself and needs no id. */
public class StartAppAdapter extends AdNetworkAdapter {

    @Override
    protected StandInInterstitial createInterstitial(Activity activity, Interstitial interstitial) {
        return new StartAppAd(activity, interstitial.getAdUnitId());
    }

    @Override
    public View createBanner(Activity activity, String bannerId) {
        // bannerId is ignored, so the configured id never reaches this network's banner.
        return new Banner(activity);
    }
}
