/*
 * Holds the running Application in a static field so that code without a Context can reach it, its
 * resources and its strings. Every static accessor dereferences that field, so each one is usable
 * only after onCreate has run. onCreate also records the app's display label and the network
 * operator name once, at start.
 */
package com.miladex.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * The application of the older code: the static context and resources the app's classes reach.
 */
public class VApplication extends Application {
    private static VApplication _instance;
    public static String APP_NAME = "";
    public static String CARRIER = "";

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        APP_NAME = getApplicationInfo().loadLabel(getPackageManager()).toString();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string is kept when the telephony service is absent, such as on a device with
        // no phone radio.
        CARRIER = tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static Context context() {
        return _instance;
    }

    public static Resources res() {
        return _instance.getResources();
    }

    public static String string(int resId) {
        return _instance.getString(resId);
    }

    public static String appVersion() {
        try {
            // Returns "" if the package manager cannot find this app's own package, so callers
            // never see the checked exception.
            return _instance.getPackageManager().getPackageInfo(_instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Shows a toast even when the app is in the background. */
    public static void showToastMust(int resId) {
        Toast.makeText(_instance, resId, Toast.LENGTH_LONG).show();
    }

    public static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
