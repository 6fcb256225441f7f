package unnamed;

import android.content.Intent;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

import java.util.Collections;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;
import np.com.jalteren.admobgodot.nativeAd.NativeAdActivity;

/**
 * Native full-screen ad. The loaded ads are kept in the static fields (the ad named
 * "native_non_video" as the non-video one), where NativeAdActivity reads them; the activity is
 * started for result 9999 and its result code says which one ended.
 */
public final class NativeAdManager extends AbstractFullAdCallback {
    public static final int REQUEST_CODE = 9999;

    public static int videoAdOrientation;
    public static int nonVideoAdOrientation;
    public static NativeAd nativeVideoAd;
    public static NativeAd nativeNonVideoAd;
    /** "VideoAd" or "NonVideoAd": which of the two the activity shows. */
    public static String pendingAdType = "";
    /** How long the activity holds back its close button, in milliseconds. */
    public static int videoAdCloseDelay;
    public static int nonVideoAdCloseDelay;

    public NativeAdManager(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        NativeAdLoader.load(new NativeAdRequest.Builder(adUnitId,
                Collections.singletonList(NativeAd.NativeAdType.NATIVE)).build(), new NativeAdLoadCallback(this));
    }

    @Override
    public final void execute() {
        boolean nonVideo = "native_non_video".equals(adName);
        NativeAd ad = nonVideo ? nativeNonVideoAd : nativeVideoAd;
        if (ad == null || activity == null) {
            FullScreenAdEvents.notReady(this);
            return;
        }
        pendingAdType = nonVideo ? "NonVideoAd" : "VideoAd";
        Log.d("Admob_NativeInterstitialAd", adName + ": showing " + pendingAdType);
        activity.startActivityForResult(new Intent(activity, NativeAdActivity.class), REQUEST_CODE);
    }

    /**
     * Closes the native ad activity if it is on screen.
     */
    @Override
    public final void reset() {
        if (activity != null) {
            activity.finishActivity(REQUEST_CODE);
        }
    }
}
