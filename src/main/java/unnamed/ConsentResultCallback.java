package unnamed;

import com.google.android.ump.FormError;

/**
 * Told when gathering consent has ended, with the error when it failed.
 */
public interface ConsentResultCallback {
    void onConsentGathered(FormError formError);
}
