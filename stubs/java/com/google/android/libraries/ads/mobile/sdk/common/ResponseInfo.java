// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class ResponseInfo {
    private final String responseId;
    private final AdSourceResponseInfo loadedAdSourceResponseInfo;

    public ResponseInfo(String responseId, AdSourceResponseInfo loadedAdSourceResponseInfo) {
        this.responseId = responseId;
        this.loadedAdSourceResponseInfo = loadedAdSourceResponseInfo;
    }

    public String getResponseId() {
        return responseId;
    }

    public AdSourceResponseInfo getLoadedAdSourceResponseInfo() {
        return loadedAdSourceResponseInfo;
    }
}
