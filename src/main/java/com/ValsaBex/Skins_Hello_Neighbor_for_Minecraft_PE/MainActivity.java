/*
 * Shows a carousel of the skins in SkinImages.images that wraps at both ends, with a tap that
 * swaps in the matching entry of SkinImages.alternateImages. Two buttons lead on from here: one to
 * SkinActivity for the current skin, one to InfoActivity. Each button first shows a loaded
 * interstitial when there is one, and records its choice in applyMode so that onInterstitialClosed
 * can open the right screen once the ad closes. onCreate sets up the base activity and the
 * StartApp SDK, then binds the views before the listeners that use them, and finally loads a
 * banner if the layout has a container for it.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.data.SkinImages;
import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity.Interstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends BaseInterstitialActivity {

    private static final Integer ORDER_INDEX = 1;

    /**
     * Zero-based index into both SkinImages.images and SkinImages.alternateImages, so
     * alternateImages must be at least as long as images.
     */
    private int currentIndex = 0;
    /**
     * Cleared on every page change, so the first tap after paging always shows the alternate
     * image.
     */
    private boolean showingAlternate = false;
    /**
     * Records which button was pressed last; onInterstitialClosed reads it after the ad is
     * dismissed.
     */
    private boolean applyMode = true;

    private ImageView skinImage, nextButton, prevButton, infoButton;
    private TextView pageText;
    private Button applyButton;

    // OPEN SKIN ACTIVITY
    private void openSkinActivity() {
        Intent myIntent = new Intent(this, SkinActivity.class);
        // SkinActivity reads this same "image" key, falling back to 0 when it is absent.
        myIntent.putExtra("image", currentIndex);
        startActivity(myIntent);
    }

    private void openInfoActivity(){
        Intent myIntent = new Intent(this, InfoActivity.class);
        startActivity(myIntent);
    }

    @Override
    public void onInterstitialClosed(Interstitial interstitial){
        super.onInterstitialClosed(interstitial);
        // Reloads the ad so that a later button press can show one again, then carries on with the
        // navigation that the ad interrupted.
        loadInterstitial(interstitial);
        if(applyMode){
            openSkinActivity();
        } else {
            openInfoActivity();
        }
    }

    public void initViews(){

        // Must run after setContentView, because until then findViewById has no layout to search
        // and returns null.
        TextView title = (TextView) findViewById(R.id.title);
        applyButton = (Button) findViewById(R.id.applySkin);
        nextButton = (ImageView) findViewById(R.id.ivRight);
        prevButton = (ImageView) findViewById(R.id.ivLeft);
        pageText = (TextView) findViewById(R.id.tvPage);
        skinImage = (ImageView) findViewById(R.id.imageSkin);
        infoButton = (ImageView) findViewById(R.id.infoButton);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/Minecrafter.ttf");

        title.setTypeface(custom_font);
        applyButton.setTypeface(custom_font);
    }

    public void setListeners(){

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 10 images and the index at 0, the decrement gives -1, which wraps to 9 and
                // shows "10/10".
                currentIndex--;
                if (currentIndex < 0) {
                    // If it is the first position, return to the last position
                    currentIndex = SkinImages.images.length-1;
                }
                skinImage.setImageResource(SkinImages.images[currentIndex]);
                // Integer addition runs before the string concatenation, so index 4 becomes "5/10"
                // rather than "41/10".
                pageText.setText(currentIndex+1 + "/" + SkinImages.images.length);
                showingAlternate = false;
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex++;
                // With 10 images, index 9 steps to 10, which is not a valid index, so it wraps to
                // 0 and the page reads "1/10".
                if (currentIndex >= SkinImages.images.length) {
                    // It is the last position, so go back to the first position
                    currentIndex = 0;
                }
                skinImage.setImageResource(SkinImages.images[currentIndex]);
                pageText.setText(currentIndex+1 + "/" + SkinImages.images.length);
                showingAlternate = false;
            }
        });

        skinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!showingAlternate){
                    skinImage.setImageResource(SkinImages.alternateImages[currentIndex]);
                    showingAlternate = true;
                } else {
                    skinImage.setImageResource(SkinImages.images[currentIndex]);
                    showingAlternate = false;
                }
            }
        });


        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the ad is shown, because the close callback decides where to go from
                // this flag.
                applyMode = false;
                if(hasLoadedInterstitial()){
                    showLoadedInterstitial();
                } else {
                    openInfoActivity();
                }
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the apply path so that, after an ad, the current skin index is passed on
                // to SkinActivity.
                applyMode = true;
                if(hasLoadedInterstitial()){
                    showLoadedInterstitial();
                } else {
                    openSkinActivity();
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs before the layout is set, and initViews must come before
        // setListeners because the listeners dereference the view fields.
        super.setupActivity(savedInstanceState, R.layout.activity_main, ORDER_INDEX);
        // INIT STARTAPP SDK
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        // DISABLE SPLASH
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_main);

        // INITIALIZE INTERFACE OBJECTS
        initViews();

        // SET ALL LISTENERS
        setListeners();

        bannerContainer = (RelativeLayout)findViewById(R.id.frameLayoutAd);
        if(bannerContainer != null){
            try {
                // A missing banner container skips the banner entirely, and a failure while
                // loading it is only logged, so the screen still opens.
                loadBannerAd(BannerAds.getBannerProvider(), BannerAds.getBannerId());
            } catch (Exception e){
                Log.e("MAIN_ACTIVITY", "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
