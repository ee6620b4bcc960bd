package com.miladex.base;

/**
 * What the older code asks about this device and this build.
 */
public class VDevice {
    private static final char PLATFORM_ANDROID = 'a';

    public static int getVersionPlatform() {
        return PLATFORM_ANDROID;
    }
}
