/*
 * Static shortcuts to the application's Resources, strings and short toasts, all reached through
 * VApplication's static instance, so they work only after its onCreate has run. The three
 * formatting variants all end in Resources.getString with format arguments.
 */
package com.miladex.base;

import android.content.res.Resources;
import android.widget.Toast;

/**
 * The newer code's way to the app's resources; the same as VApplication's.
 */
public class AppHelper {

    public static Resources getResources() {
        return VApplication.res();
    }

    public static String getString(int resId) {
        return VApplication.string(resId);
    }

    public static String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatString(int resId, String arg) {
        return getResources().getString(resId, arg);
    }

    public static void showToast(int resId) {
        Toast.makeText(VApplication.context(), resId, Toast.LENGTH_SHORT).show();
    }
}
