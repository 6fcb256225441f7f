// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback;

public interface AppOpenAdEventCallback extends FullScreenContentEventCallback {
}
