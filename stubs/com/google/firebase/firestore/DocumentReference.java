/* Part of the in-memory Firestore stand-in (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), db.documents.get(path)));
    }

    /** Writes the object's fields; with SetOptions.merge() the document's other fields stay. */
    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> fields = db.documents.get(path);
        if (fields == null) {
            fields = new HashMap<>();
            db.documents.put(path, fields);
        }
        // Options are ignored: this stub always merges, and only top-level fields, while
        // Firestore's merge also keeps untouched keys inside nested maps.
        fields.putAll(FirebaseFirestore.toMap(data));
        return Tasks.forResult(null);
    }

    /** Fails, as Firestore does, when the document doesn't exist. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> fields = db.documents.get(path);
        if (fields == null) {
            return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
        }
        fields.put(field, value);
        return Tasks.forResult(null);
    }
}
