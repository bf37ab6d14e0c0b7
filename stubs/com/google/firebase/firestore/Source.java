/* Part of the in-memory Firestore stand-in (see FirebaseFirestore): where a read may come from. */
package com.google.firebase.firestore;

public enum Source {
    DEFAULT
}
