/*
 * Signs the Godot game's user into Firebase, either with a Google ID token from Credential Manager
 * or anonymously, and reports each outcome to the engine as signals sent through the Firebase
 * singleton. A Google sign-in starts in signInWithGoogleCredentialManager and passes through
 * createAuthCredential to handleFirebaseSignInWithGoogle. That method links the credential to an
 * anonymous current user when there is one and otherwise signs in directly; a failed link falls
 * back to a plain sign-in with the same credential. Successful paths end in successSignIn, which
 * refreshes the cached user JSON before emitting, and failed paths end in googleSignedInFailed.
 * The cached user, the connection flag and the last response are shared state, rewritten by
 * callbacks on one background executor thread and by Firebase task listeners.
 */
package org.godotengine.androidplugin.firebase;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.godotengine.godot.Dictionary;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usually reached through getInstance, but the constructor is public, so an object built directly
 * keeps its own state apart from the singleton.
 */
public class AuthenticationGoogle {

    public static final String TAG = "AuthenticationGoogle";

    /**
     * Used to read the web client id string resource when a sign-in request is built; onStop sets
     * it to null.
     */
    private Application application;

    /**
     * Set true only when a Google sign-in reaches successSignIn and reset by sign-out and onStop;
     * anonymous sign-in never sets it.
     */
    private boolean isGooglePlayConnected= false;

    private FirebaseAuth firebaseAuth;
    /**
     * Cached profile of the Firebase user with the keys uid, name, email and photo_uri; empty
     * until a Google sign-in succeeds and reset to an empty object on sign-out.
     */
    private JSONObject currentGoogleUser;

    /**
     * Last Google sign-in result, written by both the success emitter and the failure emitter.
     */
    private Dictionary signedInResponseDict = null;
    /**
     * Starts as an empty dictionary and becomes {success: false} after a sign-out.
     */
    private Dictionary authResponse;

    /**
     * Profile picture from the last accepted Google credential, used as photo_uri when the
     * Firebase user has no photo URL of its own.
     */
    private Uri userProfileUri=null;

    private final CredentialManager credentialManager;
    /**
     * Single background thread on which every Credential Manager callback runs, one after another,
     * off the caller's thread.
     */
    private final Executor executor;

    private static AuthenticationGoogle instance;


    /**
     * FirebaseAuth.getInstance() needs the default FirebaseApp to be initialised already, so the
     * instance must not be created before Firebase setup.
     */
    public AuthenticationGoogle(Application application) {
        currentGoogleUser = new JSONObject();
        this.application = application;
        authResponse=new Dictionary();

        executor = Executors.newSingleThreadExecutor();
        credentialManager = CredentialManager.create(application);

        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Every failure carries dismissed = true whatever its cause, so that key does not tell a
     * closed chooser apart from a token or network error. The error value can be null when the
     * exception had no message.
     */
    private void googleSignedInFailed(String errorMsg){
        signedInResponseDict = new Dictionary();
        signedInResponseDict.put("success",false);
        signedInResponseDict.put("dismissed",true);
        signedInResponseDict.put("error",errorMsg);
        Firebase.getInstance().emitFirebaseSignal(Firebase.googleSignedInResponseReceived, signedInResponseDict);
    }

    /**
     * The user cache is refreshed before the signal so that a handler calling getUserDetails on
     * receipt sees the new user. A JSONException from the refresh skips the success signal, and
     * the flag stays true.
     */
    private void successSignIn() {
        isGooglePlayConnected = true;
        try {
            updateCurrentGoogleUser();
            emitGoogleSignInSuccess();
        } catch (JSONException e) {
            Utils.logDebug("AuthenticationGoogle successSignIn() JSONException: "+e);
        } catch (Exception e) {
            Log.e(TAG, "Error in successSignIn()", e);
        }
    }

    /**
     * Runs on the executor thread for both outcomes of clearing credential state, so local state
     * is reset even when clearing fails.
     */
    private void successSignOut(){
        isGooglePlayConnected = false;
        currentGoogleUser = null;
        currentGoogleUser=new JSONObject();
        authResponse= getAuthResponseDict(false,false);
    }


    /**
     * Builds {success: status} and adds dismissed only when it is true. For example, (false,
     * false) gives just {success: false}, while (false, true) gives {success: false, dismissed:
     * true}.
     */
    public Dictionary getAuthResponseDict(boolean status,boolean isDismissed){
        Dictionary resp =new Dictionary();
        resp.put("success", status);
            if(isDismissed){
                resp.put("dismissed",true);
            }
            return resp;
    }

    /**
     * Overwrites keys in the existing object rather than building a new one, and leaves the cache
     * unchanged when there is no FirebaseAuth or no current user. photo_uri prefers the Firebase
     * user's photo URL, then the picture from the last Google credential, then the empty string.
     */
    private void updateCurrentGoogleUser() throws JSONException {
        if(firebaseAuth != null) {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                currentGoogleUser.put("uid", safeString(user.getUid()));
                currentGoogleUser.put("name", safeString(user.getDisplayName()));
                currentGoogleUser.put("email", safeString(user.getEmail()));
                if (user.getPhotoUrl() != null) {
                    currentGoogleUser.put("photo_uri", user.getPhotoUrl().toString());
                }
                else {
                    if (userProfileUri != null) {
                        currentGoogleUser.put("photo_uri", userProfileUri.toString());
                    }
                    else {
                        currentGoogleUser.put("photo_uri", "");
                    }
                }
            }
        }
    }

