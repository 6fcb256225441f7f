package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the consent information of the app and whether the consent form is on screen. One is
 * shared process-wide through instance.
 */
public final class ConsentManager {
    public static ConsentManager instance;

    public final ConsentInformation consentInformation;
    public boolean isFormShowing = false;

    public ConsentManager(FragmentActivity activity) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }
}
