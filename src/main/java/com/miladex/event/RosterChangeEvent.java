/*
 * An event carrying one roster string, fixed at construction, read through getRoster.
 */
package com.miladex.event;

public class RosterChangeEvent {
    private final String roster;

    public RosterChangeEvent(String roster) {
        this.roster = roster;
    }

    public String getRoster() {
        return roster;
    }
}
