/*
 * An event carrying one PlaceInfo, fixed at construction and read through getPlace.
 */
package com.miladex.event;

import com.miladex.geofencing.PlaceInfo;

public class PlaceSelectEvent {
    private final PlaceInfo place;

    public PlaceSelectEvent(PlaceInfo place) {
        this.place = place;
    }

    public PlaceInfo getPlace() {
        return place;
    }
}
