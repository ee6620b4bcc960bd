/*
 * An event carrying one state string, in a public writable field.
 */
package com.miladex.event;

public class StateChangeEvent {
    public String state;

    public StateChangeEvent(String state) {
        this.state = state;
    }
}
