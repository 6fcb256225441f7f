/*
 * Static helpers that each ad callback calls for one SDK event, turning it into a set of outputs:
 * a sendAdEventSignal with an AD_* code, a funnel record built by FunnelEvents, a logAdEvent, and
 * on the end states sendAdEndedSignal. Some helpers build on others: notReady adds ad_ended to
 * notLoaded, and dismissed adds the completed funnel step and ad_ended to hidden. The three end
 * paths, notReady, dismissed and failedToShow, each finish with sendAdEndedSignal.
 */
package unnamed;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;

/**
 * What every ad instance reports for each SDK event: the ad_* signal, the funnel step, the
 * Firebase log and, at the end of a full-screen ad, ad_ended.
 */
public final class FullScreenAdEvents {
    private static final String TAG = "Admob_FullAdCallback";

    private FullScreenAdEvents() {
    }

    public static void loadRequested(AbstractFullAdCallback ad, String adUnitId) {
        // The unit id is stored before anything else, so paid later logs the impression against
        // the unit that was requested.
        ad.adId = adUnitId;
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_LOAD_REQUEST", null);
        AbstractFullAdCallback.logAdEvent(ad.adName, "AD_LOAD_REQUEST");
    }

    public static void loaded(AbstractFullAdCallback ad) {
        Log.d(TAG, ad.adName + ": loaded");
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_LOAD_SUCCESS", null);
        AbstractFullAdCallback.logAdEvent(ad.adName, "AD_LOAD_SUCCESS");
    }

    public static void failedToLoad(AbstractFullAdCallback ad, LoadAdError error) {
        Log.d(TAG, ad.adName + ": failed to load: " + error.getMessage());
        // A load failure sends no funnel record, only logLoadFailure and the AD_LOAD_FAIL signal
        // carrying the SDK's message.
        ad.logLoadFailure(error);
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_LOAD_FAIL", error.getMessage());
    }

    /** A show call found no loaded ad; logged under the given tag. */
    public static void notLoaded(AbstractFullAdCallback ad, String tag) {
        // The tag parameter lets callers log under their own tag; notReady passes this class's
        // tag.
        Log.d(tag, ad.adName + ": is not loaded, so not showing ad.");
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_NOT_READY", "Ad not loaded");
        // FunnelEvents.notReady sets both shown flags false and the cause as failure code.
        ad.admobGodot.sendAdFunnelEvents(ad.adName, ad.adType, FunnelEvents.notReady("Ad not loaded"));
    }

    /** A show call found no loaded ad; the script still gets ad_ended. */
    public static void notReady(AbstractFullAdCallback ad) {
        notLoaded(ad, TAG);
        ad.sendAdEndedSignal();
    }

    public static void shown(AbstractFullAdCallback ad) {
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_SHOW_SUCCESS", null);
        ad.admobGodot.sendAdFunnelEvents(ad.adName, ad.adType, FunnelEvents.shown());
        AbstractFullAdCallback.logAdEvent(ad.adName, "AD_SHOW_SUCCESS");
    }

    public static void impression(AbstractFullAdCallback ad) {
        // An impression sends only the displayed signal, with no AD_* code and no Firebase log.
        ad.sendAdDisplayedSignal();
    }

    public static void clicked(AbstractFullAdCallback ad) {
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_CLICK", null);
        AbstractFullAdCallback.logAdEvent(ad.adName, "AD_CLICK");
    }

    public static void paid(AbstractFullAdCallback ad, AdValue value, ResponseInfo responseInfo) {
        // Uses the ad unit id recorded by the last loadRequested on this instance.
        ad.logAdImpression(ad.adId, value, responseInfo);
    }

    public static void rewardEarned(AbstractFullAdCallback ad, RewardItem reward) {
        // The amount is sent as text, so an amount of 10 arrives as "10".
        ad.sendRewardEarnedSignal(reward.getType(), String.valueOf(reward.getAmount()));
    }

    /** The ad went off screen. */
    public static void hidden(AbstractFullAdCallback ad) {
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_DISMISS", null);
    }

    public static void dismissed(AbstractFullAdCallback ad) {
        hidden(ad);
        // The completed record has adShownSuccess and adShown both true, and it goes through
        // sendAdShownSuccessEventForFunnel rather than sendAdFunnelEvents.
        ad.admobGodot.sendAdShownSuccessEventForFunnel(ad.adName, ad.adType, FunnelEvents.completed());
        ad.sendAdEndedSignal();
    }

    public static void failedToShow(AbstractFullAdCallback ad, FullScreenContentError error) {
        // The signal, the funnel record and the failure log all carry the SDK's error message, and
        // ad_ended then closes the show attempt.
        ad.sendAdEventSignal(ad.adName, ad.adType, "AD_SHOW_FAIL", error.getMessage());
        ad.admobGodot.sendAdFunnelEvents(ad.adName, ad.adType, FunnelEvents.showFailed(error.getMessage()));
        ad.logShowFailure(ad.adType, error);
        ad.sendAdEndedSignal();
    }
}
