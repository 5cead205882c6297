/*
 * Plugs AdMob into AdNetworkAdapter: the base class drives the created interstitial through load,
 * events and timeout, and createBanner hands back an AdView without loading it.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads;

import android.app.Activity;
import android.view.View;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import standin.StandInInterstitial;

/** AdMob. Its banner is loaded by the activity, which builds the ad request. */
public class AdMobAdapter extends AdNetworkAdapter {

    @Override
    protected StandInInterstitial createInterstitial(Activity activity, Interstitial interstitial) {
        return new InterstitialAd(activity, interstitial.getAdUnitId());
    }

    @Override
    public View createBanner(Activity activity, String bannerId) {
        // Unlike FacebookAdapter's banner, this AdView gets no load call before it is returned.
        return new AdView(activity, bannerId);
    }
}
