package com.miladex.base;

import android.os.Build;

import com.miladex.main.devices.Device;

/**
 * This phone as one of the user's devices, and the values the app keeps about devices.
 */
public class DeviceManager {
    private static DeviceManager instance;
    private Device current;

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** This phone: its name as the user set it (the model until then) and the signed-in user. */
    public Device getCurrentDevice() {
        if (current == null) {
            current = new Device();
            current.name = Prefs.getPrefs().getString("PREF_DEVICE_NAME", Build.MODEL);
            current.username = Prefs.getUsername();
            current.deviceId = Prefs.getPrefs().getString("PREF_DEVICE_ID", "");
            current.type = 1;
        }
        return current;
    }

    /** This phone's make and model. */
    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** A value kept for the devices under the key, e.g. "lsB", the device that broadcasts. */
    public String getValue(String key) {
        return Prefs.getPrefs().getString("DM_" + key, "");
    }
}
