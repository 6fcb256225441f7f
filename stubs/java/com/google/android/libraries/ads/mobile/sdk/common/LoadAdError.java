// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {
    public enum ErrorCode {
        INTERNAL_ERROR(0), INVALID_REQUEST(1), NETWORK_ERROR(2), NO_FILL(3);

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
    private final ResponseInfo responseInfo;

    public LoadAdError(ErrorCode code, String message, ResponseInfo responseInfo) {
        this.code = code;
        this.message = message;
        this.responseInfo = responseInfo;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
