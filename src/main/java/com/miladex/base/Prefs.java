/*
 * Reads and writes the app's settings in the private SharedPreferences file named by FILE, one key
 * per setting. An unset string reads as an empty string and an unset boolean as false, so a
 * missing key reads the same as a cleared one. Every write goes through apply(), which updates the
 * in-memory values at once and saves to disk in the background. The cached purchase is stored as
 * Gson JSON together with a timestamp.
 */
package com.miladex.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.miladex.billing.util.Purchase;

/**
 * The app's settings, in one SharedPreferences file that Preference reads too.
 */
public class Prefs {
    /**
     * Preference and DeviceManager read keys such as last_nickname, PREF_DEVICE_NAME and the DM_
     * keys from this same file.
     */
    static final String FILE = "vie_prefs";

    public static SharedPreferences getPrefs() {
        // The file is looked up on each call rather than held in a field; the platform returns the
        // same instance for a given name, so edits made through one call are seen by the next.
        return VApplication.context().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return getPrefs();
    }

    public static void put(String key, String value) {
        // Each put opens its own editor, so two puts in a row are two separate apply() calls, not
        // one atomic change.
        getPrefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private static String get(String key) {
        // An unset string key reads as "", which is why hasPinCode tests isEmpty rather than null.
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

    public static String getPassword() {
        return get("PREF_PASSWORD");
    }

    private static boolean is(String key) {
        // Every flag defaults to false, so on a fresh install all these modes are off until a
        // setter stores true.
        return getPrefs().getBoolean(key, false);
    }

    public static boolean isLocationHistoryPrompted() {
        return is("PREF_LOCATION_HISTORY_PROMPTED");
    }

    public static void markLocationHistoryPrompted() {
        putBoolean("PREF_LOCATION_HISTORY_PROMPTED", true);
    }

    public static boolean isBackCamera() {
        return is("PREF_BACK_CAMERA");
    }

    public static void setBackCamera(boolean back) {
        putBoolean("PREF_BACK_CAMERA", back);
    }

    public static boolean hasPinCode() {
        // Empty and missing both mean no PIN: setPinCode("") stores an empty value that reads back
        // as absent.
        return !get("PREF_PIN_CODE").isEmpty();
    }

    /** An empty PIN clears it. */
    public static void setPinCode(String pin) {
        put("PREF_PIN_CODE", pin);
    }

    public static boolean isAutoUploadAvailable() {
        return is("PREF_AUTO_UPLOAD_AVAILABLE");
    }

    public static boolean isAutoUpload() {
        return is("PREF_AUTO_UPLOAD");
    }

    public static void setAutoUpload(boolean on) {
        putBoolean("PREF_AUTO_UPLOAD", on);
    }

    public static boolean isUploadUseMobileData() {
        return is("PREF_UPLOAD_MOBILE_DATA");
    }

    public static void setUploadUseMobileData(boolean on) {
        putBoolean("PREF_UPLOAD_MOBILE_DATA", on);
    }

    public static boolean isAlarmMode() {
        return is("PREF_ALARM_MODE");
    }

    public static void setAlarmMode(boolean on) {
        putBoolean("PREF_ALARM_MODE", on);
    }

    public static boolean isMuteNotif() {
        return is("PREF_MUTE_NOTIF");
    }

    public static void setMuteNotif(boolean on) {
        putBoolean("PREF_MUTE_NOTIF", on);
    }

    public static boolean isScreenOff() {
        return is("PREF_SCREEN_OFF");
    }

    public static void setScreenOff(boolean on) {
        putBoolean("PREF_SCREEN_OFF", on);
    }

    public static boolean isAudioOnly() {
        return is("PREF_AUDIO_ONLY");
    }

    public static void setAudioOnly(boolean on) {
        putBoolean("PREF_AUDIO_ONLY", on);
    }

    public static boolean isVideoOnly() {
        return is("PREF_VIDEO_ONLY");
    }

    public static void setVideoOnly(boolean on) {
        putBoolean("PREF_VIDEO_ONLY", on);
    }

    public static boolean isHighPerfMode() {
        return is("PREF_HIGH_PERF");
    }

    public static void setHighPerfMode(boolean on) {
        putBoolean("PREF_HIGH_PERF", on);
    }

    public static boolean isPrivateMode() {
        return is("PREF_PRIVATE_MODE");
    }

    public static void setPrivateMode(boolean on) {
        putBoolean("PREF_PRIVATE_MODE", on);
    }

    public static boolean isHdVideo() {
        return is("PREF_HD_VIDEO");
    }

    public static void setHdVideo(boolean on) {
        putBoolean("PREF_HD_VIDEO", on);
    }

    public static boolean isMonitorDevice() {
        return is("PREF_MONITOR_DEVICE");
    }

    public static void setMonitorDevice(boolean on) {
        putBoolean("PREF_MONITOR_DEVICE", on);
    }

    /** Posted when a setting that the screens show has changed. */
    public static class PrefChangedEvent {
    }

    /** The places, encrypted. */
    public static String getPlaceData() {
        return get("PREF_PLACE_DATA");
    }

    public static void setPlaceData(String data) {
        put("PREF_PLACE_DATA", data);
    }

    public static Purchase getCachedPurchase() {
        // With nothing stored, the default null goes to Gson, which returns null, so a caller gets
        // null rather than an exception when no purchase is cached.
        return new Gson().fromJson(getPrefs().getString("PREF_CACHED_PURCHASE", null), Purchase.class);
    }

    /** Stores the purchase with the time it was cached; null clears it. */
    public static void setCachedPurchase(Purchase purchase) {
        // A null value passed to putString removes the key, yet PREF_CACHE_TIME is still written,
        // so clearing also stamps the current time.
        getPrefs().edit().putString("PREF_CACHED_PURCHASE", purchase == null ? null : new Gson().toJson(purchase))
                .putLong("PREF_CACHE_TIME", System.currentTimeMillis()).apply();
    }

    public static long getCacheTime() {
        // Returns 0 when setCachedPurchase has never run; otherwise the milliseconds since the
        // epoch of the last store or clear.
        return getPrefs().getLong("PREF_CACHE_TIME", 0L);
    }
}
