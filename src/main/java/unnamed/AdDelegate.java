/*
 * Gives the rest of the SDK one loaded ad: getters expose its identity, response, sizing, value
 * and callbacks, callers can replace its response info, start option setup in a launch scope and
 * release it with destroy.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public interface AdDelegate {

    ads_mobile_sdk.a2 getAdMetadata();

    double getAdValueMicros();

    StateSource getVideoController();

    ResponseInfo getResponseInfo();

    ads_mobile_sdk.kh3 getAdSizeInfo();

    void setResponseInfo(ResponseInfo responseInfo);

    LaunchedTask createAdOptions(LaunchScope scope);

    Object convertResponse(ResumeCallback continuation);

    void destroy();

    ads_mobile_sdk.ve2 getAdEventCallback();

    ads_mobile_sdk.ak2 getAdSettings();

    String getAdUnitId();

    String getAdPlacement();
}
