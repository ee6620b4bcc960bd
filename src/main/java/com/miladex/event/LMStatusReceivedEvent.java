package com.miladex.event;

/**
 * Another device's local monitoring status: data holds its bits (1 local monitoring, 2 motion
 * detection, 4 smoke detection).
 */
public class LMStatusReceivedEvent {
    public String jid;
    public String data;

    public LMStatusReceivedEvent(String jid, String data) {
        this.jid = jid;
        this.data = data;
    }
}
