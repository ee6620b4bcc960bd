package com.miladex.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one SharedPreferences file that Preference reads too.
 */
public class Prefs {
    static final String FILE = "vie_prefs";

    public static SharedPreferences getPrefs() {
        return VApplication.context().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return getPrefs();
    }

    public static void put(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
