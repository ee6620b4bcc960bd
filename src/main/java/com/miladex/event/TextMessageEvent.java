/*
 * An event carrying a from string and a message string, both public and writable.
 */
package com.miladex.event;

public class TextMessageEvent {
    public String from;
    public String message;

    public TextMessageEvent(String from, String message) {
        this.from = from;
        this.message = message;
    }
}
