package com.miladex.storage.call;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.miladex.base.AppVariant;
import com.miladex.base.Prefs;
import com.miladex.billing.BillingManager2;
import com.miladex.geofencing.GeofenceManager;
import com.miladex.main.devices.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's cloud data in Firestore (the global variant's store): the user's document, with the
 * places saved from the user's phones, and a document for each of the user's devices.
 */
public class DataStore {
    private static DataStore instance;
    private DocumentSnapshot user;
    private List<DocumentSnapshot> devices = new ArrayList<>();

    public static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    private String userPath() {
        return "users/" + Prefs.getAccount();
    }

    /**
     * Fetches the user's documents again, with no account none. Places kept in the cloud are then
     * merged into this phone's, the cloud's list winning, for a plan that has place alerts.
     */
    public void refresh() {
        if (Prefs.getAccount().isEmpty()) {
            return;
        }
        FirebaseFirestore.getInstance().collection(userPath() + "/devices").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            devices = task.getResult().getDocuments();
                        }
                    }
                });
        FirebaseFirestore.getInstance().document(userPath()).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            user = task.getResult();
                            if (getCloudPlaces() != null && BillingManager2.getInstance().getPlanLevel() >= 3) {
                                GeofenceManager.getInstance().onCloudSync(true);
                            }
                        }
                    }
                });
    }

    /** The places as stored in the cloud (encrypted), or null. */
    public String getCloudPlaces() {
        return user == null ? null : user.getString("places");
    }

    public Iterable<DocumentSnapshot> getDeviceDocuments() {
        return devices;
    }

    /** A device the user took off the list. */
    public boolean isRemoved(DocumentSnapshot device) {
        return Boolean.TRUE.equals(device.get("removed"));
    }

    public void addDevice(Device device) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("dname", device.name);
        fields.put("owner", device.owner);
        FirebaseFirestore.getInstance().document(userPath() + "/devices/" + device.deviceId).set(fields, SetOptions.merge());
    }

    /** Keeps this phone's places (encrypted) in the user's document, beside its other fields. */
    public void setCloudPlaces(String places) {
        if (!AppVariant.isGlobalWithPlay() || Prefs.getAccount().isEmpty()) {
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("places", places);
        FirebaseFirestore.getInstance().document(userPath()).set(fields, SetOptions.merge());
    }
}
