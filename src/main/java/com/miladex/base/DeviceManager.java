package com.miladex.base;

import android.os.Build;

import com.miladex.main.devices.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This phone as one of the user's devices, and the values the app keeps about devices.
 */
public class DeviceManager {
    private static DeviceManager instance;
    private Device current;
    private final Map<String, Device> devices = new LinkedHashMap<>();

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

    /** The devices known to this phone, by uid. */
    public Map<String, Device> getDevices() {
        return devices;
    }

    public Collection<String> getDeviceNames() {
        List<String> names = new ArrayList<>();
        for (Device device : devices.values()) {
            names.add(device.name);
        }
        return names;
    }

    /** A device's uid, made from its name: the same name always gives the same uid. */
    public static String toUid(String name) {
        return name == null ? "" : name.trim().toLowerCase(Locale.US).replaceAll("[^\\p{L}\\p{N}]+", "_");
    }

    /** Keeps the device itself, with all its details, unless its uid is known already. */
    public void registerDevice(Device device) {
        if (!devices.containsKey(device.uid)) {
            devices.put(device.uid, device);
        }
    }

    public Device findDevice(String uid) {
        return devices.get(uid);
    }

    private boolean hasStatus(String uid, String status) {
        Device device = devices.get(uid);
        return device != null && status.equals(device.status);
    }

    public boolean isConnected(String uid) {
        return hasStatus(uid, "Connected");
    }

    public boolean isOnline(String uid) {
        return hasStatus(uid, "Online") || isConnected(uid);
    }

    public boolean isLocked(String uid) {
        return hasStatus(uid, "Locked");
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
