// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the public API names
// the app calls; the sign-in service it stands for is FirebaseAuth here (see FirebaseAuth.java).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
