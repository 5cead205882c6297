/*
 * States a configured interstitial passes through on a screen, each carrying a lowercase label
 * equal to its name, returned by getLabel.
 */
package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.entity;

public enum InterstitialState {
    INIT("init"),
    LOADED("loaded"),
    SHOWED("showed"),
    FAILED("failed"),
    CLOSED("closed"),
    OPENED("opened");

    private final String label;

    InterstitialState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
