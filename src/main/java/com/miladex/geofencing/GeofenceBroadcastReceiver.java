/*
 * Turns each geofence transition into one notification per triggering place whose name is still
 * known, worded for entering or leaving.
 */
package com.miladex.geofencing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.trackview.shentan.R;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the geofencing service's transitions and tells the user which place was entered or
 * left.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    static final String CHANNEL = "places";

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // Any transition other than entering, such as leaving, gets the left wording.
        int text = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER
                ? R.string.place_entered : R.string.place_left;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; creating one that already exists leaves
        // it in place, so doing it on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.place_alert), NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (Geofence fence : event.getTriggeringGeofences()) {
            String name = GeofenceManager.getInstance().getPlaceName(fence.getRequestId());
            // A fence whose place name is not found gets no notification.
            if (name != null) {
                // The notification id comes from the request id, so a later transition of the same
                // place replaces its earlier notification.
                manager.notify(fence.getRequestId().hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                        .setSmallIcon(R.drawable.ic_geofencing)
                        .setContentTitle(context.getString(R.string.place_alert))
                        .setContentText(context.getString(text, name))
                        .build());
            }
        }
    }
}
