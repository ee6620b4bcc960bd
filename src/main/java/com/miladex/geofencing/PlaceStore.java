package com.miladex.geofencing;

import com.miladex.main.devices.Device;

import java.util.ArrayList;

/**
 * The places the screens show: this phone's places as GeofenceManager last held them.
 */
public class PlaceStore {
    private static PlaceStore instance;
    private final ArrayList<PlaceInfo> places = new ArrayList<>();

    public static PlaceStore getInstance() {
        if (instance == null) {
            instance = new PlaceStore();
            instance.reload();
        }
        return instance;
    }

    public void reload() {
        places.clear();
        ArrayList<PlaceInfo> current = GeofenceManager.getInstance().getPlaces();
        if (current != null) {
            places.addAll(current);
        }
    }

    /** A copy the caller may sort; the places kept here are this phone's, so device and self pick none. */
    public ArrayList<PlaceInfo> getPlaces(Device device, boolean self) {
        return new ArrayList<>(places);
    }
}
