/*
 * Shows a single skin, chosen by the "image" index passed from the main screen, with a tap that
 * toggles its alternate image, and on apply copies the skin's drawable resource into the game's
 * data folder on external storage. applySkin first checks both storage permissions; when they are
 * missing it requests them, and onRequestPermissionsResult calls applySkin again once both are
 * granted. The copy tries the primary storage root and then a fixed SD-card root, each only where
 * the game folder exists, and it ends in a vote dialog on success or in error toasts. The info
 * button shows a loaded interstitial first, and onInterstitialClosed then opens InfoActivity.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.data.SkinImages;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.util.SkinFileWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity to handle the skin customization
 * */
public class SkinActivity extends BaseInterstitialActivity {

    private static final Integer ORDER_INDEX = 1;
    /**
     * Matched in onRequestPermissionsResult; results that carry any other request code are
     * ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 2909;
    private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String TAG = "Permission";

    /**
     * Zero-based index taken from the intent; drawable resources are named from index plus one, so
     * index 2 reads the resource "s3".
     */
    private int skinIndex;

    /**
     * True when the external storage state is "removed"; applySkin then skips the primary root and
     * checks only the SD-card path.
     */
    private boolean useAltStoragePath;
    /**
     * Set in initViews: false below API 23 (M), where requestStoragePermissions returns without
     * prompting.
     */
    private boolean needsRuntimePermission;
    private boolean showingAlternate = false;


    private ImageView skinImage, backButton, infoButton;
    private Button applyButton;

    /**
     * Copies the selected skin into the given file
     * @param path path to the custom skin file to be written
     * @param optionsFilePath path to the options file, which is read and written back
     * @return true if the operation was a success, false otherwise
     */
    private boolean copySkinFile(final String path, final String optionsFilePath) {
        final File skinFile = new File(path);
        boolean success = false;
        InputStream in;
        try {

            in = getResources().openRawResource(getResources().getIdentifier("s" + (skinIndex+1), "drawable", getPackageName()));
            // The buffer is sized from available() and filled with a single read before the stream
            // is closed.
            final byte[] buffer = new byte[in.available()];
            try {
                in.read(buffer);
            } finally {
                in.close();
            }
            // If the file already exists, createNewFile leaves it in place and the
            // FileOutputStream below truncates and overwrites it.
            skinFile.createNewFile();
            final FileOutputStream fOut = new FileOutputStream(skinFile);
            try {
                fOut.write(buffer);
                fOut.flush();
            } finally {
                fOut.close();
            }
            // Runs the options file through SkinFileWriter only after the skin bytes have been
            // written and closed; success becomes true only if no IOException was thrown anywhere
            // above.
            SkinFileWriter.writeFile(optionsFilePath, SkinFileWriter.readFile(optionsFilePath));
            success = true;

        } catch (final FileNotFoundException e) {
            // This toast is followed by another error toast from applySkin, which sees false
            // returned.
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        catch (final IOException e) {
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return success;
    }

    private void openInfoActivity(){
        Intent myIntent = new Intent(this, InfoActivity.class);
        startActivity(myIntent);
    }

    private void requestStoragePermissions(){

        if(!needsRuntimePermission){
            return;
        }

        final int permissionR = ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        final int permissionW = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Both branches issue the same request, whose answer arrives in onRequestPermissionsResult
        // under PERMISSION_REQUEST_CODE.
        if (permissionR != PackageManager.PERMISSION_GRANTED || permissionW != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, PERMISSION_REQUEST_CODE);
        }
    }

    private void checkRuntimePermissionNeeded(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            needsRuntimePermission = false;
        } else {
            needsRuntimePermission = true;
        }
    }

    @Override
    public void onInterstitialClosed(Interstitial interstitial){
        super.onInterstitialClosed(interstitial);
        loadInterstitial(interstitial);
        // Reloads the ad for the next info press, then opens the screen the ad stood in front of.
        openInfoActivity();
    }


    public void initViews(){
        // Defaults to 0 when no index was sent; the value must be within SkinImages.images or the
        // lookup below throws.
        skinIndex = getIntent().getIntExtra("image", 0);

        checkRuntimePermissionNeeded();
        // "removed" is the value of Environment.MEDIA_REMOVED, meaning no external storage medium
        // is present.
        useAltStoragePath = Environment.getExternalStorageState().equals("removed");

        final TextView title = (TextView) findViewById(R.id.title_skin);
        backButton = (ImageView) findViewById(R.id.backButton);
        infoButton = (ImageView) findViewById(R.id.infoButton);
        skinImage = (ImageView) findViewById(R.id.imageSkin);
        applyButton = (Button) findViewById(R.id.applySkin);

        skinImage.setImageResource(SkinImages.images[skinIndex]);

        final Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/Minecrafter.ttf");
        title.setTypeface(custom_font);
        applyButton.setTypeface(custom_font);
    }

