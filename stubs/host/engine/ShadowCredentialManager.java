// Host side: the device's credential service (Android's CredentialManager system service), which a
// Robolectric device lacks, with one Google account on the device that the user picks in the
// sign-in sheet. A request with a Google ID option is answered with a Google ID token credential
// for that account: an unsigned token whose claims name the account and carry the request's client
// id (as audience) and nonce. Clearing the credential state succeeds. Other requests find no
// credential.
package engine;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

@Implements(value = android.credentials.CredentialManager.class, minSdk = 34)
public class ShadowCredentialManager {
    private static final String GOOGLE_ID = "com.google.android.libraries.identity.googleid.";
    /** The Google account on the device. */
    public static final String ACCOUNT_ID = "108200000000000000042";
    public static final String ACCOUNT_EMAIL = "player@example.com";
    public static final String ACCOUNT_NAME = "Local Player";

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                 Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        for (CredentialOption option : request.getCredentialOptions()) {
            if (!option.getType().equals(GOOGLE_ID + "TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) continue;
            Bundle asked = option.getCredentialRetrievalData();
            Bundle data = new Bundle();
            data.putString(GOOGLE_ID + "BUNDLE_KEY_ID", ACCOUNT_EMAIL);
            data.putString(GOOGLE_ID + "BUNDLE_KEY_ID_TOKEN", idToken(asked.getString(GOOGLE_ID + "BUNDLE_KEY_SERVER_CLIENT_ID"),
                    asked.getString(GOOGLE_ID + "BUNDLE_KEY_NONCE")));
            data.putString(GOOGLE_ID + "BUNDLE_KEY_DISPLAY_NAME", ACCOUNT_NAME);
            data.putString(GOOGLE_ID + "BUNDLE_KEY_GIVEN_NAME", "Local");
            data.putString(GOOGLE_ID + "BUNDLE_KEY_FAMILY_NAME", "Player");
            GetCredentialResponse response = new GetCredentialResponse(new Credential(option.getType(), data));
            executor.execute(() -> callback.onResult(response));
            return;
        }
        executor.execute(() -> callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available")));
    }

    @Implementation
    protected void clearCredentialState(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                        Executor executor, OutcomeReceiver<Void, ClearCredentialStateException> callback) {
        executor.execute(() -> callback.onResult(null));
    }

    private static String idToken(String audience, String nonce) {
        try {
            JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", audience)
                    .put("sub", ACCOUNT_ID).put("email", ACCOUNT_EMAIL).put("name", ACCOUNT_NAME).put("nonce", nonce);
            return encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
