/*
 * Turns a failed geofence task's exception into a message for the user, and logs one analytics
 * event per failure under the caller's type tag. An ApiException is mapped by its status code in
 * codeMessage; any other exception gets the generic failure tip.
 */
package com.miladex.geofencing;

import cn.trackview.shentan.R;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.miladex.analytics.Analytics;
import com.miladex.base.AppHelper;

class GeofenceErrors {
    /**
     * GeofenceManager's task listener passes PLACE_ADD or PLACE_REMOVE as type, and it goes
     * unchanged into the analytics label.
     */
    public static String errorMessage(Exception e, String type) {
        String errMsg = "";
        if (e instanceof ApiException) {
            errMsg = codeMessage(((ApiException) e).getStatusCode(), type);
        } else {
            Analytics.logEvent("GEOFENCE_EXCEPTION", "GEOFENCE_UNKNOWN_ERROR", type);
            errMsg = AppHelper.getString(R.string.geo_fence_failed_tip);
        }
        return errMsg;
    }

    public static String codeMessage(int code, String type) {
        String errMsg = "";
        switch (code) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                Analytics.logEvent("GEOFENCE_EXCEPTION", "GEOFENCE_NOT_AVAILABLE", type);
                // Besides returning the location-off text, this sets the shared manager's active
                // flag, so isActive reports true from here on.
                GeofenceManager.getInstance().activate();
                errMsg = AppHelper.getString(R.string.location_service_off_content);
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                Analytics.logEvent("GEOFENCE_EXCEPTION", "GEOFENCE_TOO_MANY_GEOFENCES", type);
                errMsg = AppHelper.getString(R.string.geo_fence_failed_tip);
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                Analytics.logEvent("GEOFENCE_EXCEPTION", "GEOFENCE_TOO_MANY_PENDING_INTENTS", type);
                errMsg = AppHelper.getString(R.string.geo_fence_failed_tip);
                break;
            default:
                // Unknown codes are logged with the number appended, e.g. code 7 gives
                // "GEOFENCE_UNKNOWN_ERROR code:7".
                Analytics.logEvent("GEOFENCE_EXCEPTION", "GEOFENCE_UNKNOWN_ERROR code:" + code, type);
                errMsg = AppHelper.getString(R.string.geo_fence_failed_tip);
        }
        return errMsg;
    }
}
