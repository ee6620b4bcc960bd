/*
 * Builds a row by code. A weighted text column holds the title and subtitle, and the plan icon, a
 * hidden buy button and a switch follow it. The row's id is read once, when the row is built, to
 * become the switch's tag. setChecked depends on the listener kept by setSwitchChangedListener.
 * The divider and the background color share the view's one background.
 */
package com.miladex.main.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.trackview.shentan.R;

import com.miladex.util.ActivityHelper;
import com.miladex.util.ViewUtils;

/**
 * A settings row: title, subtitle, the plan that brings it, a buy button (hidden until asked for)
 * and a switch. The switch's tag is the row's id, so one listener can serve every row.
 */
public class CheckedTextRow extends LinearLayout {
    final TextView _title;
    final TextView _subtitle;
    final ImageView _planIcon;
    final Button _buy;
    final Switch _switch;
    private CompoundButton.OnCheckedChangeListener _listener;

    public CheckedTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(_title = new TextView(context));
        texts.addView(_subtitle = new TextView(context));
        // Width 0 with weight 1 gives the text column all the leftover width, pushing the icon,
        // button and switch to the far end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(_planIcon = new ImageView(context));
        addView(_buy = new Button(context));
        _buy.setText(R.string.buy);
        _buy.setVisibility(GONE);
        _buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subscription page with the fixed argument 2, whatever the row is.
                ActivityHelper.openSubscriptionPage(getContext(), 2);
            }
        });
        addView(_switch = new Switch(context));
        // The id comes from android:id in the attributes, read by the View constructor. A row with
        // no id gets View.NO_ID as its tag, and a later setId does not update the tag.
        _switch.setTag(getId());
        // The divider is on by default.
        setDividerVis(true);
    }

    public void setTitle(int resId) {
        _title.setText(resId);
    }

    public void setTitle(String title) {
        _title.setText(title);
    }

    public void setSubtitle(int resId) {
        _subtitle.setText(resId);
    }

    public void setSubtitle(String subtitle) {
        _subtitle.setText(subtitle);
    }

    public void setSwitchChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept so setChecked can hand the same listener to ViewUtils.setCheckedQuietly. Before
        // this is called, that listener is null.
        _listener = listener;
        _switch.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked) {
        ViewUtils.setCheckedQuietly(_switch, checked, _listener);
    }

    public void setPlanIcon(int resId) {
        _planIcon.setImageResource(resId);
    }

    public void setRowBackgroundColor(int color) {
        // Sets the same background as setDividerVis, so whichever is called last wins.
        setBackgroundColor(color);
    }

    public void setShowToggle(boolean show) {
        ViewUtils.setVisible(_switch, show);
    }

    public void setDividerVis(boolean visible) {
        // A resource of 0 clears the background, including any color set by setRowBackgroundColor.
        setBackgroundResource(visible ? R.drawable.row_divider : 0);
    }

    public void setBuyButtonVis(boolean visible) {
        ViewUtils.setVisible(_buy, visible);
    }
}
