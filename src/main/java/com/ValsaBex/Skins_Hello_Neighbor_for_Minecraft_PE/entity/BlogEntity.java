package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration that the splash reads from the configuration page. A new instance stands for
 * a missing configuration: no interstitials, no order rows and empty strings.
 */
public class BlogEntity {

    /**
     * There are no setters, so these initial values hold unless the fields are filled from
     * outside. The tests' "{}" configuration relies on them.
     */
    private List<Interstitial> interstitials = new ArrayList<Interstitial>();
    /** Rows of interstitial ids: row 0 for the splash, row 1 for the other screens. */
    private int[][] interstitialOrder = new int[0][];
    private String bannerProvider = "";
    private String bannerId = "";
    private String crossPromotionPackage = "";
    private String crossPromotionImage = "";

    public List<Interstitial> getInterstitials() {
        return interstitials;
    }

    /**
     * The default has no rows, and rows may be empty, so callers must check lengths before
     * indexing.
     */
    public int[][] getInterstitialOrder() {
        return interstitialOrder;
    }

    public String getBannerProvider() {
        return bannerProvider;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getCrossPromotionPackage() {
        return crossPromotionPackage;
    }

    public String getCrossPromotionImage() {
        return crossPromotionImage;
    }
}
