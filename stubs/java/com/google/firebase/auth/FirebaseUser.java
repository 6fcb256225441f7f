// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the public API names
// the app calls; the sign-in service it stands for is FirebaseAuth here (see FirebaseAuth.java).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    final FirebaseAuth auth;
    final String uid;
    boolean anonymous;
    String googleId;
    String displayName;
    String email;
    Uri photoUrl;

    FirebaseUser(FirebaseAuth auth, String uid, boolean anonymous) {
        this.auth = auth;
        this.uid = uid;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return auth.idToken(this);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }
}
