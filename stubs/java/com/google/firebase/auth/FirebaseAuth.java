// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served) and for its sign-in
// service, which can't be had here. It answers as that service does for the calls the app makes:
// it accepts any Google ID token credential (the token's claims name the Google account: sub,
// name, email, picture) and anonymous sign-in; one Google account belongs to one user, so linking
// an account that another user already holds fails with a collision; an ID token is issued for
// the signed-in user. Users live in memory for the app's process.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> instances = new HashMap<>();

    private final FirebaseApp app;
    /**
     * Users live only in this map and field for the process, unlike Firebase, which keeps them on
     * its servers and restores the signed-in user after a restart.
     */
    private final Map<String, FirebaseUser> usersByGoogleId = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseAuth(app));
    }

    public FirebaseApp getApp() {
        return app;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(this, newUid(), true);
        }
        return result(currentUser);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject account;
        try {
            account = googleAccount(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        FirebaseUser user = usersByGoogleId.get(account.optString("sub"));
        if (user == null) {
            user = new FirebaseUser(this, newUid(), false);
            setGoogleAccount(user, account);
        }
        currentUser = user;
        return result(user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        JSONObject account;
        try {
            account = googleAccount(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        FirebaseUser holder = usersByGoogleId.get(account.optString("sub"));
        if (holder != null && holder != user) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."));
        }
        setGoogleAccount(user, account);
        return result(user);
    }

    synchronized Task<GetTokenResult> idToken(FirebaseUser user) {
        if (user != currentUser) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_TOKEN_EXPIRED",
                    "The user's credential is no longer valid. The user must sign in again."));
        }
        String claims = "{\"user_id\":\"" + user.uid + "\",\"provider\":\"" + (user.anonymous ? "anonymous" : "google.com") + "\"}";
        // An unsigned token (alg none) carrying only user_id and provider, unlike the signed ID
        // tokens Firebase issues.
        return Tasks.forResult(new GetTokenResult(encode("{\"alg\":\"none\"}") + "." + encode(claims) + "."));
    }

    private void setGoogleAccount(FirebaseUser user, JSONObject account) {
        user.anonymous = false;
        user.googleId = account.optString("sub");
        user.displayName = account.optString("name", null);
        user.email = account.optString("email", null);
        String picture = account.optString("picture", null);
        user.photoUrl = picture != null ? Uri.parse(picture) : null;
        usersByGoogleId.put(user.googleId, user);
    }

    /** The Google account a Google ID token (a JWT) names; anything else is refused. */
    private static JSONObject googleAccount(AuthCredential credential) throws FirebaseAuthException {
        if (!(credential instanceof GoogleAuthCredential) || ((GoogleAuthCredential) credential).idToken == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed.");
        }
        String[] parts = ((GoogleAuthCredential) credential).idToken.split("\\.");
        try {
            // Only the payload is read: the signature, issuer, audience and expiry go unchecked,
            // unlike Firebase, which verifies the token on its servers.
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            if (claims.optString("sub").isEmpty()) throw new JSONException("no sub");
            return claims;
        } catch (JSONException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Invalid Google ID token.");
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static Task<AuthResult> result(FirebaseUser user) {
        return Tasks.forResult(() -> user);
    }
}
