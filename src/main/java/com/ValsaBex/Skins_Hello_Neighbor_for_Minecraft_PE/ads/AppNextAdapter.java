/*
 * Plugs AppNext into AdNetworkAdapter; createBanner stays inherited and returns null, so this
 * network adds no banner view.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads;

import android.app.Activity;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;

import standin.StandInInterstitial;

/** AppNext: interstitials only, no banner. */
public class AppNextAdapter extends AdNetworkAdapter {

    @Override
    protected StandInInterstitial createInterstitial(Activity activity, Interstitial interstitial) {
        // Fully qualified because the simple name Interstitial already means the imported
        // configuration entry.
        return new com.appnext.ads.interstitial.Interstitial(activity, interstitial.getAdUnitId());
    }
}
