/*
 * Stand-in for Firebase's Cloud Firestore, which no package registry serves: an in-memory
 * database in this process. Documents are kept as maps of their fields under their paths
 * ("Drivers_Collection/{uid}/My_Rides/{id}"); objects are mapped to and from those maps by their
 * getters and setters, as Firestore does. Every call returns a finished Task.
 */
package com.google.firebase.firestore;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** Every document's fields by its path, so a collection's documents come in order of id. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object data) {
        return mapper.convertValue(data, Map.class);
    }
}
