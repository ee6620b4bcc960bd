/*
 * Mutable holder for a single int result code.
 */
package com.miladex.storage.event;

public class CloudLoginEvent {
    int result;

    public CloudLoginEvent(int result) {
        this.result = result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
