package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.data;

import com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.R;

/**
 * The skins, one entry per skin in both arrays. images[i] belongs to the skin file drawable
 * "s" + (i + 1).
 */
public class SkinImages {

    public static int[] images = {R.drawable.skin1, R.drawable.skin2, R.drawable.skin3};

    /**
     * Must keep the same length and order as images, because entry i is the tapped alternate of
     * images[i].
     */
    public static int[] alternateImages = {R.drawable.skin1_alt, R.drawable.skin2_alt, R.drawable.skin3_alt};
}