    public void setListeners(){

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hasLoadedInterstitial()){
                    showLoadedInterstitial();
                } else {
                    openInfoActivity();
                }
            }
        });

        skinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!showingAlternate){
                    // Toggles between the two images for the same skin index; the flag tracks
                    // which one is showing.
                    skinImage.setImageResource(SkinImages.alternateImages[skinIndex]);
                    showingAlternate = true;
                } else {
                    skinImage.setImageResource(SkinImages.images[skinIndex]);
                    showingAlternate = false;
                }
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySkin();
            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initViews looks up its views, and the listeners are attached
        // only after the fields they use are assigned.
        super.setupActivity(savedInstanceState, R.layout.activity_skin, ORDER_INDEX);
        setContentView(R.layout.activity_skin);

        // INITIALIZE INTERFACE OBJECTS
        initViews();

        // SET ALL LISTENERS
        setListeners();

        bannerContainer = (RelativeLayout)findViewById(R.id.frameLayoutAd);
        if(bannerContainer != null){
            try {
                loadBannerAd(BannerAds.getBannerProvider(), BannerAds.getBannerId());
            } catch (Exception e){
                Log.e("SKIN_ACTIVITY", "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array, as when the prompt is dismissed, counts as denied.
                // So does any one permission refused.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    Log.e(TAG, "Granted");
                    // Permissions are now held, so this second call takes the copy branch instead
                    // of requesting again.
                    applySkin();
                } else {
                    Log.e(TAG, "Denied");
                    Toast.makeText(this, getResources().getString(R.string.permission_needed),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public void applySkin(){
        // Both permissions must be granted to copy; otherwise the request path runs and the copy
        // is retried from the permission callback.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            final StringBuilder builder = new StringBuilder();

            // GET THE DEFAULT EXTERNAL STORAGE PATH AND TRY TO SEE IF MINECRAFT PE IS INSTALLED
            boolean minecraftExternalExists = false;
            boolean minecraftInternalExists = false;
            boolean applySuccessful = false;

            if(useAltStoragePath){
                builder.append(Environment.getExternalStorageDirectory());
            } else {
                builder.append(Environment.getExternalStorageDirectory());
                builder.append("/games/com.mojang/minecraftpe");
                // A missing game folder leaves this flag false and skips the copy for the primary
                // root.
                minecraftInternalExists = new File(builder.toString()).exists();
                if (minecraftInternalExists) {
                    final String optionsFile = builder.toString() + "/options.txt";
                    builder.append("/custom.png");
                    applySuccessful = copySkinFile(builder.toString(), optionsFile);
                }
                // NEW PATH FOR SD STORAGE DEVICES
                builder.replace(0, builder.length(), "/storage/sdcard1/");
            }

            // Appends the shared game-folder suffix either to the storage root (alternate mode) or
            // to the SD-card root; java.io.File folds the doubled slash after the SD-card root
            // into one.
            builder.append("/games/com.mojang/minecraftpe");
            minecraftExternalExists = new File(builder.toString()).exists();
            if (minecraftExternalExists) {
                final String optionsFile = builder.toString() + "/options.txt";
                builder.append("/custom.png");
                // This result overwrites the primary one: if the primary copy succeeded and the
                // SD-card copy fails, applySuccessful ends false and the error toast shows.
                applySuccessful = copySkinFile(builder.toString(), optionsFile);
            }

            if (applySuccessful) {
                showVoteDialog();
            } else {
                Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

            // When neither folder exists, applySuccessful is still false, so the user sees both
            // the error toast and this one.
            if (!(minecraftInternalExists || minecraftExternalExists)) {
                Toast.makeText(this, getResources().getString(R.string.no_mcpe), Toast.LENGTH_SHORT).show();
            }

        } else {
            requestStoragePermissions();
        }
    }

    public void showVoteDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Please, vote app.")
                .setMessage(getResources().getString(R.string.succesful))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        final Uri uri = Uri
                                .parse("market://details?id="
                                        + getPackageName());
                        final Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                    }

                }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
