// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): it keeps the
// consent state in the app's preferences; a first update finds consent required, and the consent
// form, shown as a plain placeholder, records consent as obtained when it is dismissed.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
