/*
 * Relays app open ad callbacks from the ads SDK to an AppOpenAdController, turning each into a
 * named ad event, and most into a funnel event and state changes on that controller. When the ad
 * is shown, the shared AdState.showing flag is set and the controller's scheduled tasks are
 * cancelled. Dismissal or a show failure clears that flag and the loaded ad, sets a state code and
 * schedules a reload. Each override first runs the interface's default method.
 */
package unnamed;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

import java.util.Date;

public final class AppOpenAdListener implements AppOpenAdEventCallback {
    /**
     * Controller whose fields every callback reads or writes; it is set once in the constructor.
     */
    public final AppOpenAdController owner;

    public AppOpenAdListener(AppOpenAdController appOpenAdController) {
        this.owner = appOpenAdController;
    }

    @Override
    public final void onAdClicked() {
        AppOpenAdEventCallback.super.onAdClicked();
        AppOpenAdController appOpenAdController = this.owner;
        appOpenAdController.emitAdEvent(appOpenAdController.adName, appOpenAdController.adType, "AD_CLICK", (String) null);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenAdEventCallback.super.onAdDismissedFullScreenContent();
        AppOpenAdController appOpenAdController = this.owner;
        String str = appOpenAdController.adName;
        String str2 = appOpenAdController.adType;
        appOpenAdController.emitAdEvent(str, str2, "AD_DISMISS", (String) null);
        // The success funnel event is sent at dismissal; at show time only showStarted is sent.
        appOpenAdController.plugin.sendAdShownSuccessEventForFunnel(str, str2, FunnelEvents.shownSuccess());
        appOpenAdController.ad = null;
        AdState.showing = false;
        // Dismissal sets state 7, while a show failure below sets 5.
        appOpenAdController.state = 7;
        Log.d("Admob_OpenAd", "onAdDismissedFullScreenContent. " + str);
        // Dismissal time is stored as wall-clock milliseconds since the epoch, before the reload
        // is scheduled.
        appOpenAdController.dismissedAt = new Date().getTime();
        appOpenAdController.scheduleReload(appOpenAdController);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
        AppOpenAdEventCallback.super.onAdFailedToShowFullScreenContent(fullScreenContentError);
        AppOpenAdController appOpenAdController = this.owner;
        String str = appOpenAdController.adName;
        String str2 = appOpenAdController.adType;
        // The SDK error message goes into both the AD_SHOW_FAIL event and the failed-show funnel
        // event.
        appOpenAdController.emitAdEvent(str, str2, "AD_SHOW_FAIL", fullScreenContentError.getMessage());
        appOpenAdController.plugin.sendAdFunnelEvents(str, str2, FunnelEvents.showFailed(fullScreenContentError.getMessage()));
        appOpenAdController.ad = null;
        appOpenAdController.state = 5;
        AdState.showing = false;
        appOpenAdController.scheduleReload(appOpenAdController);
        Log.d("Admob_OpenAd", "onAdFailedToShowFullScreenContent: " + str + fullScreenContentError.getMessage());
    }

    @Override
    public final void onAdPaid(AdValue adValue) {
        AppOpenAdEventCallback.super.onAdPaid(adValue);
        AppOpenAdController appOpenAdController = this.owner;
        // Reads the response info from owner.ad, so the ad must still be set here; both dismissal
        // and show failure set it to null.
        appOpenAdController.onPaidEvent(appOpenAdController.adId, adValue, appOpenAdController.ad.getResponseInfo());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenAdEventCallback.super.onAdShowedFullScreenContent();
        AppOpenAdController appOpenAdController = this.owner;
        String str = appOpenAdController.adName;
        String str2 = appOpenAdController.adType;
        appOpenAdController.emitAdEvent(str, str2, "AD_SHOW_SUCCESS", (String) null);
        appOpenAdController.plugin.sendAdFunnelEvents(str, str2, FunnelEvents.showStarted());
        AdState.showing = true;
        Log.d("Admob_OpenAd", "onAdShowedFullScreenContent. " + str);
        // Pending controller tasks are cancelled once the ad is on screen; dismissal or failure
        // schedules a reload again.
        appOpenAdController.cancelScheduledTasks();
    }
}
