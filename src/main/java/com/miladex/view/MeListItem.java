/*
 * Builds a horizontal row in code: an icon, a weighted column holding the title and subtext, then
 * a badge image, an arrow text and a switch. The badge and the switch start hidden, and callers
 * show them as needed. Every show and hide goes through ViewUtils.setVisible, which uses GONE, so
 * hidden parts take no room. The switch listener is kept in a field so setSwitchChecked can change
 * the state without firing it, while toggleSwitch leaves it attached and fires it.
 */
package com.miladex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.miladex.util.ViewUtils;

/**
 * An entry of the Me tab: icon, text and subtext, then a badge, an arrow or a switch.
 */
public class MeListItem extends LinearLayout {
    final ImageView _icon;
    final TextView _text;
    final TextView _subText;
    final ImageView _subIcon;
    final TextView _arrow;
    final Switch _switch;
    /**
     * Null until setSwitchClicked runs; setSwitchChecked reattaches whatever this holds, so it
     * must match the listener on the switch.
     */
    private CompoundButton.OnCheckedChangeListener _listener;

    public MeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(_icon = new ImageView(context));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(_text = new TextView(context));
        texts.addView(_subText = new TextView(context));
        // Width 0 with weight 1 gives the text column all the space the fixed-size views leave,
        // which pushes the badge, arrow and switch to the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(_subIcon = new ImageView(context));
        addView(_arrow = new TextView(context));
        _arrow.setText("\u203a");
        addView(_switch = new Switch(context));
        // The arrow is left visible, so a new row shows icon, texts and arrow until a caller
        // changes it.
        hideSubIcon();
        hideSwitch();
    }

    public void setIcon(int resId) {
        _icon.setImageResource(resId);
    }

    public void setText(int resId) {
        _text.setText(resId);
    }

    public void setSubText(String text) {
        _subText.setText(text);
    }

    public void setSubText(int resId) {
        _subText.setText(resId);
    }

    /** 0 shows no badge. */
    public void setSubIcon(int resId) {
        // The image and its visibility are separate, so setting an image does not show the badge;
        // showSubIcon is still needed.
        _subIcon.setImageResource(resId);
    }

    public void showSubIcon() {
        ViewUtils.setVisible(_subIcon, true);
    }

    public void hideSubIcon() {
        ViewUtils.setVisible(_subIcon, false);
    }

    public void showArrow() {
        ViewUtils.setVisible(_arrow, true);
    }

    public void hideArrow() {
        ViewUtils.setVisible(_arrow, false);
    }

    public void showSwitch() {
        ViewUtils.setVisible(_switch, true);
    }

    public void hideSwitch() {
        ViewUtils.setVisible(_switch, false);
    }

    public void setSwitchClicked(CompoundButton.OnCheckedChangeListener listener) {
        _listener = listener;
        // The listener is stored before it is attached so a later quiet change restores this same
        // one; passing null leaves the switch with no listener.
        _switch.setOnCheckedChangeListener(listener);
    }

    public void setSwitchChecked(boolean checked) {
        // If setSwitchClicked was never called, _listener is null and the switch ends up with no
        // listener.
        ViewUtils.setCheckedQuietly(_switch, checked, _listener);
    }

    /** As a tap on the switch. */
    public void toggleSwitch() {
        // The listener stays attached here, so flipping the state runs it, unlike
        // setSwitchChecked.
        _switch.toggle();
    }
}
