package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firestore's DocumentReference (see FirebaseFirestore). */
public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (store) {
            Map<String, Object> data = store.documents.get(path);
            return new Task<>(new DocumentSnapshot(path, data == null ? null : new HashMap<>(data)), null);
        }
    }

    /** Replaces the document with the given fields. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (store) {
            store.documents.put(path, new HashMap<>(data));
        }
        return new Task<>(null, null);
    }

    /** With merge, the given fields replace only their own values in the document. */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        synchronized (store) {
            Map<String, Object> doc = new HashMap<>();
            if (options.merge && store.documents.containsKey(path)) {
                doc.putAll(store.documents.get(path));
            }
            // Only top-level fields merge here, whereas Firestore with merge also merges nested
            // map fields instead of replacing them.
            doc.putAll(data);
            store.documents.put(path, doc);
        }
        return new Task<>(null, null);
    }
}
