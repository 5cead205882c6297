package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;

import standin.StandInInterstitial;

/**
 * Drives one ad network's interstitial and banner, and passes each event of the interstitial to
 * listener. A load that the network has not answered within TIME_LIMIT_MS is reported as a
 * timeout.
 */
public abstract class AdNetworkAdapter {

    public static final long TIME_LIMIT_MS = 10000;

    /**
     * Every event calls this without a null check, so it must be set before loadInterstitial.
     */
    public InterstitialListener listener;
    private StandInInterstitial interstitialAd;
    /**
     * Only onLoaded and onFailed set this. Displayed, clicked and closed events do not count as an
     * answer.
     */
    private boolean answered;

    /** The network's interstitial for the ad unit id of interstitial. */
    protected abstract StandInInterstitial createInterstitial(Activity activity, Interstitial interstitial);

    /** The network's banner view for bannerId, or null where the network has none. */
    public View createBanner(Activity activity, String bannerId) {
        return null;
    }

    public void loadInterstitial(Activity activity, final Interstitial interstitial) {
        answered = false;
        interstitialAd = createInterstitial(activity, interstitial);
        interstitialAd.setEvents(new StandInInterstitial.Events() {
            @Override
            public void onLoaded() {
                answered = true;
                listener.onInterstitialLoaded(interstitial);
            }

            @Override
            public void onFailed() {
                answered = true;
                listener.onInterstitialFailed(interstitial);
            }

            @Override
            public void onDisplayed() {
                listener.onInterstitialShowed(interstitial);
            }

            @Override
            public void onClicked() {
                listener.onInterstitialClicked(interstitial);
            }

            @Override
            public void onClosed() {
                listener.onInterstitialClosed(interstitial);
            }
        });
        // Runs once on the main looper TIME_LIMIT_MS after this point. A late onLoaded or onFailed
        // still reaches listener after a timeout was reported.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!answered) {
                    listener.onInterstitialTimeout(interstitial);
                }
            }
        }, TIME_LIMIT_MS);
        interstitialAd.load();
    }

    public void showInterstitial(Interstitial interstitial) {
        // Requires an earlier loadInterstitial, and shows the interstitial that the latest such
        // call created.
        interstitialAd.show();
    }
}
