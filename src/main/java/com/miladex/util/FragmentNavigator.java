package com.miladex.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.trackview.shentan.R;

/**
 * Puts fragments into a screen's fragment_container.
 */
public class FragmentNavigator {

    public static void addFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment).commit();
    }

    /** Replaces what is shown; back returns to it. */
    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }
}
