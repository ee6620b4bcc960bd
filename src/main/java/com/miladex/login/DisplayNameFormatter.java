package com.miladex.login;

/**
 * A device name as the screens show it: without surrounding blanks; none shows as empty.
 */
public class DisplayNameFormatter {

    public static String format(String name) {
        return name == null ? "" : name.trim();
    }
}
