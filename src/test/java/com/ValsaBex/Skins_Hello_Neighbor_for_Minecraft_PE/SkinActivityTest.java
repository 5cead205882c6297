/*
 * Drives SkinActivity under Robolectric with an empty configuration, mounted external storage and
 * the game folder path games/com.mojang/minecraftpe. The tests check showing and flipping the skin
 * named by the image extra, Back and Info with and without an interstitial, Apply writing
 * custom.png and rewriting options.txt before a vote dialog, and the toasts for refused
 * permissions, a missing game folder and a missing options.txt.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.closeAd;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.shownSkin;
import static com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.TestHelpers.useConfig;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {

    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private final Application app = RuntimeEnvironment.getApplication();
    private File gameFolder;

    /**
     * Each test starts with no interstitials; the game folder path is only computed here, and
     * tests that need it create it.
     */
    @Before
    public void setUp() {
        useConfig("{}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        gameFolder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
    }

    /**
     * The image extra is the zero-based skin index, so 2 opens the third skin.
     */
    private SkinActivity open(int image) {
        Intent intent = new Intent(app, SkinActivity.class).putExtra("image", image);
        SkinActivity skin = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return skin;
    }

    /**
     * Builds the folder with a one-line options.txt dated at time 0, so a rewrite shows as a later
     * modification time. mkdirs returning true also proves the folder did not exist yet.
     */
    private File gameFolderWithOptions() throws Exception {
        assertTrue(gameFolder.mkdirs());
        File options = new File(gameFolder, "options.txt");
        Files.write(options.toPath(), "game_skin:custom\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(options.setLastModified(0));
        return options;
    }

    /**
     * Opens the raw drawable named s + (image + 1), e.g. s2 for image 1, the file Apply is
     * expected to copy.
     */
    private byte[] skinFileBytes(int image) throws Exception {
        try (InputStream in = app.getResources().openRawResource(
                app.getResources().getIdentifier("s" + (image + 1), "drawable", app.getPackageName()))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void showsFlipsGoesBackAndOpensInfoThroughALoadedInterstitial() {
        SkinActivity skin = open(2);
        assertEquals(R.drawable.skin3, shownSkin(skin));
        skin.findViewById(R.id.imageSkin).performClick();
        assertEquals(R.drawable.skin3_alt, shownSkin(skin));
        skin.findViewById(R.id.imageSkin).performClick();
        assertEquals(R.drawable.skin3, shownSkin(skin));

        // With no interstitials Info starts InfoActivity at once.
        skin.findViewById(R.id.infoButton).performClick();
        Intent info = shadowOf(skin).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        // Builds the started screen from that intent to read its first text.
        ViewGroup content = Robolectric.buildActivity(InfoActivity.class, info).setup().get()
                .findViewById(android.R.id.content);
        TextView howTo = (TextView) content.getChildAt(0);
        assertEquals(app.getString(R.string.info), howTo.getText().toString());

        // Back closes the skin screen.
        skin.findViewById(R.id.backButton).performClick();
        assertTrue(skin.isFinishing());

        // A FACEBOOK entry in row 1 with a non-empty ad unit id holds Info until the ad is closed.
        useConfig("{\"interstitials\": [{\"id\": 1, \"provider\": \"FACEBOOK\", \"adUnitId\": \"f\"}], "
                + "\"interstitialOrder\": [[], [1]]}");
        skin = open(0);
        skin.findViewById(R.id.infoButton).performClick();
        assertNull(shadowOf(skin).getNextStartedActivity());
        closeAd();
        assertEquals(InfoActivity.class.getName(), shadowOf(skin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyingWritesTheSkinFileAndOffersTheVote() throws Exception {
        // Both permissions are granted up front, so Apply writes without asking.
        shadowOf(app).grantPermissions(READ, WRITE);
        File options = gameFolderWithOptions();
        SkinActivity skin = open(1);

        skin.findViewById(R.id.applySkin).performClick();
        // custom.png receives exactly the bytes of s2.
        assertArrayEquals(skinFileBytes(1), Files.readAllBytes(new File(gameFolder, "custom.png").toPath()));
        // options.txt keeps its text, yet its date moves past 0, so the file was written back.
        assertEquals("game_skin:custom\n", new String(Files.readAllBytes(options.toPath()), StandardCharsets.UTF_8));
        assertTrue(options.lastModified() > 0);

        // Success shows a dialog with the succesful string, whose positive button opens the app's
        // market page.
        AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(vote.isShowing());
        assertEquals(app.getString(R.string.succesful), shadowOf(vote).getMessage().toString());
        vote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(skin).getNextStartedActivity().getDataString());
    }

    @Test
    public void missingFolderFailedCopyAndPermissionsAreReported() throws Exception {
        SkinActivity skin = open(0);
        // Without permissions Apply asks for read and write together, with request code 2909.
        skin.findViewById(R.id.applySkin).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(skin).getLastRequestedPermission();
        assertEquals(2909, request.requestCode);
        assertArrayEquals(new String[] {READ, WRITE}, request.requestedPermissions);
        // Both refused: the permission_needed toast.
        skin.onRequestPermissionsResult(2909, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_needed), ShadowToast.getTextOfLatestToast());
        // Read granted with write refused is denied too, and asks no more
        shadowOf(app).grantPermissions(READ);
        // Clears toasts so the next latest one can only come from this result.
        ShadowToast.reset();
        skin.onRequestPermissionsResult(2909, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_needed), ShadowToast.getTextOfLatestToast());
        assertSame(request, shadowOf(skin).getLastRequestedPermission());

        // With both granted the result goes on to Apply, which finds no game folder: an error
        // toast, then no_mcpe, and no dialog.
        shadowOf(app).grantPermissions(READ, WRITE);
        skin.onRequestPermissionsResult(2909, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error)));
        assertEquals(app.getString(R.string.no_mcpe), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A game folder without options.txt: the copy fails on reading it
        assertTrue(gameFolder.mkdirs());
        ShadowToast.reset();
        skin.findViewById(R.id.applySkin).performClick();
        // The missing options.txt gives two toasts ending in error, and again no dialog.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
