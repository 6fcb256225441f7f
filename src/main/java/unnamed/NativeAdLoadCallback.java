/*
 * Handles the ad loader's results for one NativeAdManager. On failure it logs, records the error
 * with the manager, turns the error code into a name, sends an AD_LOAD_FAIL signal and clears the
 * static slot for this ad. On a native ad it attaches an event listener, logs and signals
 * AD_LOAD_SUCCESS, and stores the ad in the static slot. The slot is nativeNonVideoAd when adName
 * is "native_non_video" and nativeVideoAd for any other name. Banner, custom native and completion
 * callbacks only run the default handling and log.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.CustomNativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;

public final class NativeAdLoadCallback implements NativeAdLoaderCallback {

    public final NativeAdManager manager;
     public NativeAdLoadCallback(NativeAdManager manager) {
        this.manager=manager;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // The message is logged first, then the interface's default handling runs before the
        // manager records the failure.
        Log.d("Admob_NativeInterstitialAd", manager.adName +" onAdFailedToLoad: " +loadAdError.getMessage());
            NativeAdLoaderCallback.super.onAdFailedToLoad(loadAdError);
            manager.logLoadFailure(loadAdError);
            String adName = manager.adName;
            String adType = manager.adType;
            // Map the load error code to the name sent with the signal
            String errorCode = "ERROR_OTHERS";
            try {
                // The code is mapped only when response info is present. Otherwise, or for an
                // unlisted value such as 4, the name stays ERROR_OTHERS.
                if (loadAdError.getResponseInfo() != null) {
                    // For example, a value of 3 gives ERROR_CODE_NO_FILL, and 9 gives
                    // ERROR_CODE_MEDIATION_NO_FILL.
                    switch (loadAdError.getCode().getValue()) {
                        case 0:
                            errorCode = "ERROR_CODE_INTERNAL_ERROR";
                            break;
                        case 1:
                            errorCode = "ERROR_CODE_INVALID_REQUEST";
                            break;
                        case 2:
                            errorCode = "ERROR_CODE_NETWORK_ERROR";
                            break;
                        case 3:
                            errorCode = "ERROR_CODE_NO_FILL";
                            break;
                        case 9:
                            errorCode = "ERROR_CODE_MEDIATION_NO_FILL";
                            break;
                        case 10:
                            errorCode = "ERROR_CODE_REQUEST_ID_MISMATCH";
                            break;
                        case 100:
                            errorCode = "ERROR_ADSCACHE";
                            break;
                        case 512:
                            errorCode = "MAX_CONTENT_URL_LENGTH";
                            break;
                    }
                }
            } catch (Exception ex) {
                // An exception while reading the code is logged here, and the signal below still
                // goes out with the name set so far.
                ErrorLogger.logException(ex, "Admob_FullAdCallback", ex);
            }
            // The adName and adType read before the mapping are used, with the mapped error name
            // as the last argument.
            manager.sendAdEventSignal(adName, adType, "AD_LOAD_FAIL", errorCode);
            // Whatever ad was stored for this name is dropped, so its slot is null after a failed
            // load.
            if(manager.adName.equals("native_non_video"))NativeAdManager.nativeNonVideoAd = null;else NativeAdManager.nativeVideoAd = null;
    }

    @Override
    public final void onAdLoadingCompleted() {
        NativeAdLoaderCallback.super.onAdLoadingCompleted();
        Log.d("Admob_NativeInterstitialAd", manager.adName + " onAdLoadingCompleted: ");
    }

    @Override
    public final void onBannerAdLoaded(@NonNull BannerAd bannerAd) {
        NativeAdLoaderCallback.super.onBannerAdLoaded(bannerAd);
        Log.d("Admob_NativeInterstitialAd", manager.adName + " onBannerAdLoaded: " );
    }

    @Override
    public final void onCustomNativeAdLoaded(@NonNull CustomNativeAd customNativeAd) {
        NativeAdLoaderCallback.super.onCustomNativeAdLoaded(customNativeAd);
        Log.d("Admob_NativeInterstitialAd",  manager.adName+ " onCustomNativeAdLoaded: ");
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        Log.d("Admob_NativeInterstitialAd", manager.adName + " onNativeAdLoaded: ");
        NativeAdLoaderCallback.super.onNativeAdLoaded(nativeAd);

        // The listener is attached before the ad is stored, so it is in place by the time the ad
        // becomes reachable through the static slot.
        nativeAd.setAdEventCallback(new NativeAdEventListener(manager,nativeAd));
        // Success is logged through AbstractFullAdCallback and also sent as a signal with a null
        // error code.
        AbstractFullAdCallback.logAdEvent(manager.adName, "AD_LOAD_SUCCESS");
        // Log success signal using parent's method
        manager.sendAdEventSignal(manager.adName, manager.adType, "AD_LOAD_SUCCESS", null);

        // Check the type of native ad
            if (manager.adName.equals("native_non_video")) {
                // A newly loaded ad replaces any ad already held in this slot.
                NativeAdManager.nativeNonVideoAd = nativeAd;
            } else {
                NativeAdManager.nativeVideoAd = nativeAd;
            }
        }

}
