// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the public API names
// the app calls; the sign-in service it stands for is FirebaseAuth here (see FirebaseAuth.java).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
