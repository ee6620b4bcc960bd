/*
 * An event with no fields; only its type tells subscribers anything.
 */
package com.miladex.event;

public class PlaceSyncEvent {
}
