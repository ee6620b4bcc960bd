/*
 * A tab made of a circle image and a text label whose look follows an integer state. The
 * constructor inflates view_tab into itself and binds _text and _image, and setState stores the
 * state and restyles both views at once.
 */
package com.miladex.billing;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trackview.shentan.R;

import com.miladex.base.AppHelper;

public class TabView extends LinearLayout {

    @BindView(R.id.text) TextView _text;
    @BindView(R.id.image) ImageView _image;

    /**
     * Only 1 gives the selected look; 0 and any other value keep the defaults.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
        applyState();
    }

    private void applyState() {
        // The defaults describe the unselected look, and case 1 overrides all three values
        // together.
        int imageRes = R.drawable.circle_small_gray;
        int textColorRes = R.color.text_light;
        int textSizeRes = R.integer.text_normal;
        switch (state) {
            case 0:
                break;
            case 1:
                imageRes = R.drawable.circle_big_blue;
                textColorRes = R.color.ui_bg_blue;
                textSizeRes = R.integer.text_lg;
                break;
        }
        _image.setImageResource(imageRes);
        _text.setTextColor(AppHelper.getResources().getColor(textColorRes));
        // The integer resource is passed to setTextSize as a plain number, which TextView reads as
        // scaled pixels.
        _text.setTextSize(AppHelper.getResources().getInteger(textSizeRes));
    }

    public void setText(int resId) {
        _text.setText(resId);
    }

    protected TabView(Context context) {
        super(context);
        // Binding has to follow inflate, because the bound ids only exist once the layout has been
        // inflated into this view.
        inflate(context, R.layout.view_tab, this);
        ButterKnife.bind(this);
    }
}
