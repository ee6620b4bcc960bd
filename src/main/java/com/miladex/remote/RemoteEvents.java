package com.miladex.remote;

/**
 * What other devices tell this one.
 */
public class RemoteEvents {

    /** Another device changed a setting of this one. */
    public static class RemoteDeviceEvent {
    }
}
