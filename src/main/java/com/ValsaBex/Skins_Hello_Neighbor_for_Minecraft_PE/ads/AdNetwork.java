package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.ads;

/** The ad networks of the configuration; DUMMY stands for a provider name that is none of them. */
public enum AdNetwork {
    ADMOB,
    STARTAPP,
    FACEBOOK,
    /**
     * APPNEXT has no banner because AppNextAdapter keeps the null default of createBanner.
     */
    APPNEXT,
    DUMMY
}
