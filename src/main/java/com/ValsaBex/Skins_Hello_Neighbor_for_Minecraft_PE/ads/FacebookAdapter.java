/*
 * Plugs Facebook Audience Network into AdNetworkAdapter: its interstitial runs through the base
 * class's load and timeout flow, and its banner starts loading before it is returned.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads;

import android.app.Activity;
import android.view.View;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import standin.StandInInterstitial;

/** Facebook Audience Network. */
public class FacebookAdapter extends AdNetworkAdapter {

    @Override
    protected StandInInterstitial createInterstitial(Activity activity, Interstitial interstitial) {
        return new InterstitialAd(activity, interstitial.getAdUnitId());
    }

    @Override
    public View createBanner(Activity activity, String bannerId) {
        AdView adView = new AdView(activity, bannerId);
        // Loading here means a caller only has to add the returned view to its layout.
        adView.loadAd();
        return adView;
    }
}
