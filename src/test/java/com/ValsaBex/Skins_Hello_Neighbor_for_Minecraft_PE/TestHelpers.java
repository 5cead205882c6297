package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.BlogEntity;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.util.PreferencesHelper;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: a configuration as the splash leaves it, and the ad placeholder. */
final class TestHelpers {

    private TestHelpers() {
    }

    /** Saves json and sets it as the fetched configuration, as SplashActivity does. */
    static void useConfig(String json) {
        PreferencesHelper.save(RuntimeEnvironment.getApplication(), "app_preferences", json);
        SplashActivity.blogConfig = new Gson().fromJson(json, BlogEntity.class);
    }

    /** The drawable resource that the screen's imageSkin shows. */
    static int shownSkin(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imageSkin)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper and the clock in real time until condition holds, for 10 s at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s limit. The real sleep lets the server thread answer;
        // idleFor moves the looper's clock by the same 20 ms.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("waited 10 s", i < 500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The full-screen placeholder of the interstitial that is showing. */
    static ViewGroup adPlaceholder() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds the placeholder; in it child 0 is the network name and child
        // 1 the Close button.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the Close button of the interstitial that is showing. */
    static void closeAd() {
        adPlaceholder().getChildAt(1).performClick();
        // Idles so work posted on closing runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
