package com.miladex.map.locationhistory;

import com.miladex.base.Prefs;

/**
 * Whether this phone records where it has been; the choice is kept in the settings.
 */
public class LocationHistoryManager {
    private static final String KEY = "PREF_LOCATION_HISTORY";
    private static LocationHistoryManager instance;

    public static LocationHistoryManager getInstance() {
        if (instance == null) {
            instance = new LocationHistoryManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return Prefs.getPrefs().getBoolean(KEY, false);
    }

    public void start() {
        Prefs.putBoolean(KEY, true);
    }

    public void stop() {
        Prefs.putBoolean(KEY, false);
    }
}
