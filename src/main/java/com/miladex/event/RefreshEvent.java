package com.miladex.event;

/**
 * Asks a screen to refresh what it shows; type tells which part.
 */
public class RefreshEvent {
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
