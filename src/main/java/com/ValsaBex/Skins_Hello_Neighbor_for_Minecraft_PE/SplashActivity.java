/*
 * Splash screen that downloads the ad configuration, saves it, and then either shows a
 * cross-promotion panel or runs an interstitial flow before opening MainActivity. onCreate starts
 * ConfigTask, which fetches a page on a worker thread, parses the JSON after a marker into the
 * static blogConfig and, back on the UI thread, stores it and picks the path. The interstitial
 * flow loads every entry of order row 0; the first LOADED callback starts DelayTask, whose wait
 * ends in showLoadedInterstitial, while a load time limit covers the case where nothing loads. The
 * delayPending flag lets only one of these two reach showLoadedInterstitial.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdMobAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdNetwork;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdNetworkAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AppNextAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.FacebookAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.InterstitialListener;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.StartAppAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.BlogDownloadCallback;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.BlogEntity;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.InterstitialState;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.util.PreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class SplashActivity extends Activity implements InterstitialListener, BlogDownloadCallback {

    /**
     * Row of the order table used by the splash flow.
     */
    private static final Integer DEFAULT_ORDER_INDEX = 0;
    /**
     * Wait in milliseconds between the first LOADED callback and the show; passed to DelayTask.
     */
    private static final Integer SPLASH_DELAY_MS = 2000;

    private List<Interstitial> interstitials;
    private Map<Integer, Interstitial> interstitialsById;
    /**
     * Static, so it is shared by every SplashActivity instance and stays set after one finishes;
     * fetchConfig writes it on a worker thread, and startInterstitialFlow and onInterstitialClosed
     * read it on the UI thread.
     */
    static BlogEntity blogConfig;
    /**
     * One adapter per network, replaced on each load; showLoadedInterstitial uses the last one
     * created for the network.
     */
    private AdNetworkAdapter adMobHandler;
    private AdNetworkAdapter facebookHandler;
    private AdNetworkAdapter startAppHandler;
    private AdNetworkAdapter appNextHandler;
    private RelativeLayout loadingLayout;
    public BlogDownloadCallback downloadCallback = null;
    public InterstitialListener listener = null;
    /**
     * Stays true until the first interstitial loads, so only one DelayTask is started however many
     * networks report LOADED.
     * The load time limit in startInterstitialFlow also clears it.
     */
    private boolean delayPending = true;

    /**
     * Selects the row as the base activity does, but an empty order table also opens MainActivity.
     * startInterstitialFlow still loops over the then empty list and posts the time limit check,
     * which finds the activity finishing and does nothing.
     */
    private void loadInterstitialOrder(int index) {
        interstitialsById = new HashMap<Integer, Interstitial>();
        interstitials = new ArrayList<Interstitial>();
        for (Interstitial i : blogConfig.getInterstitials()) {
            interstitialsById.put(i.getId(), i);
        }
        try {
            int interstitialOrderLength = blogConfig.getInterstitialOrder().length;
            if (index >= interstitialOrderLength)
                index = 0;
            int currentInterstitialOrder[] = blogConfig.getInterstitialOrder()[index];
            for (Integer interstitialId : currentInterstitialOrder) {
                interstitials.add(interstitialsById.get(interstitialId));
            }
        }catch(IndexOutOfBoundsException e){
            Log.e("SPLASH_ACTIVITY", "Add at least one interstitialOrder");
            openMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishing the splash removes it from the back stack, so back from MainActivity does not
     * return here.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Writes the entry back in place; unlike the base activity it never reloads a SHOWED entry. An
     * entry not in the list gives index -1, and set then throws.
     */
    private void updateInterstitial(Interstitial newInterstitial) {
        int index = interstitials.indexOf(newInterstitial);
        interstitials.set(index, newInterstitial);
    }

    /**
     * Called from applyConfig through the callback when there is no cross-promotion package to
     * show.
     */
    @Override
    public void startInterstitialFlow() {
        // Without a configuration there is nothing to load
        if (blogConfig == null) {
            openMainActivity();
            return;
        }
        loadInterstitialOrder(DEFAULT_ORDER_INDEX);
        for (Interstitial interstitial : interstitials) {
            loadInterstitial(interstitial);
        }
        // If nothing has loaded within the load time limit (every network failed, timed out or is
        // unknown, or the order row is empty), the splash moves on to MainActivity.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Whichever runs first, this check or onInterstitialLoaded, clears delayPending,
                // so only one of them leads to showLoadedInterstitial. If an ad loaded earlier,
                // this does nothing; isFinishing also skips it once MainActivity has been opened.
                if (delayPending && !isFinishing()) {
                    delayPending = false;
                    showLoadedInterstitial();
                }
            }
        }, AdNetworkAdapter.TIME_LIMIT_MS);
    }

    @Override
    public void onInterstitialShowed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.SHOWED);
        updateInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Showed - INTERSTITIAL SHOWED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    /**
     * Runs after the splash delay. It shows only the first LOADED entry in order, so order in the
     * configuration sets priority among the networks that are ready; with none loaded it moves on
     * to MainActivity. It also runs at the load time limit when nothing has loaded.
     */
    protected void showLoadedInterstitial(){
        Log.d("SPLASH_ACTIVITY", "Showing Interstitial! :)");
        AdNetwork adNetwork;
        for (Interstitial interstitial : interstitials) {
            if (interstitial.getState().equals(InterstitialState.LOADED)) {
                adNetwork = AdNetwork.valueOf(interstitial.getProvider());
                switch (adNetwork) {
                    case ADMOB:
                        adMobHandler.showInterstitial(interstitial);
                        break;
                    case  STARTAPP:
                        startAppHandler.showInterstitial(interstitial);
                        break;
                    case  FACEBOOK:
                        facebookHandler.showInterstitial(interstitial);
                        break;
                    case  APPNEXT:
                        appNextHandler.showInterstitial(interstitial);
                        break;
                }
                // Returning here keeps the splash to a single interstitial.
                return;
            }
        }
        Log.d("SPLASH_ACTIVITY", "There are not insterstitial loaded to show. Starting MainActivity... ");
        openMainActivity();
    }

    /**
     * Only the first LOADED callback starts the delay; later ones just update state. When the
     * delay ends, the pick follows list order, not load order: with row [2, 5], if 5 loads first
     * and 2 loads before the 2000 ms pass, entry 2 is shown.
     */
    @Override
    public void onInterstitialLoaded(Interstitial interstitial) {
        interstitial.setState(InterstitialState.LOADED);
        updateInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Loaded - INTERSTITIAL LOADED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
        if (delayPending){
            delayPending = false;
            new DelayTask().execute(SPLASH_DELAY_MS);
        }
    }

    @Override
    public void onInterstitialFailed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.FAILED);
        updateInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Failed - INTERSTITIAL FAILED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    /**
     * Leaves the splash only when blogConfig has an empty cross-promotion package; otherwise the
     * activity stays open after the ad closes.
     */
    @Override
    public void onInterstitialClosed(Interstitial interstitial) {
        interstitial.setState(InterstitialState.CLOSED);
        updateInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Closed - INTERSTITIAL CLOSED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
        if (blogConfig.getCrossPromotionPackage().length() == 0 ){
            openMainActivity();
        }
    }

    @Override
    public void onInterstitialTimeout(Interstitial interstitial) {
        // A timed-out entry goes back to INIT and is not reloaded, so the splash then depends on
        // another network or the load time limit.
        interstitial.setState(InterstitialState.INIT);
        updateInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial OutTime - INTERSTITIAL NOT LOADED IN TIME " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    @Override
    public void onInterstitialClicked(Interstitial interstitial) {
        interstitial.setState(InterstitialState.OPENED);
        updateInterstitial(interstitial);
        Log.d("SPLASH_ACTIVITY", "On Interstitial Clicked - INTERSTITIAL CLICKED " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());
    }

    /**
     * The splash screen has no banner, so this listener call does nothing.
     */
    @Override
    public void loadBanner() {
        return;
    }

    /**
     * Creates a fresh adapter for the entry's network and starts its load, with results coming
     * back through the listener methods. An unknown provider maps to DUMMY and starts nothing,
     * leaving the load time limit to move the splash on.
     */
    protected void loadInterstitial(Interstitial interstitial) {

        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(interstitial.getProvider());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        Log.d("SPLASH_ACTIVITY", "Loading " + interstitial.getProvider() + " - " + interstitial.getState().getLabel());

        switch (adNetwork) {
            case ADMOB:
                adMobHandler = new AdMobAdapter();
                adMobHandler.listener = this;
                adMobHandler.loadInterstitial(this, interstitial);
                break;
            case  STARTAPP:
                startAppHandler = new StartAppAdapter();
                startAppHandler.listener = this;
                startAppHandler.loadInterstitial(this, interstitial);
                break;
            case  FACEBOOK:
                facebookHandler = new FacebookAdapter();
                facebookHandler.listener = this;
                facebookHandler.loadInterstitial(this, interstitial);
                break;
            case  APPNEXT:
                appNextHandler = new AppNextAdapter();
                appNextHandler.listener = this;
                appNextHandler.loadInterstitial(this, interstitial);
                break;
        }
    }

    /**
     * Window features must be requested before setContentView, which is why these calls come
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Do not show title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //HIDE KEYBOARD ON APP STARTUP
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //REMOVE NOTIFICATION BAR TOP
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        this.listener = this;
        this.downloadCallback = this;
        loadingLayout = (RelativeLayout)findViewById(R.id.relativeLayoutLoading);

        // The catch only covers a failure to start the task; errors during the fetch are caught
        // inside fetchConfig.
        try{
            ConfigTask confTask = new ConfigTask();
            confTask.callback = this;
            confTask.execute(getString(R.string.page_url));
        }catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            startActivity(intent);
            this.finish();
        }

    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * waitThenShow starts its own thread to sleep, so the AsyncTask itself returns at once; after
     * the sleep, runOnUiThread hands showLoadedInterstitial back to the main thread.
     */
    class DelayTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... delay) {
            return waitThenShow(delay);
        }

        protected String waitThenShow(Integer... delay) {
            // Only the first argument is read; execute(SPLASH_DELAY_MS) gives 2000 ms.
            final int waitFor = delay[0];
            Log.d("SPLASH_ACTIVITY", "Waiting for " + waitFor + " miliseconds");
            Thread timerThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // An interrupted sleep is only logged, and the show still runs, just
                        // sooner.
                        Thread.sleep(waitFor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadedInterstitial();
                        }
                    });

                }
            });
            timerThread.start();

            return null;
        }

    }

    /**
     * Fetches and parses off the UI thread; onPostExecute then runs applyConfig on the UI thread
     * with the result, which is null when fetching or parsing failed.
     */
    class ConfigTask extends AsyncTask<String, Integer, BlogEntity> {
        /**
         * Set to this activity in onCreate and used only when the promotion panel is not shown.
         */
        private BlogDownloadCallback callback;

        @Override
        protected BlogEntity doInBackground(String... urls) {
            return fetchConfig(urls);
        }

        @Override
        protected void onPostExecute(BlogEntity config) {
            applyConfig(config);
        }

        protected BlogEntity fetchConfig(String... urls) {
            BlogEntity result = null;
            try {
                // ignoreContentType accepts non-HTML responses, the timeout is 10000 ms, and
                // text() keeps only the page text with tags removed.
                String pageText = Jsoup.connect(urls[0]).data("query", "JavaScript").userAgent("Chrome").ignoreContentType(true).timeout(10000).get().text();
                // The configuration JSON follows the first #JSON# marker of the page text
                String cleanJSON = pageText.split("#JSON#")[1];
                // A page without the marker makes the [1] above throw
                // ArrayIndexOutOfBoundsException, which the catch turns into a null result.
                Type blogConfigType = new TypeToken<BlogEntity>() {
                }.getType();
                Gson gson = new Gson();
                // The static field is written only on success; a failed fetch leaves it unchanged.
                blogConfig = gson.fromJson(cleanJSON, blogConfigType);
                result = blogConfig;
            } catch (Exception e) {
                // getMessage can be null, and Log.e throws on a null message.
                Log.e("Configuration", String.valueOf(e.getMessage()));
            }
            return result;
        }

        /**
         * Saves the config as JSON under the same key setupActivity loads, then shows the
         * promotion panel when the package is non-empty and starts the interstitial flow
         * otherwise. A null config is saved as Gson's JSON null and takes the interstitial path.
         */
        protected void applyConfig(BlogEntity config) {
            super.onPostExecute(config);
            try {
                Gson gson = new Gson();
                PreferencesHelper.save(SplashActivity.this, "app_preferences", gson.toJson(config));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The loading view is shown first and hidden again at once on the promotion path, so
            // it stays visible only while interstitials load.
            loadingLayout.setVisibility(View.VISIBLE);
            if (config != null && config.getCrossPromotionPackage().length() > 0) {
                loadingLayout.setVisibility(View.GONE);
                final LinearLayout frameClose = (LinearLayout) SplashActivity.this.findViewById(R.id.frameClose);
                final RelativeLayout frameCrossPromotion = (RelativeLayout) findViewById(R.id.frameCrossPromotion);
                ImageView closeCrossPromotion = (ImageView) findViewById(R.id.closeCrossPromotion);

                Button buttonCross = (Button) findViewById(R.id.buttonCross);
                final ImageView imageCross = (ImageView) findViewById(R.id.imageCross);
                Picasso.with(SplashActivity.this.getApplicationContext()).load(config.getCrossPromotionImage()).into(imageCross);
                buttonCross.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // The market link opens the store app; if no activity handles it,
                            // startActivity throws ActivityNotFoundException and the web address
                            // is tried instead.
                            Uri uri = Uri.parse("market://details?id=" + config.getCrossPromotionPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + config.getCrossPromotionPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                closeCrossPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No interstitial is loaded on the promotion path, so this close button is
                        // what moves the splash on to MainActivity.
                        frameClose.setVisibility(LinearLayout.GONE);
                        frameCrossPromotion.setVisibility(LinearLayout.GONE);
                        Picasso.with(getApplicationContext()).load(R.drawable.abc_ic_star_abc).into(imageCross);
                        loadingLayout.setVisibility(View.VISIBLE);
                        openMainActivity();
                    }
                });
                frameClose.setVisibility(LinearLayout.VISIBLE);
                frameCrossPromotion.setVisibility(LinearLayout.VISIBLE);

            } else {
                // The flow reads the static blogConfig, not this config parameter.
                callback.startInterstitialFlow();
            }
        }
    }
}
