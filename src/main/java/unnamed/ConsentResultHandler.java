package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Case 2: when the consent form is dismissed, marks it as no longer on screen and ends the
 * gathering through the callback.
 */
public final class ConsentResultHandler implements ConsentForm.OnConsentFormDismissedListener {
    public final int action;
    public final AdmobGodot plugin;
    public final ConsentResultCallback callback;

    public ConsentResultHandler(int action, AdmobGodot plugin, ConsentResultCallback callback) {
        this.action = action;
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        switch (action) {
            case 2 -> {
                AdmobGodot.getConsentManager(plugin).isFormShowing = false;
                callback.onConsentGathered(formError);
            }
        }
    }
}
