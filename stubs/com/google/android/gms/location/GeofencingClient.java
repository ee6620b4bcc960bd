package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' GeofencingClient; the phone's geofencing service is a host
 * program missing here. It keeps the registered fences by request id with the PendingIntent they
 * report to. failNext makes the next call fail with a status code, as the service does; deliver
 * sends a fence's transition to its PendingIntent, as the service does when the phone crosses it.
 */
public class GeofencingClient {
    private final Map<String, Geofence> fences = new LinkedHashMap<>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<>();
    private Integer failStatus;

    public synchronized Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        Task<Void> failed = failed();
        if (failed != null) {
            return failed;
        }
        for (Geofence fence : request.geofences) {
            fences.put(fence.requestId, fence);
            intents.put(fence.requestId, pendingIntent);
        }
        return new Task<>(null, null);
    }

    public synchronized Task<Void> removeGeofences(List<String> requestIds) {
        Task<Void> failed = failed();
        if (failed != null) {
            return failed;
        }
        for (String id : requestIds) {
            fences.remove(id);
            intents.remove(id);
        }
        return new Task<>(null, null);
    }

    public synchronized Task<Void> removeGeofences(PendingIntent pendingIntent) {
        Task<Void> failed = failed();
        if (failed != null) {
            return failed;
        }
        for (String id : new ArrayList<>(intents.keySet())) {
            if (intents.get(id).equals(pendingIntent)) {
                fences.remove(id);
                intents.remove(id);
            }
        }
        return new Task<>(null, null);
    }

    /** The request ids of the fences registered now, in the order they were added. */
    public synchronized List<String> getRequestIds() {
        return new ArrayList<>(fences.keySet());
    }

    /** The transition types a registered fence reports, or 0 when it is not registered. */
    public synchronized int getTransitionTypes(String requestId) {
        Geofence fence = fences.get(requestId);
        return fence == null ? 0 : fence.transitionTypes;
    }

    public synchronized void failNext(int statusCode) {
        failStatus = statusCode;
    }

    /** Reports a transition of a registered fence whose types include it; false otherwise. */
    public synchronized boolean deliver(Context context, String requestId, int transition) throws PendingIntent.CanceledException {
        Geofence fence = fences.get(requestId);
        if (fence == null || (fence.transitionTypes & transition) == 0) {
            return false;
        }
        Intent data = new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_ID, requestId);
        intents.get(requestId).send(context, 0, data);
        return true;
    }

    private Task<Void> failed() {
        if (failStatus == null) {
            return null;
        }
        Task<Void> task = new Task<>(null, new ApiException(failStatus));
        failStatus = null;
        return task;
    }
}
