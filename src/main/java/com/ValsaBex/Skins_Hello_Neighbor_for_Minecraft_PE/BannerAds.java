package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE;

/**
 * The banner of the configuration that the splash fetched. Without one, both calls throw
 * NullPointerException.
 */
public class BannerAds {

    /** The banner provider: ADMOB, STARTAPP or FACEBOOK. */
    public static String getBannerProvider() {
        // Reads SplashActivity.blogConfig on every call, so it follows whatever configuration is
        // stored there.
        return SplashActivity.blogConfig.getBannerProvider();
    }

    /** The network's banner id. */
    public static String getBannerId() {
        return SplashActivity.blogConfig.getBannerId();
    }
}
