/*
 * Marker event with no data; its type alone is the message.
 */
package com.miladex.event;

public class LoginTimeoutEvent {
}
