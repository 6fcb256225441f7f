// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class FullScreenContentError {
    public enum ErrorCode {
        INTERNAL_ERROR(0), AD_REUSED(1), NOT_READY(2), APP_NOT_FOREGROUND(3);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ErrorCode code;
    private final String message;

    public FullScreenContentError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
