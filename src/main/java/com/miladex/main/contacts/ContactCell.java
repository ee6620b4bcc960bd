package com.miladex.main.contacts;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miladex.login.Nickname;

/**
 * A row of the older device list: the device's name; its slider opens the row to show the status.
 */
public class ContactCell extends LinearLayout {
    final TextView _name;
    final TextView _detail;
    public final Slider slider = new Slider();

    public ContactCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(_name = new TextView(context));
        addView(_detail = new TextView(context));
        _name.setTextSize(18);
        _detail.setVisibility(GONE);
    }

    public void setContact(Contact contact) {
        _name.setText(Nickname.display(contact.nickname));
        _detail.setText(contact.getStatus() == null ? "" : contact.getStatus());
    }

    /** Opens and closes the row's detail. */
    public class Slider {
        public void expand() {
            expand(false);
        }

        /** Restoring opens the row again as it was. */
        public void expand(boolean restoring) {
            _detail.setVisibility(VISIBLE);
        }

        public void shrink() {
            _detail.setVisibility(GONE);
        }
    }
}
