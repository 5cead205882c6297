package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a phone's launcher would, with Robolectric as its host: SplashActivity from
 * the launcher intent, then each activity that the app asks to start, while the main looper and
 * the app's background tasks run in real time. Prints each screen it reaches with the texts it
 * shows, and stops when nothing has changed for a while. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * A run ends once QUIET_MS pass without a new activity or dialog, which is 15 s after the last
     * screen was printed.
     */
    private static final long QUIET_MS = 15000;
    private static final long STEP_MS = 50;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog printed = null;
        long lastChange = System.currentTimeMillis();
        while (System.currentTimeMillis() - lastChange < QUIET_MS) {
            // Sleeping in real time lets background threads progress, while idleFor advances the
            // looper clock by the same step.
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
                lastChange = System.currentTimeMillis();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is remembered, so each dialog prints once unless another
            // appears in between and it shows again.
            if (dialog != null && dialog != printed && dialog.isShowing()) {
                printed = dialog;
                print("dialog", dialog.getWindow().getDecorView());
                lastChange = System.currentTimeMillis();
            }
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // An intent with no component names no activity of this app, so it is only printed.
        if (intent.getComponent() == null) {
            System.out.println("== intent for another app: " + intent.getAction() + " " + intent.getData());
            return;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // printed texts are those of a shown screen.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        print(screen.getSimpleName(), activity.getWindow().getDecorView());
    }

    private void print(String screen, View root) {
        System.out.println("== " + screen);
        printTexts(root);
    }

    private void printTexts(View view) {
        // isShown also checks every ancestor, so texts inside hidden containers are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
