/*
 * An event carrying one final message; PlaceActivity shows it as a toast.
 */
package com.miladex.event;

public class PlaceErrorEvent {
    public final String message;

    public PlaceErrorEvent(String message) {
        this.message = message;
    }
}
