package com.miladex.util;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Small view helpers.
 */
public class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Sets a switch as the app's state says, without telling its listener. */
    public static void setCheckedQuietly(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    /** Puts the drawable above the text. */
    public static void setDrawable(TextView view, int drawableRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }
}
