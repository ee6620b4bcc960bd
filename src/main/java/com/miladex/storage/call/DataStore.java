package com.miladex.storage.call;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.miladex.base.Prefs;
import com.miladex.geofencing.GeofenceManager;

/**
 * The user's cloud data in Firestore (the global variant's store): the user's document, with the
 * places saved from the user's phones.
 */
public class DataStore {
    private static DataStore instance;
    private DocumentSnapshot user;

    public static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    /** Fetches the user's document again; the places in it are then merged into this phone's. */
    public void refresh() {
        FirebaseFirestore.getInstance().document("users/" + Prefs.getAccount()).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            user = task.getResult();
                            GeofenceManager.getInstance().onCloudSync(true);
                        }
                    }
                });
    }

    /** The places as stored in the cloud (encrypted), or null. */
    public String getCloudPlaces() {
        return user == null ? null : user.getString("places");
    }
}
