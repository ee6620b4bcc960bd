/*
 * Reads one value from the phone's secure settings. When the setting is absent, LOCATION_MODE_OFF
 * is returned instead.
 */
package com.miladex.map;

import android.content.Context;
import android.provider.Settings;

public class LocationServiceHelper {

    /** The phone's location mode, one of Settings.Secure.LOCATION_MODE_*. */
    public static int getLocationMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }
}
