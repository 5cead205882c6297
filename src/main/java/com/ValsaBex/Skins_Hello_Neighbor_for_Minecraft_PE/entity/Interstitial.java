package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity;

/**
 * One interstitial of the configuration: its id in the order rows, its network (ADMOB, STARTAPP,
 * FACEBOOK or APPNEXT), the network's ad unit id and the state it has reached on this screen.
 */
public class Interstitial {

    private int id;
    private String provider;
    private String adUnitId;
    /**
     * Starts at INIT, and only setState changes it.
     */
    private InterstitialState state = InterstitialState.INIT;

    public int getId() {
        return id;
    }

    public String getProvider() {
        return provider;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public InterstitialState getState() {
        return state;
    }

    public void setState(InterstitialState state) {
        this.state = state;
    }
}
