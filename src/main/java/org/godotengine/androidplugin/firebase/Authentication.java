/*
 * Connects a Godot plugin to Firebase Authentication and hands Google and anonymous sign-in to an
 * AuthenticationGoogle helper. getInstance creates one shared instance from an Activity, but it
 * counts as initialized only after init stores a FirebaseApp. Before that, sign-in, sign-out and
 * token requests log or report failure instead of acting. ID tokens reach the game only through
 * the Firebase token signal, as a Dictionary with one "token" entry. The text "NaN" is sent on
 * every path where no token is available.
 */
package org.godotengine.androidplugin.firebase;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import org.godotengine.godot.Dictionary;

public class Authentication {

    private static final String TAG = Authentication.class.getSimpleName();
    private static Authentication instance;
    private final Activity activity;
    private FirebaseApp firebaseApp;
    /**
     * Left null when creating the helper throws a RuntimeException in the constructor.
     */
    private AuthenticationGoogle googleAuth = null;

    private Authentication(Activity activity) {
        this.activity = activity;

        // Initialize Google authentication helper
        try {
            this.googleAuth = AuthenticationGoogle.getInstance(this.activity.getApplication());
        } catch (RuntimeException e) {
            Log.e(TAG, "Authentication initialization failed: " + e.getMessage());
        }
    }

    public static synchronized Authentication getInstance(Activity activity) {
        if (instance == null) {
            // A null Activity returns null without storing an instance, so a later call with a
            // real Activity can still create it.
            if (activity == null) {
                Utils.logDebug("Analytics initialization failed: Application is null.");
                return null;
            }
            instance = new Authentication(activity);
        }
        return instance;
    }

    private boolean isInitialized() {
        return this.firebaseApp != null;
    }

    /**
     * Runs when the async token request completes. A successful task that carries a token sends
     * that token; a failed task or a missing token sends "NaN".
     */
    private void handleIdToken(Task task) {
        if (task.isSuccessful()) {
            String idToken = task.getResult() != null ?
                    ((GetTokenResult) task.getResult()).getToken() : null;

            if (idToken != null) sendToken(idToken);
            else {
                logError("ID token is null despite successful task");
                sendToken("NaN");
            }

        } else {
            sendToken("NaN");
        }
    }

    private void logError(String message) {
        Log.e(TAG, message);
    }

    private void sendToken(String token) {
        Dictionary params = new Dictionary();
        params.put("token", token);
        // The result goes out through the Firebase singleton's signal, not a return value, so
        // callers of getIdToken must listen for that signal.
        Firebase.getInstance().emitTokenSendSignal(params);
    }

    public FirebaseUser getCurrentUser() {
        if (isInitialized()) {
            return FirebaseAuth.getInstance().getCurrentUser();
        }
        return null;
    }

    public void getIdToken() {
        try {
            if (!isInitialized()) {
                sendToken("NaN");
                return;
            }

            FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();

            if (mUser == null)
            {
                // With no signed-in user, this starts an anonymous sign-in and reports "NaN" at
                // once.
                googleAuth.anonymousSignIn();
                sendToken("NaN");
                return;
            }
            // false asks for the cached token unless it needs refreshing; the answer arrives later
            // in handleIdToken.
            mUser.getIdToken(false).addOnCompleteListener(task -> handleIdToken(task));
        } catch (Exception e) {
            sendToken("NaN");
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public String getUserDetails() {
        if (isInitialized() && googleAuth.isConnected()) {
            return googleAuth.getUserDetails();
        } else {
            // Returns the text "null", not a null reference, when not initialized or not
            // connected.
            return "null";
        }
    }

    public void init(FirebaseApp app) {
        this.firebaseApp = app;
        Utils.logDebug("Authentication initialized");
    }

    public boolean isConnected() {
        return isInitialized() && googleAuth.isConnected();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
        // Only reports an uninitialized state; nothing else happens on start.
        if (!isInitialized()) {
            logError("onStart failed: FirebaseApp not initialized");
            return;
        }
    }

    public void onStop() {
        if (!isInitialized()) {
            return;
        }
        googleAuth.onStop();
    }

    public void signIn() {
        if (!isInitialized()) {
            logError("Sign-in failed: FirebaseApp not initialized");
            return;
        }
        // Passes the stored Activity to the helper's credential-manager sign-in.
        googleAuth.signInWithGoogleCredentialManager(activity);


    }

    public void signOut() {
        if (!isInitialized()) {
            logError("Sign-out failed: FirebaseApp not initialized");
            return;
        }

        googleAuth.signOut();
    }
}
