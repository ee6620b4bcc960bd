/*
 * Mutable holder for a single int type value.
 */
package com.miladex.storage.event;

public class FileUpdateEvent {
    int type;

    public FileUpdateEvent(int type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
