package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for Firestore's DocumentSnapshot: a document's id and fields as they were read. */
public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    /** The last part of the document's path. */
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public String getString(String field) {
        return (String) get(field);
    }
}
