// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;

public final class NativeAdLoader {
    private NativeAdLoader() {}

    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        Placeholder.load(request.getAdUnitId(), new AdLoadCallback<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                callback.onNativeAdLoaded(ad);
                callback.onAdLoadingCompleted();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        }, () -> new NativeAd(request.getAdUnitId()));
    }
}
