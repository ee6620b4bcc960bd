/*
 * A text line with 12 dp padding on each side, converted to pixels by the screen density, showing
 * the contacts footer string.
 */
package com.miladex.main.view;

import android.content.Context;
import android.widget.TextView;

import com.miladex.R;

/**
 * The line under the older device list.
 */
public class FooterView extends TextView {

    public FooterView(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(R.string.contacts_footer);
    }
}
