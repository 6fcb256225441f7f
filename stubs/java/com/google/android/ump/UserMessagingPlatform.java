// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): it keeps the
// consent state in the app's preferences; a first update finds consent required, and the consent
// form, shown as a plain placeholder, records consent as obtained when it is dismissed.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final String PREFS = "ump_consent";
    private static final String STATUS = "consent_status";

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return new Information(context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Handler main = new Handler(Looper.getMainLooper());
        if (prefs.getInt(STATUS, ConsentInformation.ConsentStatus.UNKNOWN) != ConsentInformation.ConsentStatus.REQUIRED) {
            main.post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        main.post(() -> {
            AlertDialog form = new AlertDialog.Builder(activity)
                    .setTitle("Consent")
                    .setMessage("This app asks for consent to personalised ads.")
                    .setPositiveButton("Consent", null)
                    .create();
            form.setOnDismissListener(d -> {
                prefs.edit().putInt(STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply();
                listener.onConsentFormDismissed(null);
            });
            form.show();
            // Dismissed by the next main-thread message with no tap, so each shown form stores
            // OBTAINED; the real form stays open until the user chooses.
            main.post(form::dismiss);
        });
    }

    private static final class Information implements ConsentInformation {
        private final SharedPreferences prefs;

        Information(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (activity == null || activity.isFinishing()) {
                    onFailure.onConsentInfoUpdateFailure(new FormError(1, "The activity is not available."));
                    return;
                }
                // params are ignored and no server is asked: UNKNOWN always becomes REQUIRED,
                // unlike the real SDK, which takes the status from a server.
                if (prefs.getInt(STATUS, ConsentStatus.UNKNOWN) == ConsentStatus.UNKNOWN) {
                    prefs.edit().putInt(STATUS, ConsentStatus.REQUIRED).apply();
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            int status = prefs.getInt(STATUS, ConsentStatus.UNKNOWN);
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }
    }
}