    /**
     * Maps null to the empty string so that every cached text key holds a string value.
     */
    private String safeString(String str){
        if(str != null){
            return str;
        }
        return "";
    }


    /**
     * Hashes the 36-character text of a random UUID with SHA-256 and hex-encodes the 32-byte
     * digest into a 64-character lowercase string. On any caught exception it returns null, and
     * the Google option is then built with a null nonce.
     */
    public String getNonceString() {
        try {
            String uuid = UUID.randomUUID().toString();
            byte[] uuidData = uuid.getBytes();

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashData = digest.digest(uuidData);

            StringBuilder sb = new StringBuilder();
            for (byte b : hashData) {
                // %02x pads to two digits and formats a negative Byte as unsigned, so the byte
                // 0x0A becomes "0a" and the byte -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | NullPointerException | IllegalFormatException e) {
            Utils.logDebug("EXCEPTION = " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Singleton instance provider
     * @return AuthenticationGoogle instance
     */
    public static synchronized AuthenticationGoogle getInstance(Application application) {
        // Only the first call with a non-null application creates the instance, and later calls
        // ignore their argument. A null application before creation returns null and leaves
        // instance unset, so a later call can still create it.
        if(instance == null){
            if(application == null){
                Utils.logDebug("AuthenticationGoogle initialization failed: Application is null.");
                return null;
            }else{
                instance = new AuthenticationGoogle(application);
            }
        }

        return instance;
    }

    /**
     * Sign in with Google using Credential Manager.
     */
    public void signInWithGoogleCredentialManager(Activity activity) {


        // Any exception while building or starting the request is caught below and reported as a
        // failed Google sign-in. This includes the NullPointerException from reading the client id
        // after onStop has cleared application.
        try {
            Utils.logDebug("INSIDE Credential Manager Sign in");

            // Create list of credential options
            List<CredentialOption> credentialOptions = new ArrayList<>();

            // Add Google ID option for sign in/sign up
            GetGoogleIdOption googleIdOption = getGoogleIdOption();
            credentialOptions.add(googleIdOption);

            // Build credential request
            GetCredentialRequest getCredentialRequest = new GetCredentialRequest(credentialOptions);

            CancellationSignal cancellationSignal = new CancellationSignal();
            // Both methods run on the executor thread, not on the thread that started the request.
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback = new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                @Override
                public void onResult(GetCredentialResponse response) {
                    if (response != null) {
                        try {
                            // createAuthCredential returns null for any credential type other than
                            // a Google ID token, and handleFirebaseSignInWithGoogle reports that
                            // as a failure. A malformed token instead throws, and the parsing
                            // message becomes the error.
                            handleFirebaseSignInWithGoogle(createAuthCredential(response.getCredential()));
                        } catch (GoogleIdTokenParsingException e) {
                            googleSignedInFailed(e.getLocalizedMessage());
                        }
                        return;
                    }
                    Log.d(TAG, "onResult: Credential is null");
                    googleSignedInFailed("Credential is null");
                }

                @Override
                public void onError(GetCredentialException e) {
                    String localizedMessage = e.getLocalizedMessage();
                    Log.d(TAG, "onError: Credential Manager Error " + localizedMessage);
                    googleSignedInFailed(localizedMessage);
                }
            };

            // A missing provider is reported through the same callback that would receive
            // provider errors, and nothing is sent to a provider.
            credentialManager.getCredentialAsync(
                    activity,
                    getCredentialRequest,
                    cancellationSignal,
                    executor,
                    callback
            );

        } catch (Exception e) {
            Utils.logDebug(e.getLocalizedMessage());
            googleSignedInFailed(e.getLocalizedMessage());
        }

    }


    /**
     * Builds the Google ID option from the web client id and a fresh nonce.
     *
     * @return GetGoogleIdOption configured for Google authentication
     */
    private GetGoogleIdOption getGoogleIdOption() {
        // requireNonNull throws if the resource resolves to null; the exception reaches the catch
        // in signInWithGoogleCredentialManager.
        String webClientId = Objects.requireNonNull(application.getString(R.string.web_client_id));
        String nonce = getNonceString();
        // The web client id becomes the server client id, so the returned ID token is issued for
        // that client and can be exchanged with Firebase.
        return new GetGoogleIdOption.Builder().setServerClientId(webClientId).setNonce(nonce).build();
    }

    
/**
     * Handle Google credential and authenticate with Firebase
     */
    private void handleFirebaseSignInWithGoogle(AuthCredential authCredential) {
        // A null credential arrives here when the returned credential was not a Google ID token.
        if (authCredential == null) {
            googleSignedInFailed("Google Signed In Failed for unknow reasons!");
            return;
        }

        if (firebaseAuth == null) {
            Log.d(TAG, "handleFirebaseSignInWithGoogle: Firebase Auth is null");
            return;
        }

        try {
            // Check if user is anonymous and should be linked
            FirebaseUser currentUser = firebaseAuth.getCurrentUser();
            // An anonymous current user is upgraded by linking, which keeps its uid and data. A
            // registered or absent user goes through a plain sign-in, which emits no link-status
            // signal.
            if (currentUser != null && currentUser.isAnonymous()) {
                linkAccount(authCredential, currentUser);
            } else {
                // Sign in with Firebase using Google credential
                firebaseAuth.signInWithCredential(authCredential)
                        .addOnCompleteListener(AuthenticationGoogle.this::onFirebaseSignInComplete);
            }

        } catch (Exception e) {
            Utils.logDebug(e.getLocalizedMessage());
        }
    }
    
    /**
     * Anonymous sign-in method for Firebase Authentication
     */
    public void anonymousSignIn() {
        if (Firebase.getInstance() == null) {
            Log.d(TAG, "anonymousSignIn: Firebase instance is null");
            emitAnonymousSignInResult(false, "Firebase instance is null");
            return;
        }

        try {
            // Check if a user is already signed in
            if (firebaseAuth == null) {
                // Fetches the FirebaseAuth reference again when the field is null, before the
                // current user is read.
                firebaseAuth = FirebaseAuth.getInstance();
            }
            
            FirebaseUser currentUser = firebaseAuth.getCurrentUser();
            // An existing user never triggers a new sign-in. The result depends on
            // currentUser.isAnonymous(): true reports success and false reports failure.
            if (currentUser != null) {
                handleExistingUser(currentUser);
                return;
            }
            
            // Perform anonymous sign-in
            performAnonymousSignIn();
            
        } catch (Exception e) {
            // Exceptions without a message still produce a non-empty error for the signal.
            String errorMessage = e.getMessage() != null ? 
                e.getMessage() : "Unexpected error during anonymous sign-in";
            Log.d(TAG, "anonymousSignIn: exception - " + errorMessage, e);
            emitAnonymousSignInResult(false, errorMessage);
        }
    }
    
    /**
     * Emit the result of anonymous sign-in using the anonymousSignedInResponseReceived signal
     * @param success Whether the sign-in was successful
     * @param errorMessage Error message if failed, empty string if successful
     */
    private void emitAnonymousSignInResult(boolean success, String errorMessage) {
        // The result always has both success and error keys, and a null message becomes the empty
        // string. When the Firebase singleton is missing, the result is dropped without being
        // sent.
        Dictionary resp = new Dictionary();
        resp.put("success", success);
        resp.put("error", errorMessage != null ? errorMessage : "");
        
        Firebase firebaseInstance = Firebase.getInstance();
        if (firebaseInstance != null) {
            firebaseInstance.emitFirebaseSignal(Firebase.anonymousSignedInResponseReceived, resp);
        }
    }
    
    /**
     * Emit the result of Google sign-in using the existing googleSignedInResponseReceived signal
     */
    private void emitGoogleSignInSuccess() {
        // Success carries no dismissed key, unlike googleSignedInFailed, and the same dictionary
        // is kept in signedInResponseDict as the last result.
        Dictionary resp = new Dictionary();
        resp.put("success", true);
        resp.put("error", "");

        signedInResponseDict=resp;
        Firebase firebaseInstance = Firebase.getInstance();
        if (firebaseInstance != null) {
            firebaseInstance.emitFirebaseSignal(Firebase.googleSignedInResponseReceived, resp);
        }
    }
    
    /**
     * Handle existing user scenarios for anonymous sign-in
     */
    private void handleExistingUser(FirebaseUser currentUser) {
        if (currentUser == null) {
            return;
        }
        
        // Answers without contacting Firebase: an anonymous user counts as success and any other
        // account as failure, so an anonymous sign-in never replaces a registered account.
        if (currentUser.isAnonymous()) {
            Log.d(TAG, "anonymousSignIn: already signed in as anonymous user");
            emitAnonymousSignInResult(true, "");
        } else {
            Log.d(TAG, "anonymousSignIn: a registered user is already signed in");
            emitAnonymousSignInResult(false, "A registered user is already signed in");
        }
    }
    
    /**
     * Perform anonymous sign-in with Firebase
     */
    private void performAnonymousSignIn() {
        FirebaseAuth auth = firebaseAuth;
        // An anonymous current user is reused; otherwise the service creates one.
        Task<AuthResult> task = auth.signInAnonymously();
        // A failed task is reported only by the failure listener, because
        // onAnonymousSignInComplete ignores tasks that are neither successful nor cancelled. This
        // keeps one signal per attempt.
        task.addOnCompleteListener(this::onAnonymousSignInComplete)
                .addOnFailureListener(this::handleAnonymousSignInFailure);
    }
    
    /**
     * Handle completion of anonymous sign-in
     */
    private void onAnonymousSignInComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "anonymousSignIn: success");
            emitAnonymousSignInResult(true, "");
        } else if (task.isCanceled()) {
            // When getException() gives null, handleAnonymousSignInFailure falls back to its
            // generic message.
            handleAnonymousSignInFailure(task.getException());
        }
    }
    
