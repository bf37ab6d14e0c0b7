/* Part of the in-memory Firestore stand-in (see FirebaseFirestore): a collection's documents, filtered. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseFirestore db;
    final String path;
    private final Map<String, Object> equalTo;

    Query(FirebaseFirestore db, String path, Map<String, Object> equalTo) {
        this.db = db;
        this.path = path;
        this.equalTo = equalTo;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> filters = new HashMap<>(equalTo);
        filters.put(field, value);
        return new Query(db, path, filters);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        String prefix = path + "/";
        for (Map.Entry<String, Map<String, Object>> document : db.documents.entrySet()) {
            String key = document.getKey();
            // Only this collection's own documents, not those of its sub-collections.
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0 && matches(document.getValue())) {
                found.add(new QueryDocumentSnapshot(key.substring(prefix.length()), document.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }

    /** There is no cache apart from the store itself, so every source reads the same data. */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> filter : equalTo.entrySet()) {
            if (!Objects.equals(fields.get(filter.getKey()), filter.getValue())) {
                return false;
            }
        }
        return true;
    }
}
