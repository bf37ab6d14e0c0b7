/* Part of the in-memory Firestore stand-in (see FirebaseFirestore): the app only merges. */
package com.google.firebase.firestore;

public final class SetOptions {

    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
