package com.miladex.event;

/**
 * No video data event.
 */
public class NoVideoDataEvent {
    // The time of no data.
    public int time;

    /**
     * The time is stored exactly as given, with no range or unit check.
     */
    public NoVideoDataEvent(int time) {
        this.time = time;
    }
}
