/*
 * Drives MainActivity under Robolectric with a configuration handed to TestHelpers.useConfig,
 * idling the main looper after setup. The tests cover paging and wrapping through the three skins
 * and flipping to alternates, opening SkinActivity and InfoActivity at once or only after a shown
 * interstitial is closed, the banner each provider adds, the states an interstitial entry reaches
 * through load, show, open, close and timeout, which order row the screen uses, and leaving on
 * back.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.adPlaceholder;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.closeAd;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.shownSkin;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.useConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdMobAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdNetworkAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.InterstitialState;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.StandInInterstitial;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The configuration is set before building so that setup sees it; idle runs tasks already due
     * on the main looper, but not delayed ones such as the 10-second load timeout.
     */
    private MainActivity open(String config) {
        useConfig(config);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Wraps interstitial objects and an order array into configuration JSON; for example
     * interstitial 5 with order [[], [5]] puts 5 in row 1. bannerProvider NONE names none of the
     * banner networks.
     */
    private static String interstitialConfig(String interstitials, String order) {
        return "{\"interstitials\": [" + interstitials + "], \"interstitialOrder\": " + order
                + ", \"bannerProvider\": \"NONE\"}";
    }

    @SuppressWarnings("unchecked")
    private static List<Interstitial> interstitials(BaseInterstitialActivity activity) throws Exception {
        // Reflection reaches the private field; the list returned is the field's own object, so
        // later state changes show through it.
        Field field = BaseInterstitialActivity.class.getDeclaredField("interstitials");
        field.setAccessible(true);
        return (List<Interstitial>) field.get(activity);
    }

    private static String page(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvPage)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns, so each started screen is seen once and null
     * means nothing was started since the last call.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void browsesWrappingAtBothEndsAndFlipsTheSkin() {
        MainActivity main = open("{}");
        View skin = main.findViewById(R.id.imageSkin);
        // Page labels read position/count, counting from 1.
        assertEquals("1/3", page(main));
        assertEquals(R.drawable.skin1, shownSkin(main));

        // Left from the first skin wraps to the last, and right from the last wraps back to the
        // first.
        main.findViewById(R.id.ivLeft).performClick();
        assertEquals("3/3", page(main));
        assertEquals(R.drawable.skin3, shownSkin(main));
        main.findViewById(R.id.ivRight).performClick();
        assertEquals("1/3", page(main));
        main.findViewById(R.id.ivRight).performClick();
        assertEquals("2/3", page(main));
        assertEquals(R.drawable.skin2, shownSkin(main));

        // Each tap toggles between the skin and its alternate image.
        skin.performClick();
        assertEquals(R.drawable.skin2_alt, shownSkin(main));
        skin.performClick();
        assertEquals(R.drawable.skin2, shownSkin(main));
        // A third tap leaves skin 2 on its alternate, yet paging right shows skin 3's main image,
        // so paging does not carry the flip over.
        skin.performClick();
        main.findViewById(R.id.ivRight).performClick();
        assertEquals(R.drawable.skin3, shownSkin(main));
        skin.performClick();
        assertEquals(R.drawable.skin3_alt, shownSkin(main));
    }

    @Test
    public void applyAndInfoOpenTheirScreensThroughALoadedInterstitial() {
        // With {} there are no interstitials, so Apply and Info start their screens at once.
        MainActivity main = open("{}");
        main.findViewById(R.id.ivRight).performClick();
        main.findViewById(R.id.applySkin).performClick();
        Intent skin = nextStarted(main);
        assertEquals(SkinActivity.class.getName(), skin.getComponent().getClassName());
        // The image extra is the zero-based skin index: one right click from 1/3 gives 1.
        assertEquals(1, skin.getIntExtra("image", -1));
        main.findViewById(R.id.infoButton).performClick();
        assertEquals(InfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Interstitial 5 in row 1 holds each click's screen until closeAd ends the shown ad.
        main = open(interstitialConfig("{\"id\": 5, \"provider\": \"STARTAPP\", \"adUnitId\": \"s\"}", "[[], [5]]"));
        main.findViewById(R.id.applySkin).performClick();
        assertNull(nextStarted(main));
        closeAd();
        assertEquals(SkinActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Runs what the close posted before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.infoButton).performClick();
        assertNull(nextStarted(main));
        closeAd();
        assertEquals(InfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void addsTheConfiguredBannerOnce() {
        // Pairs each banner provider with the view class expected in frameLayoutAd.
        String[][] banners = {{"ADMOB", com.google.android.gms.ads.AdView.class.getName()},
                {"STARTAPP", Banner.class.getName()}, {"FACEBOOK", AdView.class.getName()}};
        for (String[] banner : banners) {
            MainActivity main = open("{\"bannerProvider\": \"" + banner[0] + "\", \"bannerId\": \"id\"}");
            ViewGroup frame = main.findViewById(R.id.frameLayoutAd);
            assertEquals(1, frame.getChildCount());
            assertEquals(banner[1], frame.getChildAt(0).getClass().getName());
            assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
            // After the first banner, two more calls end at two children, not three.
            main.loadBanner();
            main.loadBanner();
            assertEquals(2, frame.getChildCount());
        }
        // A provider outside ADMOB, STARTAPP and FACEBOOK adds no view.
        MainActivity main = open("{\"bannerProvider\": \"OTHER\", \"bannerId\": \"id\"}");
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.frameLayoutAd)).getChildCount());
    }

    @Test
    public void interstitialStatesFollowTheNetworksEvents() throws Exception {
        // Ids 1 to 4 form row 1; id 9 is only in row 0.
        MainActivity main = open(interstitialConfig(
                "{\"id\": 1, \"provider\": \"ADMOB\", \"adUnitId\": \"a\"},"
                        + "{\"id\": 2, \"provider\": \"STARTAPP\", \"adUnitId\": \"s\"},"
                        + "{\"id\": 3, \"provider\": \"FACEBOOK\", \"adUnitId\": \"\"},"
                        + "{\"id\": 4, \"provider\": \"APPNEXT\", \"adUnitId\": \"n\"},"
                        + "{\"id\": 9, \"provider\": \"ADMOB\", \"adUnitId\": \"row 0\"}",
                "[[9], [1, 2, 3, 4]]"));
        List<Interstitial> loaded = interstitials(main);
        // Only the four entries of row 1 are held; id 9 is left out.
        assertEquals(4, loaded.size());
        assertEquals(InterstitialState.LOADED, loaded.get(0).getState());
        assertEquals(InterstitialState.LOADED, loaded.get(1).getState());
        // The FACEBOOK entry, whose ad unit id is empty, ends FAILED while the other three load.
        assertEquals(InterstitialState.FAILED, loaded.get(2).getState());
        assertEquals(InterstitialState.LOADED, loaded.get(3).getState());

        // The first LOADED entry, id 1, is the one shown.
        main.showLoadedInterstitial();
        assertEquals(InterstitialState.SHOWED, loaded.get(0).getState());
        // Once posted tasks run the entry reads LOADED again; tapping the placeholder opens it and
        // its second child closes it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InterstitialState.LOADED, loaded.get(0).getState());
        adPlaceholder().performClick();
        assertEquals(InterstitialState.OPENED, loaded.get(0).getState());
        adPlaceholder().getChildAt(1).performClick();
        assertEquals(InterstitialState.CLOSED, loaded.get(0).getState());

        // A network that never answers: the load times out and the entry goes back to INIT
        AdNetworkAdapter silent = new AdMobAdapter() {
            @Override
            protected StandInInterstitial createInterstitial(Activity activity, Interstitial interstitial) {
                // An AdMob ad whose load does nothing, so neither onLoaded nor onFailed ever fires
                // and answered stays false.
                return new InterstitialAd(activity, "a") {
                    @Override
                    public void load() {
                    }
                };
            }
        };
        // The listener must be set before loading, since every event and the timeout call it.
        silent.listener = main;
        silent.loadInterstitial(main, loaded.get(3));
        // At 9 s of the 10 s limit nothing has fired and entry 4 keeps LOADED from its first load;
        // one more second reaches 10 s and the timeout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(InterstitialState.LOADED, loaded.get(3).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(InterstitialState.INIT, loaded.get(3).getState());
    }

    @Test
    public void anOrderIndexPastTheLastRowUsesRowZero() throws Exception {
        // Order [[7]] has no row 1, so the main screen falls back to row 0 and loads entry 7.
        MainActivity main = open(interstitialConfig("{\"id\": 7, \"provider\": \"ADMOB\", \"adUnitId\": \"a\"}", "[[7]]"));
        List<Interstitial> loaded = interstitials(main);
        assertEquals(1, loaded.size());
        assertEquals(7, loaded.get(0).getId());
        assertEquals(InterstitialState.LOADED, loaded.get(0).getState());
    }

    @Test
    public void backKeyLeavesTheMainScreen() {
        MainActivity main = open("{}");
        // Back finishes the main screen rather than being absorbed.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
