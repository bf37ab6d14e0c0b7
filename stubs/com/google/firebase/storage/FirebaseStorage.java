/* Stand-in for Firebase Storage, which no package registry serves: the app only takes its handle. */
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }
}
