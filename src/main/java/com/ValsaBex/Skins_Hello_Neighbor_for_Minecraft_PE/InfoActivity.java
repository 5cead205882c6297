/*
 * Shows the activity_info layout as its content and has no other logic or state.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

import android.app.Activity;
import android.os.Bundle;

/** Tells how to use the app. */
public class InfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
