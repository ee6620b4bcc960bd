/*
 * Lays out a centred vertical column of progress bar, icon, title, message and button, all built
 * in code. The view starts hidden, and each call to show() decides which parts appear. Every part
 * is shown or hidden on each call, so nothing from an earlier state lingers. Example: show(true,
 * 0, 0, 0, 0, null) leaves only the spinner.
 */
package com.miladex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * What an empty list shows instead: an icon, a title, a message and an action, or a progress
 * while it loads. A resource of 0 leaves its part out.
 */
public class EmptyView extends LinearLayout {
    final ProgressBar _progress;
    final ImageView _icon;
    final TextView _title;
    final TextView _message;
    final Button _action;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(_progress = new ProgressBar(context));
        addView(_icon = new ImageView(context));
        addView(_title = new TextView(context));
        addView(_message = new TextView(context));
        addView(_action = new Button(context));
        hide();
    }

    public void show(boolean loading, int iconRes, int titleRes, int messageRes, int actionRes, View.OnClickListener action) {
        setVisibility(VISIBLE);
        _progress.setVisibility(loading ? VISIBLE : GONE);
        _icon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
        if (iconRes != 0) {
            _icon.setImageResource(iconRes);
        }
        showText(_title, titleRes);
        showText(_message, messageRes);
        showText(_action, actionRes);
        // Set even when actionRes is 0 and the button is hidden; a null listener replaces the
        // earlier one.
        _action.setOnClickListener(action);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shared by title, message and button, since a Button is a TextView.
     */
    private static void showText(TextView view, int textRes) {
        view.setVisibility(textRes == 0 ? GONE : VISIBLE);
        if (textRes != 0) {
            view.setText(textRes);
        }
    }
}
