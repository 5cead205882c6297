/*
 * Callbacks through which AdNetworkAdapter reports each interstitial event along with the
 * configuration entry it concerns; the adapter calls every method here except loadBanner.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;

/** Receives what an ad network reports of an interstitial. */
public interface InterstitialListener {
    void onInterstitialLoaded(Interstitial interstitial);

    void onInterstitialFailed(Interstitial interstitial);

    void onInterstitialShowed(Interstitial interstitial);

    void onInterstitialClosed(Interstitial interstitial);

    /**
     * Called when neither loaded nor failed has come within TIME_LIMIT_MS, 10000 ms, of the load.
     */
    void onInterstitialTimeout(Interstitial interstitial);

    void onInterstitialClicked(Interstitial interstitial);

    void loadBanner();
}
