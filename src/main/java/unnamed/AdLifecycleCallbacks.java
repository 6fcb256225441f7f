/*
 * Declares optional lifecycle hooks for an ad, each with a default body so an implementer
 * overrides only the events it cares about. Methods that return Object take a jh0 continuation and
 * return the shared go4.a value. The void methods do nothing, and onAdStateUnchanged returns go4.a
 * directly with no continuation.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/** Callbacks for the lifecycle of an ad; every method has a no-op default. */
public interface AdLifecycleCallbacks {

    default Object onAdLoaded(jh0 continuation) {
        return go4.a;
    }

    default go4 onAdStateUnchanged() {
        return go4.a;
    }

    default Object onAdImpression(jh0 continuation) {
        return go4.a;
    }

    default Object onAdShowed(jh0 continuation) {
        return go4.a;
    }

    default Object onAdDismissed(jh0 continuation) {
        return go4.a;
    }

    default Object onAdFailedToShowFullScreenContent(FullScreenContentError adError, jh0 continuation) {
        return go4.a;
    }

    default void onAdClicked(jh0 continuation) { }

    default void onPaidEvent(AdValue value, jh0 continuation) { }

    default void onAdClosed(jh0 continuation) { }

    default Object onAdOpened(jh0 continuation) {
        return go4.a;
    }

    default Object onAdSkipped(jh0 continuation) {
        return go4.a;
    }

    default Object onAdCompleted(jh0 continuation) {
        return go4.a;
    }

    /**
     * Unlike the other hooks, this one declares the checked ads_mobile_sdk.tu0, so callers must
     * handle it even though the default never throws.
     */
    default go4 onCustomEventWithData(String action, String data, jh0 continuation)
        throws ads_mobile_sdk.tu0 {
        return go4.a;
    }

    default void onCustomDataReceived(String data, jh0 continuation) { }
}
