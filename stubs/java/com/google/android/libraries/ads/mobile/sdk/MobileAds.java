// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, InitializationConfig config,
            OnAdapterInitializationCompleteListener listener) {
        if (context == null || config == null) throw new IllegalArgumentException("context and config are required");
        Placeholder.applicationId = config.getApplicationId();
        Placeholder.post(() -> listener.onAdapterInitializationComplete(new InitializationStatus()));
    }
}
