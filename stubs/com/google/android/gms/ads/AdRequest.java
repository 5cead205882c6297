package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request. The stand-in serves no real ads, so test devices change
 * nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
