/*
 * A full-screen native ad for the AdmobGodot plugin that is loaded and shown in two variants,
 * chosen by adName. load checks whether a request is allowed, sets state to 1 and sends a NATIVE
 * ad request with a ReferrerCallbackHandler whose delegate is this instance. Loaded ads are kept
 * in static fields shared by every instance: nonVideoAd for "NonVideoAd" and videoAd for any other
 * name. show starts NativeAdActivity after recording pendingAdType. onAdDismissed clears the
 * matching static ad, sets state to 7 and schedules reloads.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

import java.util.Collections;

import np.com.jalteren.admobgodot.AdmobGodot;
import np.com.jalteren.admobgodot.FullAdCallback;
import np.com.jalteren.admobgodot.nativeAd.NativeAdActivity;

public final class NativeInterstitialAd extends FullAdCallback {
    public static int failureCount = 0;
    public static NativeAd nonVideoAd = null;
    public static String pendingAdType = "";
    public static int retryCount = 0;
    public static NativeAd videoAd = null;

    public NativeInterstitialAd(AdmobGodot admobGodot, String adId, String adName) {
        super(admobGodot, adId, adName);
    }

    @Override
    public final void load(FullAdCallback fullAdCallback) {
        // The checks run in order: plugin not initialized, loadCount of zero, then a request
        // already loading or loaded. Only when all three pass is a request sent.
        if (!plugin.isAdmobInitialized) {
            Log.d("Admob_NativeInterstitialAd", this.adName + " is not allowed to load");
        } else if (loadCount == 0) {
            Log.d("Admob_NativeInterstitialAd", this.adName + " is not allowed to load as freq limit is 0");
        } else if (isLoading() || isLoaded()) {
            Log.d("Admob_NativeInterstitialAd", this.adName + ": request is " + MapUtils.describeState(state) + ", so not requesting again.");
        } else {
            Log.d("Admob_NativeInterstitialAd", this.adName + " : requesting");
            // The state is set before the asynchronous load call starts.
            state = 1;
            NativeAdRequest createNativeAdRequest = new NativeAdRequest.Builder(adId, Collections.singletonList(NativeAd.NativeAdType.NATIVE)).build();
            ReferrerCallbackHandler referrerCallbackHandler = new ReferrerCallbackHandler();
            referrerCallbackHandler.delegate = this;
            NativeAdLoader.load(createNativeAdRequest, referrerCallbackHandler);
        }
    }

    @Override
    public final void show() {
        ComponentActivity componentActivity = activity;
        String name = adName;
        try {
            boolean adReady = false;
            // "NonVideoAd" checks nonVideoAd. Any other name, such as "VideoAd", checks videoAd.
            if (name.equals("NonVideoAd") ? nonVideoAd != null : videoAd != null) {
                adReady = true;
            }
            if (adReady) {
                // pendingAdType records which static ad the launched activity belongs to, and the
                // result comes back under request code 9999.
                pendingAdType = name;
                componentActivity.startActivityForResult(new Intent(componentActivity, NativeAdActivity.class), 9999);
                return;
            }
            Log.d("Admob_NativeInterstitialAd", "showNativeAd: " + name + " is null");
            // With nothing ready, the ad-ended event is still emitted, so the flow finishes at
            // once. An ActivityNotFoundException is handled the same way below.
            emitAdEnded();
        } catch (ActivityNotFoundException e) {
            Log.e("Admob_NativeInterstitialAd", "showNativeAd: " + e.getLocalizedMessage(), e);
            emitAdEnded();
        }
    }

    public final void onAdDismissed(NativeInterstitialAd ad) {
        String name = adName;
        Log.d("Admob_NativeInterstitialAd", name + ": The ad was dismissed.");
        AdDisplayState.isAdShowing = false;
        // The dismiss time is stored in whole seconds since the epoch.
        ad.lastDismissTime = System.currentTimeMillis() / 1000L;
        ad.emitAdEnded();
        state = 7;
        // Clearing the static ad means the next show for this name finds null and ends at once
        // until a new load fills it.
        if (name.equals("NonVideoAd")) {
            nonVideoAd = null;
        } else {
            videoAd = null;
        }
        ad.scheduleLoad(reloadDelay);
        // After a video ad, the non-video ad is reloaded too unless this one stands alone.
        if (name.equals("VideoAd") && !isStandalone) {
            FullAdCallback primaryAdInstance = plugin.getPrimaryAdInstance("NonVideoAd");
            // getPrimaryAdInstance may return null, in which case no second reload is scheduled.
            if (primaryAdInstance != null) {
                primaryAdInstance.scheduleLoad(primaryAdInstance.reloadDelay);
            }
        }
    }
}
