package com.miladex.event;

/**
 * The phone's network connection changed.
 */
public class NetworkChangeEvent {
}
