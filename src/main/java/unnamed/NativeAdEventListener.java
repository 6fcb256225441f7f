/*
 * Forwards the SDK events of one native full-screen ad to FullScreenAdEvents on behalf of the
 * NativeAdManager that loaded it. The ad itself is held only so that its response info can go with
 * each paid event.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;

/**
 * Reports the events of a native full-screen ad: its impression is the successful show.
 */
public final class NativeAdEventListener implements NativeAdEventCallback {
    public final NativeAdManager manager;
    public final NativeAd nativeAd;

    public NativeAdEventListener(NativeAdManager manager, NativeAd nativeAd) {
        this.manager = manager;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onAdImpression() {
        // The impression also serves as the shown event, so shown is reported before impression
        // from the same callback.
        FullScreenAdEvents.shown(manager);
        FullScreenAdEvents.impression(manager);
    }

    @Override
    public final void onAdClicked() {
        FullScreenAdEvents.clicked(manager);
    }

    @Override
    public final void onAdPaid(AdValue value) {
        FullScreenAdEvents.paid(manager, value, nativeAd.getResponseInfo());
    }
}
