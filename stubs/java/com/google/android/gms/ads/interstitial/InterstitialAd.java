// Stand-in for the Google Mobile Ads SDK 20+ public API (play-services-ads-api, not served; the
// served play-services-ads-lite 19.0.1 holds an older API): loads a plain placeholder ad for a
// well-formed ad unit id, fails for any other, and calls the listeners on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;

public final class InterstitialAd extends Placeholder {
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Placeholder.load(adUnitId, () -> callback.onAdLoaded(new InterstitialAd(adUnitId)),
                message -> callback.onAdFailedToLoad(new LoadAdError(1, message, "com.google.android.gms.ads")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows the placeholder; its events reach the FullScreenContentCallback set when they happen. */
    public void show(Activity activity) {
        present(activity, new FullScreenContentEventCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(error.getCode().getValue(), error.getMessage(), "com.google.android.gms.ads"));
            }

            @Override
            public void onAdImpression() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
            }
        }, null);
    }
}
