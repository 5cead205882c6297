package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request, under the short name the app calls it by. The stand-in serves
 * no real ads, so test devices change nothing.
 */
public class c_2 {

    public static class a {

        /** Adds a test device. */
        public a b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
