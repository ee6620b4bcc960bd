package com.miladex.event;

public class NoAudioDataEvent {
    // The time of no data.
    public int time;

    public NoAudioDataEvent(int time) {
        this.time = time;
    }
}
