/*
 * Keeps the user's saved places in one process-wide instance and mirrors them as Play Services
 * geofences. init loads the encrypted list from preferences when the in-memory list is empty and
 * registers it in one batch. onCloudSync compares a cloud copy with that list, removing and adding
 * single fences, then saves the result locally and to the cloud. Each add or remove reports
 * failure through GeofenceErrors as a PlaceErrorEvent on the EventBus. All registrations share one
 * cached PendingIntent aimed at GeofenceBroadcastReceiver, and removeAllGeofences clears fences
 * through that same intent.
 */
package com.miladex.geofencing;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miladex.base.AppVariant;
import com.miladex.base.Prefs;
import com.miladex.base.VieApplication;
import com.miladex.billing.BillingManager2;
import com.miladex.event.EventBus;
import com.miladex.event.PlaceErrorEvent;
import com.miladex.event.PlaceSyncEvent;
import com.miladex.storage.call.DataStore;
import com.miladex.util.CipherUtils;
import com.miladex.util.Logger2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GeofenceManager {

    /**
     * Created on the first getInstance call; getInstance does no synchronization.
     */
    private static GeofenceManager instance;

    /**
     * Set only when AppVariant.shouldUpdate() is true at construction; init and onCloudSync return
     * early in the other case.
     */
    private GeofencingClient geofencingClient;
    /**
     * Cached by getPendingIntent, so every add and removeAllGeofences refer to the same broadcast.
     */
    private PendingIntent pendingIntent;
    /**
     * In-memory place list; null until init, onCloudSync or setPlaces fills it, so getPlaces can
     * return null.
     */
    private ArrayList<PlaceInfo> places;
    /**
     * Set by activate, which GeofenceErrors calls when geofencing is reported unavailable, and
     * cleared by deactivate.
     */
    private boolean active = false;

    private GeofenceManager() {
        if (AppVariant.shouldUpdate())
            geofencingClient = LocationServices.getGeofencingClient(VieApplication.getAppContext());
    }

    public static GeofenceManager getInstance() {
        if (instance == null)
            instance = new GeofenceManager();
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    public void init() {
        Logger2.info("GeoFence init !!!");
        if (!AppVariant.shouldUpdate())
            return;

        // Plans below level 3 keep no fences: reset removes every registered fence and empties the
        // list.
        if (BillingManager2.getInstance().getPlanLevel() < 3) {
            Logger2.info("GeoFence init Plan not support, close.");
            reset();
        } else {
            // Loads only when the list is null or empty, so a repeat init with places in memory
            // registers nothing.
            if (places == null || places.size() <= 0) {
                String placeStr = Prefs.getPlaceData();
                Logger2.debug("GeoFence init placeStr -->" + placeStr);
                if (TextUtils.isEmpty(placeStr)) {
                    places = new ArrayList<>();
                } else {
                    try {
                        Type placeType = new TypeToken<List<PlaceInfo>>() {
                        }.getType();
                        // A failed decrypt or parse leaves places as it was; the null check below
                        // turns a null result into an empty list.
                        places = new Gson().fromJson(CipherUtils.decrypt(placeStr, "YOUR_CIPHER_KEY"), placeType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (places == null)
                    places = new ArrayList<>();
                registerGeofences(places);
                Logger2.info("GeoFence init place size -->" + places.size());
            }
        }

    }

    public void deactivate() {
        active = false;
        // Re-adds the in-memory places; registerGeofences makes no call when the list is null or
        // empty.
        registerGeofences(places);
    }

    public void activate() {
        active = true;
    }

    /**
     * When cloudPull is true, the cloud copy is merged into local places and saved; a cloud copy
     * that can't be read leaves them as they are and ends the sync. Otherwise PlaceStore reloads
     * and listeners get a PlaceSyncEvent.
     */
    public void onCloudSync(boolean cloudPull) {
        if (!AppVariant.shouldUpdate())
            return;

        Logger2.debug("cloudUpdate !!!");

        if (cloudPull) {
            String cloudPlace = DataStore.getInstance().getCloudPlaces();
            ArrayList<PlaceInfo> cloudPlaces = new ArrayList<>();
            if (!TextUtils.isEmpty(cloudPlace)) {
                try {
                    Type placeType = new TypeToken<List<PlaceInfo>>() {
                    }.getType();
                    // If decryption or parsing fails, the local places and fences stay as they are.
                    cloudPlaces = new Gson().fromJson(CipherUtils.decrypt(cloudPlace, "YOUR_CIPHER_KEY"), placeType);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // An empty cloud string leaves cloudPlaces empty, which mergePlaces treats as clearing
            // every place.
            mergePlaces(cloudPlaces);
            savePlaces();
        }
        PlaceStore.getInstance().reload();
        EventBus.post(new PlaceSyncEvent());
    }

    private void mergePlaces(ArrayList<PlaceInfo> cloudPlaces) {
        Logger2.debug("mergeData !!!");
        // A cloud list with no places removes all fences and clears the local list.
        if (cloudPlaces == null || cloudPlaces.size() == 0) {
            reset();
            return;
        }

        // With nothing local, the whole cloud list is copied in and registered as one batch
        // request.
        if (places == null || places.size() == 0) {
            places = new ArrayList<>();
            places.addAll(cloudPlaces);
            registerGeofences(places);
            return;
        }

        ArrayList<PlaceInfo> newPlaces = new ArrayList<>();
        // The diff relies on PlaceInfo.equals, which compares every field, so a changed place
        // counts as removed and added: local A with radius 100 against cloud A with radius 200
        // unregisters A's id, then registers the new A.
        for (PlaceInfo info : places) {
            if (!cloudPlaces.contains(info)) {
                Logger2.debug("Place Remove " + info.getName());
                unregisterGeofence(info);
            } else {
                newPlaces.add(info);
            }
        }

        for (PlaceInfo info : cloudPlaces) {
            if (!places.contains(info)) {
                Logger2.debug("Place Add " + info.getName());
                registerGeofence(info);
                newPlaces.add(info);
            }
        }

        // The result holds the kept local places in their old order, followed by the cloud places
        // that were new.
        places = newPlaces;
    }

    public ArrayList<PlaceInfo> getPlaces() {
        return places;
    }

    /**
     * Stores the caller's list object itself and saves it; no fences are added or removed here.
     */
    public void setPlaces(ArrayList<PlaceInfo> places) {
        this.places = places;
        savePlaces();
    }

    /**
     * The whole list is serialised to JSON and encrypted before it is stored, here and in the
     * cloud.
     */
    void savePlaces() {
        Prefs.setPlaceData(CipherUtils.encrypt(new Gson().toJson(places), "YOUR_CIPHER_KEY"));
        DataStore.getInstance().setCloudPlaces(Prefs.getPlaceData());
    }

    /**
     * Memory is searched first; preferences are read only when the list is null or empty, so a
     * non-empty list without the id returns null.
     */
    public String getPlaceName(String placeId) {
        if (places == null || places.size() == 0)
            return lookupPlaceName(placeId);

        for (PlaceInfo place : places) {
            if (place.getId().equals(placeId))
                return place.getName();
        }

        return null;
    }

    // Falls back to the places saved in preferences.
    private String lookupPlaceName(String placeId) {

        String placeStr = Prefs.getPlaceData();
        if (TextUtils.isEmpty(placeStr))
            return null;

        ArrayList<PlaceInfo> places;
        try {
            Type placeType = new TypeToken<List<PlaceInfo>>() {
            }.getType();
            places = new Gson().fromJson(CipherUtils.decrypt(placeStr, "YOUR_CIPHER_KEY"), placeType);
            if (places == null || places.size() == 0)
                return null;

            for (PlaceInfo place : places) {
                if (place.getId().equals(placeId))
                    return place.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    public void removeGeofence(PlaceInfo place) {
        unregisterGeofence(place);
    }

    public void addGeofence(PlaceInfo place) {
        registerGeofence(place);
    }

    public void reAddGeofence(PlaceInfo place) {
        registerGeofence(place);
    }

    /**
     * An initial trigger of 0 means no transition fires merely because the device is already
     * inside the fence when it is added.
     */
    private GeofencingRequest buildSingleRequest(Geofence geofence) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(0);
        builder.addGeofence(geofence);
        return builder.build();
    }

    private GeofencingRequest buildRequest(List<Geofence> geofences) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(0);
        builder.addGeofences(geofences);
        return builder.build();
    }

    /**
     * One broadcast PendingIntent with request code 0 is built once and cached;
     * FLAG_UPDATE_CURRENT keeps a matching existing intent and updates its extras.
     */
    private PendingIntent getPendingIntent() {
        if (pendingIntent != null)
            return pendingIntent;

        Intent intent = new Intent(VieApplication.getAppContext(), GeofenceBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(VieApplication.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Maps the two flags to a transition mask, ENTER|EXIT when both are set. Neither register
     * method reaches the final fallback, since both skip places with neither flag first.
     */
    private int transitionType(PlaceInfo place) {
        if (place.isArrive() && place.isLeave()) {
            return Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
        } else if (place.isArrive()) {
            return Geofence.GEOFENCE_TRANSITION_ENTER;
        } else if (place.isLeave()) {
            return Geofence.GEOFENCE_TRANSITION_EXIT;
        }

        return Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
    }

    /**
     * Registers one place; a null place, an empty id, or neither arrive nor leave set makes it
     * return without a call.
     */
    private void registerGeofence(PlaceInfo place) {
        if (place == null || TextUtils.isEmpty(place.getId()))
            return;

        if (!place.isArrive() && !place.isLeave())
            return;

        // Build the geofence itself.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(place.getId())
                .setCircularRegion(place.getLat(), place.getLng(), place.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(transitionType(place))
                .build();

        Logger2.info("GeoFence Add " + place.getName());
        geofencingClient.addGeofences(buildSingleRequest(geofence), getPendingIntent())
                .addOnCompleteListener(createResultListener(true));
    }

    /**
     * Uses the same filters as registerGeofence, but every fence goes in one request, so one
     * listener reports the whole batch.
     */
    private void registerGeofences(List<PlaceInfo> models) {
        if (models == null || models.size() == 0) {
            return;
        }

        ArrayList<Geofence> geofences = new ArrayList<>();
        for (PlaceInfo place : models) {
            if (place == null || TextUtils.isEmpty(place.getId()))
                continue;

            if (!place.isArrive() && !place.isLeave())
                continue;

            // Build the geofence itself.
            Geofence geofence = new Geofence.Builder()
                    .setRequestId(place.getId())
                    .setCircularRegion(place.getLat(), place.getLng(), place.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(transitionType(place))
                    .build();

            Logger2.info("GeoFence Add " + place.getName());
            geofences.add(geofence);
        }

        // Sends nothing when every place was filtered out.
        if (geofences.size() == 0)
            return;

        geofencingClient.addGeofences(buildRequest(geofences), getPendingIntent())
                .addOnCompleteListener(createResultListener(true));
    }

    /**
     * Removes by request id, which is the place id, so the fence goes whatever its other fields.
     */
    private void unregisterGeofence(PlaceInfo place) {
        if (place == null)
            return;
        List<String> geofences = new ArrayList<>();
        geofences.add(place.getId());
        Logger2.info("GeoFence Remove " + place.getName());
        geofencingClient.removeGeofences(geofences)
                .addOnCompleteListener(createResultListener(false));
    }

    /**
     * Removes every fence registered with the cached PendingIntent, which covers all fences this
     * class adds.
     */
    public void removeAllGeofences() {
        Logger2.info("GeoFence Remove All");
        geofencingClient.removeGeofences(getPendingIntent()).addOnCompleteListener(createResultListener(false));
    }

    /**
     * add only chooses the log text and the analytics type; a failure becomes a PlaceErrorEvent
     * carrying the GeofenceErrors message.
     */
    private OnCompleteListener<Void> createResultListener(final boolean add) {
        return new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Logger2.debug(add ? "GeoFence Add success" : "GeoFence remove success");
                } else {
                    String type = add ? "PLACE_ADD" : "PLACE_REMOVE";
                    String errMsg = GeofenceErrors.errorMessage(task.getException(), type);
                    EventBus.post(new PlaceErrorEvent(errMsg));
                }
            }
        };
    }

    /**
     * Fences are removed before the list is cleared; clear empties the same list object, so a list
     * already returned by getPlaces becomes empty too.
     */
    public void reset() {
        this.removeAllGeofences();
        if (places != null)
            this.places.clear();
    }

}
