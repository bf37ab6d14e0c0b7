/* Part of the Firebase Authentication stand-in (see FirebaseAuth): what a sign-in gives. */
package com.google.firebase.auth;

public interface AuthResult {
}
