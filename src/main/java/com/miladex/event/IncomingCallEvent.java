/*
 * An event carrying one jid string, in a public writable field.
 */
package com.miladex.event;

public class IncomingCallEvent {
    public String jid;

    public IncomingCallEvent(String jid) {
        this.jid = jid;
    }
}
