package com.miladex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The guide to the phone's battery settings that keep the app connected.
 */
public class OptimizationMethodsView extends TextView {

    public OptimizationMethodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
