/*
 * An empty event; PlaceEditFragment posts it after removing a place.
 */
package com.miladex.event;

public class PlaceRemoveEvent {
}
