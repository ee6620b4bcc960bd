/*
 * Lays out a weighted title, which can carry a left icon, and a switch after it. The switch's tag
 * is the id set in the layout attributes, read when the control is built. setSwitchClicked stores
 * the listener that setSwitchChecked later passes to ViewUtils.setCheckedQuietly.
 */
package com.miladex.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.miladex.util.ViewUtils;

/**
 * A control with an icon, a title and a switch whose tag is the control's id.
 */
public class ControlContainer extends LinearLayout {
    final TextView _title;
    final Switch _switch;
    private CompoundButton.OnCheckedChangeListener _listener;

    public ControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(_title = new TextView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(_switch = new Switch(context));
        // The id is known here only when it comes from android:id. Without one the tag is
        // View.NO_ID, and a later setId leaves it unchanged.
        _switch.setTag(getId());
    }

    public void setTitle(int resId) {
        _title.setText(resId);
    }

    public void setLeftDrawable(int resId) {
        _title.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setSwitchClicked(CompoundButton.OnCheckedChangeListener listener) {
        // Until this is called, setSwitchChecked passes a null listener.
        _listener = listener;
        _switch.setOnCheckedChangeListener(listener);
    }

    public void setSwitchChecked(boolean checked) {
        ViewUtils.setCheckedQuietly(_switch, checked, _listener);
    }
}
