package com.miladex.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.miladex.billing.util.Purchase;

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

    private static String get(String key) {
        return getPrefs().getString(key, "");
    }

    /** The signed-in account (its e-mail). */
    public static String getAccount() {
        return get("PREF_ACCOUNT");
    }

    public static String getUsername() {
        return get("PREF_USERNAME");
    }

    public static String getFirstName() {
        return get("PREF_FIRST_NAME");
    }

    public static String getLastName() {
        return get("PREF_LAST_NAME");
    }

    public static String getApiKey() {
        return get("PREF_API_KEY");
    }

    public static String getAgent() {
        return get("PREF_AGENT");
    }

    /** The places, encrypted. */
    public static String getPlaceData() {
        return get("PREF_PLACE_DATA");
    }

    public static void setPlaceData(String data) {
        put("PREF_PLACE_DATA", data);
    }

    public static Purchase getCachedPurchase() {
        return new Gson().fromJson(getPrefs().getString("PREF_CACHED_PURCHASE", null), Purchase.class);
    }

    /** Stores the purchase with the time it was cached; null clears it. */
    public static void setCachedPurchase(Purchase purchase) {
        getPrefs().edit().putString("PREF_CACHED_PURCHASE", purchase == null ? null : new Gson().toJson(purchase))
                .putLong("PREF_CACHE_TIME", System.currentTimeMillis()).apply();
    }

    public static long getCacheTime() {
        return getPrefs().getLong("PREF_CACHE_TIME", 0L);
    }
}
