// A stand-in for Cloud Firestore's CollectionReference, written from its callers: the documents of one collection, in memory, ordered by id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectionReference {
    /** Document data by document id. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    CollectionReference() {
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> data : documents.values()) {
                snapshots.add(new DocumentSnapshot(data));
            }
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
