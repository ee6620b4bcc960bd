package com.google.android.gms.location;

import android.content.Context;

/** Stand-in for Google Play services' LocationServices: the phone's one geofencing client. */
public class LocationServices {
    private static GeofencingClient client;

    public static synchronized GeofencingClient getGeofencingClient(Context context) {
        if (client == null) {
            client = new GeofencingClient();
        }
        return client;
    }
}
