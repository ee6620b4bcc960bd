/*
 * An empty event; PlaceEditFragment posts it after changing a place's alerts.
 */
package com.miladex.event;

public class PlaceUpdateEvent {
}
