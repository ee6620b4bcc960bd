package com.miladex.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.trackview.shentan.R;

/**
 * One cell of the subscription table: a mark for a supported or unsupported feature, or a text. A
 * checked cell is tinted; with the overlay on, a checked cell stands out more (the chosen price).
 */
public class CellContainer extends TextView {
    private boolean checked;
    private boolean showOverlay;

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setSupported() {
        setText(R.string.cell_supported);
    }

    public void setUnsupported() {
        setText(R.string.cell_unsupported);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setShowOverlayWhenChecked(boolean show) {
        showOverlay = show;
        refresh();
    }

    private void refresh() {
        int color = !checked ? android.R.color.transparent
                : (showOverlay ? R.color.cell_overlay : R.color.cell_checked);
        setBackgroundColor(getResources().getColor(color));
    }
}
