// A stand-in for Cloud Firestore's DocumentReference, written from its callers: reads one document of an in-memory collection; set() is how a test puts data.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /** A document that does not exist gives a snapshot with no data. */
    public Task<DocumentSnapshot> get() {
        synchronized (collection) {
            return Tasks.forResult(new DocumentSnapshot(collection.documents.get(id)));
        }
    }

    public Task<Void> set(Map<String, Object> data) {
        synchronized (collection) {
            collection.documents.put(id, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }
}
