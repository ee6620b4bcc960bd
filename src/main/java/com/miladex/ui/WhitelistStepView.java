package com.miladex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The steps that put the app on a TV box's list of apps kept running.
 */
public class WhitelistStepView extends TextView {

    public WhitelistStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
