/*
 * Reads the saved ad configuration, builds an ordered list of interstitial entries and asks one
 * adapter per ad network to load each one. setupActivity calls super.onCreate itself, parses the
 * stored JSON, picks one row of the interstitial order and starts every load. Adapters report back
 * through the InterstitialListener callbacks, which record the new state in the shared
 * interstitials list; an entry that reaches SHOWED is loaded again. showLoadedInterstitial and
 * hasLoadedInterstitial read that list, and loadBanner adds one banner to bannerContainer, which
 * must be assigned before loadBanner is called.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdMobAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdNetwork;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdNetworkAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AppNextAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.FacebookAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.InterstitialListener;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.StartAppAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.BlogEntity;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.InterstitialState;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.util.PreferencesHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseInterstitialActivity extends AppCompatActivity implements InterstitialListener {

    /**
     * Points at this activity once setupActivity has run and is null before that.
     */
    public InterstitialListener listener = null;
    protected BlogEntity blogConfig;
    private List<Interstitial> interstitials;
    /**
     * Maps each entry id to its entry; rebuilt on every loadInterstitialOrder call.
     */
    private Map<Integer, Interstitial> interstitialsById;
    /**
     * One adapter per network, replaced on each load, so showLoadedInterstitial uses whichever
     * adapter was created last for that network.
     */
    protected AdNetworkAdapter adMobInterstitial;
    protected AdNetworkAdapter facebookInterstitial;
    protected AdNetworkAdapter startAppInterstitial;
    protected AdNetworkAdapter appNextInterstitial;
    protected AdNetworkAdapter adMobBanner;
    protected AdNetworkAdapter facebookBanner;
    protected AdNetworkAdapter startAppBanner;
    protected RelativeLayout bannerContainer;
    /**
     * True until the first loadBanner call, so at most one banner is added.
     */
    private boolean bannerPending = true;

    /**
     * Fills interstitials from one row of the order table by looking each id up in
     * interstitialsById, so an id with no entry adds null. An index past the end falls back to row
     * 0: index 3 with two rows uses row 0. An empty table makes row 0 throw
     * ArrayIndexOutOfBoundsException, which is logged and leaves the list empty.
     */
    private void loadInterstitialOrder(int index) {
        interstitialsById = new HashMap<>();
        interstitials = new ArrayList<Interstitial>();
        for (Interstitial i : blogConfig.getInterstitials()) {
            // A later entry with the same id replaces an earlier one.
            interstitialsById.put(i.getId(), i);
        }
        try {
            int interstitialOrderLength = blogConfig.getInterstitialOrder().length;
            if (index >= interstitialOrderLength)
                index = 0;
            int currentInterstitialOrder[] = blogConfig.getInterstitialOrder()[index];
            for (Integer interstitialId : currentInterstitialOrder) {
                // The map's object itself is added, so a repeated id puts the same entry at two
                // positions and any state change shows at both.
                interstitials.add(interstitialsById.get(interstitialId));
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("ACTIVITY", "Add at least one interstitialOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the place of the onCreate body: it sets the layout, loads the saved configuration and
     * starts loading every entry of the order row chosen by orderIndex, with the same fallback as
     * loadInterstitialOrder.
     */
    protected void setupActivity(Bundle savedInstanceState, int layoutId, int orderIndex) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        this.listener = this;
        Type blogConfigType = new TypeToken<BlogEntity>() {
        }.getType();
        Gson gson = new Gson();
        try {
            // If the stored config is missing, unreadable or a stored null, an empty BlogEntity is
            // used, so the getters below must handle its defaults.
            blogConfig = gson.fromJson(PreferencesHelper.load(this, "app_preferences"), blogConfigType);
        } catch (Exception e) {
            blogConfig = new BlogEntity();
        }
        if (blogConfig == null) {
            blogConfig = new BlogEntity();
        }
        loadInterstitialOrder(orderIndex);
        for (Interstitial interstitial : interstitials) {
            loadInterstitial(interstitial);
        }
    }

    /**
     * indexOf finds the first equal element, and set writes the entry back there; an entry not in
     * the list gives -1, and set then throws IndexOutOfBoundsException.
     */
    private void updateInterstitial(Interstitial newInterstitial) {
        int index = interstitials.indexOf(newInterstitial);
        interstitials.set(index, newInterstitial);
        // A shown entry starts a new load right away, so it can become LOADED again for a later
        // showLoadedInterstitial call.
        if (newInterstitial.getState().equals(InterstitialState.SHOWED)) {
            loadInterstitial(newInterstitial);
        }
    }

    @Override
    public void onInterstitialShowed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.SHOWED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Showed", "INTERSTITIAL SHOWED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    /**
     * An unknown provider name becomes DUMMY, which matches no case, so nothing is added; APPNEXT
     * has no banner case either.
     */
    protected void loadBannerAd(String provider, String bannerId) {
        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(provider);
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork) {
            case ADMOB:
                adMobBanner = new AdMobAdapter();
                adMobBanner.listener = this;
                // Only the AdMob view gets an explicit ad request here; the other views are added
                // as createBanner returns them.
                AdView adView = (AdView) adMobBanner.createBanner(this, bannerId);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                adView.loadAd(adRequest);
                bannerContainer.addView(adView);
                break;
            case STARTAPP:
                startAppBanner = new StartAppAdapter();
                startAppBanner.listener = this;
                bannerContainer.addView(startAppBanner.createBanner(this, bannerId));
                break;
            case FACEBOOK:
                facebookBanner = new FacebookAdapter();
                facebookBanner.listener = this;
                bannerContainer.addView(facebookBanner.createBanner(this, bannerId));
                break;
        }
    }

    @Override
    public void onInterstitialLoaded(Interstitial interstitial) {
        interstitial.setState(InterstitialState.LOADED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Loaded", "INTERSTITIAL LOADED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    @Override
    public void onInterstitialFailed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.FAILED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Failed", "INTERSTITIAL FAILED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    @Override
    public void onInterstitialClosed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.CLOSED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Closed", "INTERSTITIAL CLOSED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    @Override
    public void onInterstitialTimeout(Interstitial interstitial) {
        // A timeout puts the entry back to INIT rather than FAILED, and it is not reloaded, since
        // updateInterstitial reloads only SHOWED entries.
        interstitial.setState(InterstitialState.INIT);
        updateInterstitial(interstitial);
        Log.d("On Interstitial OutTime", "INTERSTITIAL NOT LOADED IN TIME " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    @Override
    public void onInterstitialClicked(Interstitial interstitial) {
        interstitial.setState(InterstitialState.OPENED);
        updateInterstitial(interstitial);
        Log.d("On Interstitial Clicked", "INTERSTITIAL CLICKED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    @Override
    public void loadBanner() {
        // The flag is cleared even when the provider is unknown, so later calls never retry.
        if (bannerPending) {
            loadBannerAd(blogConfig.getBannerProvider(), blogConfig.getBannerId());
        }
        bannerPending = false;
    }

    /**
     * Creates a fresh adapter for the entry's network, points its callbacks at this activity and
     * starts the load; the result arrives later through the listener methods. Unknown providers
     * map to DUMMY, start nothing and leave the entry's state as it was.
     */
    protected void loadInterstitial(Interstitial interstitial) {

        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(interstitial.getProvider());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        Log.d("LOADING INTERSTITIAL", "Loading " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());

        switch (adNetwork) {
            case ADMOB:
                adMobInterstitial = new AdMobAdapter();
                adMobInterstitial.listener = this;
                adMobInterstitial.loadInterstitial(this, interstitial);
                break;
            case STARTAPP:
                startAppInterstitial = new StartAppAdapter();
                startAppInterstitial.listener = this;
                startAppInterstitial.loadInterstitial(this, interstitial);
                break;
            case FACEBOOK:
                facebookInterstitial = new FacebookAdapter();
                facebookInterstitial.listener = this;
                facebookInterstitial.loadInterstitial(this, interstitial);
                break;
            case APPNEXT:
                appNextInterstitial = new AppNextAdapter();
                appNextInterstitial.listener = this;
                appNextInterstitial.loadInterstitial(this, interstitial);
                break;
        }
    }

    /**
     * Shows only the first LOADED entry in list order and then stops, so configuration order sets
     * priority; with none loaded it does nothing.
     */
    protected void showLoadedInterstitial(){
        AdNetwork adNetwork;
        for (Interstitial interstitial : interstitials) {
            if (interstitial.getState().equals(InterstitialState.LOADED)) {
                adNetwork = AdNetwork.valueOf(interstitial.getProvider());
                switch (adNetwork) {
                    case ADMOB:
                        adMobInterstitial.showInterstitial(interstitial);
                        break;
                    case  STARTAPP:
                        startAppInterstitial.showInterstitial(interstitial);
                        break;
                    case  FACEBOOK:
                        facebookInterstitial.showInterstitial(interstitial);
                        break;
                    case  APPNEXT:
                        appNextInterstitial.showInterstitial(interstitial);
                        break;
                }
                return;
            }
        }
    }

    /**
     * True exactly when showLoadedInterstitial would find an entry to show.
     */
    protected boolean hasLoadedInterstitial(){
        for (Interstitial interstitial : interstitials) {
            if (interstitial.getState().equals(InterstitialState.LOADED)) {
                return true;
            }
        }
        return false;
    }

}
