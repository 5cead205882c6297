package com.ValsaBex.Skins_Hello_Neighbor_for_Minecraft_PE.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps strings in the app's shared preferences. */
public class PreferencesHelper {

    private static final String PREFERENCES_NAME = "app";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background, but load sees the new value at once from the
        // in-memory copy.
        preferences(context).edit().putString(key, value).apply();
    }

    /** Returns null when nothing is stored under key. */
    public static String load(Context context, String key) {
        return preferences(context).getString(key, null);
    }
}
