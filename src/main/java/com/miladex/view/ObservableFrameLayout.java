package com.miladex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame the camera's live view is shown in.
 */
public class ObservableFrameLayout extends FrameLayout {

    public ObservableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
