package com.miladex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.WindowManager;

import cn.trackview.shentan.R;

/**
 * Which variant of the app this is. One value, read at start from the app_variant setting:
 * "global" (the worldwide app), "pro" (its paid edition), "china" (the standard China app),
 * "workstation" and "agent" (China editions), "dragon" (China, billed elsewhere); "tv", "fmp" and
 * "dual" are worldwide editions for TV boxes, for finding a phone, and for both watching and
 * being watched; "boat" and "ott" (large TV screens) are worldwide editions too.
 */
public class AppVariant {
    /** The variant in force; null until first read from the setting. */
    public static String variant;

    static String variant() {
        if (variant == null) {
            variant = VApplication.context().getString(R.string.app_variant);
        }
        return variant;
    }

    private static boolean is(String v) {
        return v.equals(variant());
    }

    public static boolean isChina() {
        return isStandard() || isWorkstation() || isAgentInChina() || isDragon();
    }

    public static boolean isChinaBuild() {
        return isChina();
    }

    public static boolean isGlobal() {
        return !isChina();
    }

    public static boolean isNotChina() {
        return !isChina();
    }

    public static boolean isTvOrFmp() {
        return is("tv") || is("fmp");
    }

    public static boolean isDual() {
        return is("dual");
    }

    public static boolean isTvOrDualVariant() {
        return is("tv") || isDual();
    }

    public static boolean isChinaVariant() {
        return isChina();
    }

    public static boolean isGlobalWithPlay() {
        return isGlobal();
    }

    /** The edition for boats: a plain list of the boat's cameras. */
    public static boolean isBoat() {
        return is("boat");
    }

    /** The edition for large TV screens, moved through with a remote. */
    public static boolean isOttXLarge() {
        return is("ott");
    }

    public static boolean isGlobalBuild() {
        return isGlobal();
    }

    public static boolean isDragon() {
        return is("dragon");
    }

    public static boolean isPro() {
        return is("pro");
    }

    public static boolean isStandard() {
        return is("china");
    }

    public static boolean isWorkstation() {
        return is("workstation");
    }

    public static boolean isAgentInChina() {
        return is("agent");
    }

    /** The pro edition has its own plans: silver is not offered. */
    public static boolean isOverridden() {
        return isPro();
    }

    /** Remote settings and places come with every variant billed by the app itself. */
    public static boolean isSupported() {
        return !isDragon();
    }

    public static boolean shouldUpdate() {
        return !isDragon();
    }

    public static void setAdjustResize(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void setDialogAdjustPan(Dialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
