package com.miladex.main.devices;

import android.content.Context;
import android.widget.TextView;

/**
 * A row of the boat edition's list: the camera's name.
 */
public class BoatDeviceCell extends TextView {

    public BoatDeviceCell(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextSize(18);
    }

    public void setDevice(Device device) {
        setText(device.name);
    }
}
