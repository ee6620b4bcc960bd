package com.miladex.camera;

import com.miladex.base.Prefs;

/**
 * Local monitoring: this phone watches by itself, with no viewer connected. The choice is kept in
 * the settings.
 */
public class LocalMonitor {
    private static final String KEY = "PREF_LOCAL_MONITOR";
    private static final LocalMonitor instance = new LocalMonitor();

    public static LocalMonitor get() {
        return instance;
    }

    public boolean isEnabled() {
        return Prefs.getPrefs().getBoolean(KEY, false);
    }

    public void setEnabled(boolean enabled) {
        Prefs.putBoolean(KEY, enabled);
    }
}
