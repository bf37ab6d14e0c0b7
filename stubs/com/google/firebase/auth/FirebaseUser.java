/* Part of the Firebase Authentication stand-in (see FirebaseAuth): the signed-in user. */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** Users sign in by email here, so none has a phone number. */
    public String getPhoneNumber() {
        return null;
    }
}
