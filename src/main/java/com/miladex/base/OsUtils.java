package com.miladex.base;

/**
 * A device's system as the stores name it ("android", "ios", anything else a computer), as the
 * device type codes: 1 Android, 2 iOS, 0 computer.
 */
public class OsUtils {

    public static int parseOs(String os) {
        if ("android".equalsIgnoreCase(os)) {
            return 1;
        } else if ("ios".equalsIgnoreCase(os)) {
            return 2;
        }
        return 0;
    }
}
