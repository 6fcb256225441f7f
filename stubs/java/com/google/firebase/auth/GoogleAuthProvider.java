// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the public API names
// the app calls; the sign-in service it stands for is FirebaseAuth here (see FirebaseAuth.java).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";
    public static final String GOOGLE_SIGN_IN_METHOD = "google.com";

    private GoogleAuthProvider() {}

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
