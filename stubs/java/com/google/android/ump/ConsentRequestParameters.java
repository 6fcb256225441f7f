// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): it keeps the
// consent state in the app's preferences; a first update finds consent required, and the consent
// form, shown as a plain placeholder, records consent as obtained when it is dismissed.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
