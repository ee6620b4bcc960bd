/*
 * Turns a plain check box into a settings row through its setters. These set equal top and bottom
 * padding, choose one of two title sizes, set the title text, and draw the divider as the
 * background.
 */
package com.miladex.main.settings;

import android.content.Context;
import android.util.TypedValue;
import android.widget.CheckBox;

import cn.trackview.shentan.R;

/**
 * A settings row: a title with a check box, and a divider under it.
 */
public class CheckedBoxTextRow extends CheckBox {

    public CheckedBoxTextRow(Context context) {
        super(context);
    }

    public void setVerticalPadding(int padding) {
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
    }

    public void setSmallTitle(boolean small) {
        // The size is an integer resource read as sp: text_normal when small, text_lg otherwise.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(small ? R.integer.text_normal : R.integer.text_lg));
    }

    public void setTitle(int titleRes) {
        setText(titleRes);
    }

    public void setDividerVis(boolean visible) {
        // A resource of 0 clears the background, so hiding the divider removes any other
        // background too.
        setBackgroundResource(visible ? R.drawable.row_divider : 0);
    }
}
