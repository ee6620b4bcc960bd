package com.google.android.gms.location;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

/** Stand-in for Google Play services' GeofencingEvent: the transition a broadcast carries. */
public class GeofencingEvent {
    static final String EXTRA_TRANSITION = "gms.geofence.transition";
    static final String EXTRA_REQUEST_ID = "gms.geofence.request_id";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    /**
     * Always one fence rebuilt from the intent here; Play services returns null for an intent that
     * is no transition alert.
     */
    public List<Geofence> getTriggeringGeofences() {
        return Collections.singletonList(new Geofence(intent.getStringExtra(EXTRA_REQUEST_ID), getGeofenceTransition()));
    }
}
