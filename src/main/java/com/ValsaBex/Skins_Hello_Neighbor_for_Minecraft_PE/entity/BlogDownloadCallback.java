package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity;

/** Called once the configuration is fetched and saved. */
public interface BlogDownloadCallback {
    void startInterstitialFlow();
}
