package com.google.firebase.firestore;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Firestore (not served here): a small in-memory document store, one per
 * process, holding documents by their path ("collection/id"); a path with an empty segment is
 * refused.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, checked(path));
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, checked(path));
    }

    /** As Firestore does, a path with an empty segment is refused. */
    private static String checked(String path) {
        if (path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        return path;
    }
}
