/*
 * An event carrying one jid string, in a public writable field.
 */
package com.miladex.event;

public class PreIncomingCallEvent {
    public String jid;

    public PreIncomingCallEvent(String jid) {
        this.jid = jid;
    }
}
