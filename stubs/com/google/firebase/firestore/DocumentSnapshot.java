// A stand-in for Cloud Firestore's DocumentSnapshot, written from its callers: a copy of one document's data, null when it does not exist.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data == null ? null : new HashMap<>(data);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
