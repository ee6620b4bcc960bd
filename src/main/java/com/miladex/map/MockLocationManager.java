package com.miladex.map;

/**
 * A debug aid: whether the app reports a made-up location instead of the phone's.
 */
public class MockLocationManager {
    private static MockLocationManager instance;
    private boolean enabled;

    public static MockLocationManager getInstance() {
        if (instance == null) {
            instance = new MockLocationManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