    /**
     * Handle anonymous sign-in failure
     */
    private void handleAnonymousSignInFailure(Exception exception) {
        // For example, an exception with a null message yields the error "Anonymous sign-in
        // failed".
        String errorMessage = (exception != null && exception.getMessage() != null) ? 
            exception.getMessage() : "Anonymous sign-in failed";
        Log.d(TAG, "anonymousSignIn: failure - " + errorMessage);
        emitAnonymousSignInResult(false, errorMessage);
    }
    
    /**
     * Sign out from Firebase
     */
    public void signOut() {
        // Firebase sign out
        firebaseAuth.signOut();

        // Clear Credential Manager credentials
        ClearCredentialStateRequest clearRequest = new ClearCredentialStateRequest();
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The Firebase session has already ended by the time this runs. Both callbacks call
        // successSignOut, so the local flag and cache are reset whether or not clearing the stored
        // credentials works.
        CredentialManagerCallback<Void, ClearCredentialException> callback = new CredentialManagerCallback<Void, ClearCredentialException>() {
            @Override
            public void onResult(Void result) {
                Utils.logDebug("SIGN OUT SUCCESSFULLY ");
                successSignOut();
            }

            @Override
            public void onError(ClearCredentialException e) {
                Utils.logDebug(e.getLocalizedMessage());
                successSignOut();
            }
        };
        // successSignOut runs later on the executor thread, so isConnected and getUserDetails can
        // still show the old user just after signOut returns.
        credentialManager.clearCredentialStateAsync(
                clearRequest,
                cancellationSignal,
                executor,
                callback
        );
    }

