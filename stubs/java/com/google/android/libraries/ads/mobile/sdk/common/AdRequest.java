// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.common;

public class AdRequest {
    private final String adUnitId;

    protected AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
