/*
 * Success listener for a consent-information update: for action 9 it marks the shared
 * ConsentManager's form as on screen, then has the UMP library load and show the form if one is
 * required, with handler told of the dismissal. Any other action value does nothing.
 */
package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Case 9: once the consent information is up to date, shows the consent form if one is required.
 */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager manager;
    public final Activity activity;
    public final ConsentResultHandler handler;
    public final int action;

    public ConsentInfoListener(ConsentManager manager, Activity activity, ConsentResultHandler handler, int action) {
        this.manager = manager;
        this.activity = activity;
        this.handler = handler;
        this.action = action;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        switch (action) {
            case 9 -> {
                // Raised before the load call; ConsentResultHandler's case 2 lowers the flag when
                // the form is dismissed.
                manager.isFormShowing = true;
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, handler);
            }
        }
    }
}
