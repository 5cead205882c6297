package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.adPlaceholder;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.closeAd;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.shownSkin;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads.AdNetworkAdapter;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.data.SkinImages;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.util.PreferencesHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String CONFIG = "{\"interstitials\": ["
            + "{\"id\": 1, \"provider\": \"ADMOB\", \"adUnitId\": \"admob-1\"},"
            + "{\"id\": 2, \"provider\": \"FACEBOOK\", \"adUnitId\": \"facebook-2\"},"
            + "{\"id\": 3, \"provider\": \"ADMOB\", \"adUnitId\": \"\"}],"
            + "\"interstitialOrder\": [[3, 2, 1], [1]], \"bannerProvider\": \"ADMOB\", \"bannerId\": \"banner-1\"";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Maps a request path to its response body. The handler reads it on each request, so pages put
     * after serve, such as /promo.png, are served too.
     */
    private final Map<String, byte[]> pages = new HashMap<>();
    private HttpServer server;

    @Before
    public void setUp() {
        SplashActivity.blogConfig = null;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Serves pages on the loopback address and port of page_url. */
    private void serve(String configPage) throws Exception {
        Uri pageUrl = Uri.parse(app.getString(R.string.page_url));
        pages.put(pageUrl.getPath(), configPage.getBytes(StandardCharsets.UTF_8));
        // Binds exactly the host and port of page_url, so the app's own fetch reaches this server;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(pageUrl.getHost(), pageUrl.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            // A missing path gives 404 with length -1, meaning no body; a known one gives 200 with
            // its exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    private static String page(String text) {
        return "<html><body><h1>Settings</h1><p>" + text + "</p></body></html>";
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void savesConfigurationThenShowsFirstLoadedInterstitialAndClosingItOpensMain() throws Exception {
        // Wraps CONFIG between #JSON# markers, closing its brace, with more text and a further
        // marker after the pair.
        serve(page("#JSON#" + CONFIG + "}#JSON# and more #JSON#"));
        long started = System.currentTimeMillis();
        Robolectric.buildActivity(SplashActivity.class).setup();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog must not appear before 2000 ms have passed since the activity was built.
        assertTrue(System.currentTimeMillis() - started >= 2000);
        String saved = PreferencesHelper.load(app, "app_preferences");
        // There is no space after the colon although CONFIG has one, so the saved text is the
        // configuration written out again, not the page's raw text.
        assertTrue(saved, saved.contains("\"bannerId\":\"banner-1\""));
        // Row 0 is 3, 2, 1: 3 fails for its empty id, so Facebook is the first LOADED one
        assertEquals("Facebook ad", ((TextView) adPlaceholder().getChildAt(0)).getText().toString());
        assertNull(nextStarted());

        closeAd();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void crossPromotionShowsItsPanelAndOpensTheStore() throws Exception {
        // The image URL points at the same local server's port, so serve's handler answers it once
        // /promo.png is put into pages below.
        String image = "http://127.0.0.1:" + Uri.parse(app.getString(R.string.page_url)).getPort() + "/promo.png";
        serve(page("#JSON#" + CONFIG + ", \"crossPromotionPackage\": \"org.example.game\", "
                + "\"crossPromotionImage\": \"" + image + "\"}#JSON#"));
        pages.put("/promo.png", Files.readAllBytes(Paths.get("src/main/res/drawable/skin2.png")));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView imageCross = splash.findViewById(R.id.imageCross);

        // The panel is checked only after the promo image has been drawn into imageCross.
        waitUntil(() -> imageCross.getDrawable() != null);
        assertEquals(View.GONE, splash.findViewById(R.id.relativeLayoutLoading).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.frameClose).getVisibility());

        splash.findViewById(R.id.buttonCross).performClick();
        assertEquals("market://details?id=org.example.game", nextStarted().getDataString());
        // Where nothing handles market:, the web store page opens
        String web = "https://play.google.com/store/apps/details?id=org.example.game";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the https URL resolves to an activity. With checkActivities(true), starting an
        // intent that resolves to nothing throws, so the market: start fails and the web store
        // page is expected to open instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        splash.findViewById(R.id.buttonCross).performClick();
        assertEquals(web, nextStarted().getDataString());
        // Turned off again so later starts are not checked for a resolver.
        shadowOf(app).checkActivities(false);

        splash.findViewById(R.id.closeCrossPromotion).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.frameCrossPromotion).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No interstitial dialog was opened on the cross-promotion path.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutUsableConfigurationMainOpensAndShowsItsFirstSkin() throws Exception {
        // null starts no server, so page_url is unreachable. The other pages lack markers, cut the
        // JSON short, or give an empty interstitialOrder.
        String[] pagesWithoutConfig = {
                null, // unreachable
                page("no marker"),
                page("#JSON#{\"interstitials\": [#JSON#"),
                page("#JSON#{\"interstitialOrder\": []}#JSON#")};
        for (String configPage : pagesWithoutConfig) {
            if (configPage != null) {
                serve(configPage);
            }
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent[] main = new Intent[1];
            waitUntil(() -> (main[0] = nextStarted()) != null);
            // Stops this case's server before the next serve binds the same port.
            tearDown();
            assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());

            Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
            // MainActivity, built from that intent, starts on page 1 of 3 with the first image of
            // SkinImages.
            assertEquals("1/3", ((TextView) mainActivity.findViewById(R.id.tvPage)).getText().toString());
            assertEquals(SkinImages.images[0], shownSkin(mainActivity));
        }

        // Interstitials that all fail or are unknown: main opens at the load time limit
        serve(page("#JSON#{\"interstitials\": [{\"id\": 1, \"provider\": \"ADMOB\", \"adUnitId\": \"\"}, "
                + "{\"id\": 2, \"provider\": \"OTHER\", \"adUnitId\": \"o\"}], \"interstitialOrder\": [[1, 2]]}#JSON#"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the fetched configuration has been saved; its text contains the provider
        // OTHER.
        waitUntil(() -> String.valueOf(PreferencesHelper.load(app, "app_preferences")).contains("OTHER"));
        // Advances the looper clock by the adapter's load time limit, after which MainActivity
        // must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdNetworkAdapter.TIME_LIMIT_MS));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
