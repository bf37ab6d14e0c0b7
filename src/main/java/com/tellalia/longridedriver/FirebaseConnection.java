/*
 * Holds one shared set of Firebase Auth, Firestore and Storage handles, created eagerly when the
 * class first loads. Callers reach them through getInstance and the three getters.
 */
package com.tellalia.longridedriver;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

public class FirebaseConnection {

     /**
      * Set in a static field initializer, so the first use of the class runs the three Firebase
      * getInstance lookups.
      */
     private static FirebaseConnection connection= new FirebaseConnection();
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private FirebaseStorage mStorage;



    private FirebaseConnection(){
        mAuth = FirebaseAuth.getInstance();
        db= FirebaseFirestore.getInstance();
        mStorage=FirebaseStorage.getInstance();
    }
    public FirebaseAuth getmAuth() {
        return mAuth;
    }

    public FirebaseFirestore getDb() {
        return db;
    }

    public FirebaseStorage getmStorage() {
        return mStorage;
    }

    public static FirebaseConnection getInstance(){
        return connection;
    }
}
