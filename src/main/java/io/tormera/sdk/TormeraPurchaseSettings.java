/*
 * Mutable holder for account and profile identifier strings, set and read through plain accessors;
 * fields are also public and unvalidated.
 */
package io.tormera.sdk;

public final class TormeraPurchaseSettings {
    public String accountIdentifier;
    public String profileIdentifier;

    public final String getAccountIdentifier() {
        return accountIdentifier;
    }

    public final String getProfileIdentifier() {
        return profileIdentifier;
    }

    public final void setAccountIdentifier(String str) {
        accountIdentifier = str;
    }

    public final void setProfileIdentifier(String str) {
        profileIdentifier = str;
    }
}
