// Stand-in for the Google Mobile Ads SDK 20+ public API (play-services-ads-api, not served; the
// served play-services-ads-lite 19.0.1 holds an older API): loads a plain placeholder ad for a
// well-formed ad unit id, fails for any other, and calls the listeners on the main thread.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
