package com.miladex.main.overlay;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trackview.shentan.R;

/**
 * The tip under the devices list: the app also runs on computers and iPhones.
 */
public class CrossPlatformTipView extends LinearLayout {

    public CrossPlatformTipView(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(context);
        tip.setText(R.string.cross_platform_tip);
        addView(tip);
    }
}