    public String getUserDetails(){
        // Returns "{}" before any Google sign-in and after sign-out. After a success it looks like
        // {"uid":"u1","name":"","email":"","photo_uri":""}, with empty strings wherever Firebase
        // had no value.
        return currentGoogleUser.toString();
    }

    
    /**
     * Returns false both when no user is signed in and when the lookup throws.
     */
    public boolean isAnonymousUser(){
        try{
            if(firebaseAuth != null && firebaseAuth.getCurrentUser() !=null){
                return firebaseAuth.getCurrentUser().isAnonymous();
            }
        }catch (Exception e){
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return false;
    }

    /**
     * Check if Google Play is connected
     */
    public boolean isConnected() {
        // Reflects only Google sign-ins that reached successSignIn, not whether Firebase currently
        // has a user; isFirebaseUserPresent answers that.
        return isGooglePlayConnected;
    }

    public boolean isFirebaseUserPresent(){
        try{
            if(firebaseAuth != null && firebaseAuth.getCurrentUser() !=null){
                return true;
            }
        }catch (Exception e){
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return false;

    }

    /**
     * Leaves the Firebase session and the cached user as they are; only the connection flag and
     * the application reference are cleared.
     */
    public void onStop() {
        isGooglePlayConnected = false;
        application = null;
    }

    /**
     * Create AuthCredential from CredentialManager response,
     * or null when it is not a Google ID token credential
     */
    private AuthCredential createAuthCredential(Credential result) throws GoogleIdTokenParsingException {
        // Only the Google ID token type is parsed; every other credential type falls through to
        // return null.
        if (result.getType().equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            Bundle data = result.getData();
            String idToken;
            Uri profilePictureUri;
            try {
                String id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
                idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                String displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
                String familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
                String givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
                // On SDK 33 and up the picture is read through the typed getParcelable; on older
                // releases it is read through the untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    profilePictureUri = data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
                } else {
                    profilePictureUri = (Uri) data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
                }
                String phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");

                // Rebuilt credential data from the parsed fields
                Bundle bundle = new Bundle();
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", id);
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idToken);
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME", displayName);
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME", familyName);
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME", givenName);
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER", phoneNumber);
                bundle.putParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                        profilePictureUri);

                // A missing key gives null above, and length() on a null id or idToken then throws
                // NullPointerException. The catch wraps that, like the empty-string case, as a
                // GoogleIdTokenParsingException.
                if (id.length() <= 0) {
                    throw new IllegalArgumentException("id should not be empty");
                }
                if (idToken.length() <= 0) {
                    throw new IllegalArgumentException("idToken should not be empty");
                }
            } catch (Exception e) {
                throw new GoogleIdTokenParsingException(e);
            }
            // Stored only after both checks pass, so a rejected credential leaves the previous
            // picture in place for updateCurrentGoogleUser.
            userProfileUri = profilePictureUri;
            // Firebase receives only the ID token; the access token argument is null.
            return GoogleAuthProvider.getCredential(idToken, null);
        }
        return null;
    }

    /**
     * Handle completion of Firebase sign-in
     */
    private void onFirebaseSignInComplete(Task<AuthResult> task) {
        // Plain sign-in path from handleFirebaseSignInWithGoogle. A failure uses the exception
        // message, or a fixed text when the task has no exception.
        if (task.isSuccessful()) {
            successSignIn();
        } else {
            Throwable e = task.getException();
            if(e != null) {
                googleSignedInFailed(e.getMessage());
                Log.e(TAG, "handleFirebaseSignInWithGoogle: Google Signed In Failed "+e.getMessage());
            }else{
                googleSignedInFailed("Google Signed In Failed for unknow reasons!");
                Log.e(TAG, "handleFirebaseSignInWithGoogle: Google Signed In Failed for unknow reasons!");
            }
        }
    }

    /**
     * Handle completion of account linking
     */
    private void onLinkAccountSuccess(AuthResult authResult) {
        Log.d(TAG, "linkWithCredential:success");
        Firebase firebaseInstance = Firebase.getInstance();
        // Tells the engine that the Google account was attached to the former anonymous user, then
        // sends the general success signal.
        firebaseInstance.emitSignalWithBoolValue(Firebase.googleAccountLinkStatus, true);
        successSignIn();
    }

    /**
     * Handle account linking failure by falling back to a plain sign-in
     */
    private void onLinkAccountFailure(AuthCredential authCredential, Exception exception) {

        // Any link failure is retried as a plain sign-in with the same credential, whatever the
        // cause. On success, that sign-in replaces the anonymous user and reports link status
        // false.
        signInGoogle(authCredential);

    }



    /**
     * Sign in with Google credentials
     */
    private void signInGoogle(AuthCredential authCredential) {
        try {
            firebaseAuth.signInWithCredential(authCredential)
                    .addOnSuccessListener(this::onSignInGoogleSuccess)
                    .addOnFailureListener(this::onSignInGoogleFailure);
        } catch (Exception exception) {
            Log.e(TAG, exception.getLocalizedMessage(), exception);
        }
    }

    /**
     * Link account with existing anonymous account
     */
    private void linkAccount(AuthCredential authCredential, FirebaseUser firebaseUser) {
        // getClass() throws NullPointerException for a null user, and checkNotNull does the same
        // for a null credential, before any request is made.
        firebaseUser.getClass();
        Preconditions.checkNotNull(authCredential);
        firebaseUser.linkWithCredential(authCredential)
                .addOnSuccessListener(this::onLinkAccountSuccess)
                .addOnFailureListener(exception -> onLinkAccountFailure(authCredential, exception));
    }

    /**
     * Handle successful Google sign-in
     */
    private void onSignInGoogleSuccess(AuthResult authResult) {
        Firebase firebaseInstance = Firebase.getInstance();
        // Link status false marks a Google sign-in reached after linking failed, where the
        // anonymous user's account was not kept.
        firebaseInstance.emitSignalWithBoolValue(Firebase.googleAccountLinkStatus, false);
        successSignIn();
    }

    /**
     * Handle Google sign-in failure
     */
    private void onSignInGoogleFailure(Exception exception) {
        // errorMsg can be null, and is then sent as the error value in the failure dictionary.
        String errorMsg=exception.getMessage();
        googleSignedInFailed(errorMsg);

        Log.d(TAG, "signInGoogle failed: " + errorMsg);
        // Runs after the failure signal and only logs a category for the exception.
        handleFirebaseAccountException(exception);

    }

    /**
     * Handle different types of Firebase account exceptions
     */
    private void handleFirebaseAccountException(Exception exception) {
        // Each label is joined to the message with no separator. Any exception outside the four
        // named types is logged as UNIDENTIFIED.
        if (exception instanceof FirebaseAuthInvalidUserException) {
            Log.d(TAG, "INVALID_USER_ID" + exception.getLocalizedMessage());
        } else if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            Log.d(TAG, "INVALID_CREDENTIALS" + exception.getLocalizedMessage());
        } else if (exception instanceof FirebaseNetworkException) {
            Log.d(TAG, "FIREBASE_NETWORK" + exception.getLocalizedMessage());
        } else if (exception instanceof FirebaseAuthUserCollisionException) {
            Log.d(TAG, "USER_COLLISION" + exception.getLocalizedMessage());
        } else {
            Log.d(TAG, "UNIDENTIFIED" + exception.getLocalizedMessage());
        }
    }
}
