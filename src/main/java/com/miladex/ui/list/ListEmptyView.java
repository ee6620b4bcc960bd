package com.miladex.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.miladex.R;

/**
 * What the older device list shows instead of rows. States: -1 hidden, 0 signing in, 1 no other
 * devices, 2 offline, 4 signed out.
 */
public class ListEmptyView extends TextView {

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public static void setState(ListEmptyView view, int state) {
        if (state == -1) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                view.setText(R.string.list_signing_in);
                break;
            case 1:
                view.setText(R.string.list_no_devices);
                break;
            case 2:
                view.setText(R.string.list_offline);
                break;
            default:
                view.setText(R.string.list_signed_out);
                break;
        }
    }

    /** Signing in took too long: the user is asked to sign in again. */
    public void showLoginButton() {
        setVisibility(View.VISIBLE);
        setText(R.string.list_sign_in_again);
    }
}
