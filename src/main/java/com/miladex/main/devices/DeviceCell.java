package com.miladex.main.devices;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trackview.shentan.R;

/**
 * A row of the devices list: the device's name, then its state, owner and kind. A row whose place
 * the plan covers is a usable device unless it is locked; a locked one needs a purchase, or an
 * upgrade where its place is covered.
 */
public class DeviceCell extends LinearLayout {
    final TextView _name;
    final TextView _detail;
    private Device device;
    private boolean focused;
    private boolean locked;

    public DeviceCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(_name = new TextView(context));
        addView(_detail = new TextView(context));
        _name.setTextSize(18);
    }

    public void setDevice(Device device) {
        this.device = device;
        _name.setText(device.name);
    }

    public boolean hasUid(String uid) {
        return device != null && device.uid != null && device.uid.equals(uid);
    }

    public void updateState(boolean focused, boolean connected, boolean locked, boolean online, boolean selected,
                            String owner, String model) {
        this.focused = focused;
        this.locked = locked;
        int state = locked ? R.string.device_locked : connected ? R.string.device_connected
                : online ? R.string.device_online : R.string.device_offline;
        _detail.setText(getContext().getString(state) + " \u00b7 " + owner + " \u00b7 " + model
                + (focused ? "" : " \u00b7 " + getContext().getString(R.string.device_not_covered)));
        setHighlighted(selected);
    }

    public void setHighlighted(boolean highlighted) {
        setBackgroundResource(highlighted ? R.color.cell_checked : android.R.color.transparent);
    }

    public boolean isDevice() {
        return focused && !locked;
    }

    public boolean needsPurchase() {
        return locked && !focused;
    }

    public boolean needsUpgrade() {
        return locked && focused;
    }
}
