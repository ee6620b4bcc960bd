package com.miladex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.miladex.main.me.ConnectivityActivity;
import com.miladex.map.LocationServiceHelper;
import com.miladex.map.locationhistory.LocationHistoryManager;

/**
 * What this phone and its settings allow, and the guides that help where they do not.
 */
public class CapabilityChecker {

    /** Battery optimization, which can cut the app's connection, exists from Android 6. */
    public static boolean isImproveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLocationFeatureOn() {
        return LocationHistoryManager.getInstance().isEnabled();
    }

    public static boolean isLocationOff(Context context) {
        return LocationServiceHelper.getLocationMode(context) == Settings.Secure.LOCATION_MODE_OFF;
    }

    public static boolean isLocationModeOk(Context context) {
        int mode = LocationServiceHelper.getLocationMode(context);
        return mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY || mode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
    }

    public static void showOptimizationGuide(Activity activity) {
        activity.startActivity(new Intent(activity, ConnectivityActivity.class));
    }

    public static void showWhitelistGuide(Activity activity) {
        showOptimizationGuide(activity);
    }
}
