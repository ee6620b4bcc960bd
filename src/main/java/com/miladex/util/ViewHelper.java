package com.miladex.util;

import android.view.View;

/**
 * The older code's view helper; the same as ViewUtils.
 */
public class ViewHelper {

    public static void setVisibility(View view, boolean visible) {
        ViewUtils.setVisible(view, visible);
    }
}
