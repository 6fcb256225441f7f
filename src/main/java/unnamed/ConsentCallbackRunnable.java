package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Case 0 (target AdmobGodot): once consent is gathered, reports the stored consent state to the
 * plugin. Case 28 (target ConsentResultHandler): a failed consent update ends the gathering with
 * its error.
 */
public final class ConsentCallbackRunnable implements ConsentResultCallback, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object target;
    public final int action;

    public ConsentCallbackRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onConsentGathered(FormError formError) {
        switch (action) {
            case 0 -> {
                AdmobGodot plugin = (AdmobGodot) target;
                if (formError != null) {
                    Log.w(AdmobGodot.TAG, "consent: " + formError.getErrorCode() + " " + formError.getMessage());
                }
                AdmobGodot.invokeConsentReceived(plugin, AdmobGodot.hasConsent(plugin));
            }
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        switch (action) {
            case 28 -> ((ConsentResultHandler) target).callback.onConsentGathered(formError);
        }
    }
}
