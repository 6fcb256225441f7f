/*
 * Receives full-screen callbacks for a rewarded interstitial ad and routes each to the
 * RewardedInterstitialUnit kept in the ConsentResultHandler. The shared
 * AdDisplayState.fullScreenShowing flag is set true on show and reset to false on dismiss or show
 * failure. Each event is reported by name through the unit's k method, most also send a funnel
 * event, and dismiss and show failure both end by calling h on the handler's fullAdCallback.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;

public final class RewardedInterstitialListener implements RewardedInterstitialAdEventCallback {
    public final ConsentResultHandler holder;

    public RewardedInterstitialListener(ConsentResultHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked() {
        RewardedInterstitialAdEventCallback.super.onAdClicked();
        np.com.jalteren.admobgodot.b ad = (RewardedInterstitialUnit) holder.rewardedAd;
        ad.k(ad.d, ad.e, "AD_CLICK", null);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        ConsentResultHandler holder = this.holder;
        RewardedInterstitialUnit ad = (RewardedInterstitialUnit) holder.rewardedAd;
        // The loaded ad and the shared flag are cleared before any event is reported.
        ad.loadedAd = null;
        AdDisplayState.fullScreenShowing = false;
        RewardedInterstitialAdEventCallback.super.onAdDismissedFullScreenContent();
        ad.k(ad.d, ad.e, "AD_DISMISS", null);
        ad.a.sendAdShownSuccessEventForFunnel(ad.d, ad.e, FunnelEvents.completed());
        ((np.com.jalteren.admobgodot.b) holder.fullAdCallback).h();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError e) {
        RewardedInterstitialAdEventCallback.super.onAdFailedToShowFullScreenContent(e);
        ConsentResultHandler holder = this.holder;
        np.com.jalteren.admobgodot.b ad = (RewardedInterstitialUnit) holder.rewardedAd;
        // The error message goes both to k and into the funnel's show-failed event; e itself is
        // then passed to the unit's e method.
        ad.k(ad.d, ad.e, "AD_SHOW_FAIL", e.getMessage());
        AdDisplayState.fullScreenShowing = false;
        ad.a.sendAdFunnelEvents(ad.d, ad.e, FunnelEvents.showFailed(e.getMessage()));
        ad.e(ad.d, e);
        ((np.com.jalteren.admobgodot.b) holder.fullAdCallback).h();
    }

    @Override
    public final void onAdPaid(AdValue value) {
        RewardedInterstitialAdEventCallback.super.onAdPaid(value);
        RewardedInterstitialUnit ad = (RewardedInterstitialUnit) holder.rewardedAd;
        // loadedAd must still be set here; onAdDismissedFullScreenContent sets it to null.
        ad.g(ad.c, value, ad.loadedAd.getResponseInfo());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        RewardedInterstitialAdEventCallback.super.onAdShowedFullScreenContent();
        AdDisplayState.fullScreenShowing = true;
        np.com.jalteren.admobgodot.b ad = (RewardedInterstitialUnit) holder.rewardedAd;
        ad.k(ad.d, ad.e, "AD_SHOW_SUCCESS", null);
        ad.a.sendAdFunnelEvents(ad.d, ad.e, FunnelEvents.shown());
        np.com.jalteren.admobgodot.b.d(ad.d, "AD_SHOW_SUCCESS");
    }
}
