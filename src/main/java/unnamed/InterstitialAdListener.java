/*
 * Receives interstitial show events from the Google Mobile Ads SDK and routes them to the plugin's
 * ad objects. The mode fixed at construction decides how the stored load callback is cast: in mode
 * 0 it is a MultiRoleHelper whose secondary is a FullScreenAd, and otherwise it is a
 * SplashLoadCallback whose splashAd is a SplashNonVideoAd. Each event first runs the interface's
 * default handler, then emits a named ad event and funnel or analytics events. Show, dismiss and
 * failure events also update the shared AdState.isShowing flag and the state fields on both the ad
 * object and its primary callback. Dismissal and show failure clear the loaded ad, and in mode 0
 * they may schedule the next load.
 */
package unnamed;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import np.com.jalteren.admobgodot.AdmobGodot;
import np.com.jalteren.admobgodot.FullAdCallback;

// Interstitial event callback: mode 0 serves full-screen ads, any other mode serves splash non-video ads.
public final class InterstitialAdListener implements InterstitialAdEventCallback {
    /**
     * Must be a MultiRoleHelper in mode 0 and a SplashLoadCallback in any other mode. Any other
     * type makes every callback throw ClassCastException.
     */
    public final AdLoadCallback loadCallback;
    /**
     * Used only to read the response info that goes out with paid events.
     */
    public final InterstitialAd ad;
    public final int mode;

    public InterstitialAdListener(AdLoadCallback loadCallback, InterstitialAd ad, int mode) {
        this.mode = mode;
        this.loadCallback = loadCallback;
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        switch (this.mode) {
            case 0: {
                InterstitialAdEventCallback.super.onAdClicked();
                FullAdCallback fullAdCallback = (FullScreenAd) ((MultiRoleHelper)this.loadCallback).secondary;
                fullAdCallback.emitAdEvent(fullAdCallback.adName, fullAdCallback.adType, "AD_CLICK", null);
                // On the full-screen path a click also sends the ad-ended signal. The splash path
                // emits only the click event.
                fullAdCallback.emitAdEnded();
                break;
            }
            default: {
                InterstitialAdEventCallback.super.onAdClicked();
                SplashNonVideoAd fullAdCallback = (SplashNonVideoAd) ((SplashLoadCallback)loadCallback).splashAd;
                fullAdCallback.emitAdEvent(fullAdCallback.adName, fullAdCallback.adType, "AD_CLICK", null);
                break;
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.mode) {
            case 0: {
                InterstitialAdEventCallback.super.onAdDismissedFullScreenContent();
                MultiRoleHelper helper = (MultiRoleHelper) loadCallback;
                FullScreenAd fullAd = (FullScreenAd) helper.secondary;
                fullAd.emitAdEvent(fullAd.adName, fullAd.adType, "AD_DISMISS", null);
                fullAd.plugin.sendAdShownSuccessEventForFunnel(fullAd.adName, fullAd.adType, FunnelEvents.dismissed());

                String adName = fullAd.adName;
                FullAdCallback primary = (FullAdCallback) helper.primary;
                AdmobGodot plugin = fullAd.plugin;
                // Any exception from the bookkeeping below is logged, not thrown, so the SDK
                // callback returns normally. The steps after the failing one are skipped.
                try {
                    Log.d("Admob_FullAd", adName + ": The ad was dismissed.");
                    AdState.isShowing = false;
                    // Stored in whole seconds. For example, 12,345 ms becomes 12.
                    primary.lastLoadTime = System.currentTimeMillis() / 1000;
                    primary.emitAdEnded();

                    // The shown ad is dropped and both the ad object and its primary get state 7,
                    // which keeps the two in step.
                    fullAd.loadedAd = null;
                    fullAd.state = 7;
                    primary.state = 7;

                    // After a VideoAd closes, a non-secondary instance also schedules the
                    // NonVideoAd primary with that primary's own delay. The VideoAd primary is
                    // always rescheduled with this ad's delay.
                    if (adName.equals("VideoAd")) {
                        FullAdCallback nonVideoAd;
                        if (!fullAd.isSecondary && (nonVideoAd = plugin.getPrimaryAdInstance("NonVideoAd")) != null) {
                            nonVideoAd.scheduleLoad(nonVideoAd.loadDelayMinutes);
                        }
                        primary.scheduleLoad(fullAd.loadDelayMinutes);
                    }

                    // A closed NonVideoAd is rescheduled unless a video ad is loaded and its load
                    // count is still within the limit.
                    if (adName.equals("NonVideoAd")) {
                        if (plugin.isVideoAdLoaded()) {
                            boolean shouldReload = false;
                            FullAdCallback videoAd = plugin.getInterAdInstance("VideoAd");
                            if (videoAd != null && (videoAd instanceof FullScreenAd)) {
                                FullScreenAd videoInstance = (FullScreenAd) videoAd;
                                // The count passed is net of this ad's offset. For example,
                                // loadCount 5 and loadCountOffset 2 check 3 loads against the
                                // limit.
                                shouldReload = !LoadLimits.isWithinLimit(videoInstance.loadCount - fullAd.loadCountOffset, videoInstance.lastLoadTime);
                            }
                            // If the VideoAd instance is missing or is not a FullScreenAd,
                            // shouldReload stays false and the method returns without scheduling.
                            if (!shouldReload) return;
                        }

                        FullAdCallback nonVideoAd = plugin.getPrimaryAdInstance("NonVideoAd");
                        if (nonVideoAd != null) nonVideoAd.scheduleLoad(nonVideoAd.loadDelayMinutes);
                    }
                }
                catch (Exception e) {
                    MapUtils.logError(e, "Admob_FullAd", e);
                }
                break;
            }
            default: {
                InterstitialAdEventCallback.super.onAdDismissedFullScreenContent();
                // Unlike mode 0, the splash path schedules no reload, sends no ad-ended signal and
                // has no exception guard.
                SplashLoadCallback splashCallback = (SplashLoadCallback) loadCallback;
                SplashNonVideoAd splashAd = ((SplashNonVideoAd) splashCallback.splashAd);
                splashAd.emitAdEvent(splashAd.adName, splashAd.adType, "AD_DISMISS", null);
                splashAd.plugin.sendAdShownSuccessEventForFunnel(splashAd.adName, splashAd.adType, FunnelEvents.dismissed());

                FullAdCallback primary = (FullAdCallback) splashCallback.primary;
                Log.d("Admob_SplashNonVideoAd", splashAd.adName + ": The ad was dismissed.");
                AdState.isShowing = false;
                primary.lastLoadTime = System.currentTimeMillis() / 1000;
                splashAd.loadedAd = null;
                splashAd.state = 7;
                primary.state = 7;
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        switch (this.mode) {
            case 0: {
                InterstitialAdEventCallback.super.onAdFailedToShowFullScreenContent(error);
                MultiRoleHelper helper = (MultiRoleHelper) loadCallback;
                FullScreenAd fullAd = (FullScreenAd) helper.secondary;
                fullAd.emitAdEvent(fullAd.adName, fullAd.adType, "AD_SHOW_FAIL", error.getMessage());
                fullAd.plugin.sendAdFunnelEvents(fullAd.adName, fullAd.adType, FunnelEvents.showFailed(error.getMessage()));

                String adName = fullAd.adName;
                FullAdCallback primary = (FullAdCallback) helper.primary;
                Log.d("Admob_FullAd", adName + ": The ad failed to show. " + error.getMessage());
                AdState.isShowing = false;
                fullAd.loadedAd = null;
                // Both objects get state 5 before the primary is rescheduled with this ad's delay.
                // The ad-ended signal is sent last, after the error is logged.
                fullAd.state = 5;
                primary.state = 5;
                primary.scheduleLoad(fullAd.loadDelayMinutes);
                fullAd.logShowError(adName, error);
                primary.emitAdEnded();
                break;
            }
            default: {
                InterstitialAdEventCallback.super.onAdFailedToShowFullScreenContent(error);
                SplashLoadCallback splashCallback = (SplashLoadCallback) loadCallback;
                SplashNonVideoAd splashAd = ((SplashNonVideoAd) splashCallback.splashAd);
                splashAd.emitAdEvent(splashAd.adName, splashAd.adType, "AD_SHOW_FAIL", error.getMessage());
                splashAd.plugin.sendAdFunnelEvents(splashAd.adName, splashAd.adType, FunnelEvents.showFailed(error.getMessage()));

                FullAdCallback primary = (FullAdCallback) splashCallback.primary;
                String adName = splashAd.adName;
                Log.d("Admob_SplashNonVideoAd", adName + ": The ad failed to show. " + error.getMessage());
                AdState.isShowing = false;
                splashAd.loadedAd = null;
                // The splash path records the failure but schedules no new load.
                splashAd.state = 5;
                primary.state = 5;
                splashAd.logShowError(adName, error);
                break;
            }
        }
    }

    @Override
    public final void onAdPaid(AdValue value) {
        switch (this.mode) {
            case 0: {
                InterstitialAdEventCallback.super.onAdPaid(value);
                FullAdCallback fullAdCallback = (FullScreenAd) ((MultiRoleHelper)this.loadCallback).secondary;
                // The revenue is reported with this SDK ad's response info, read at the moment the
                // event arrives.
                fullAdCallback.onPaidEvent(fullAdCallback.adId, value, this.ad.getResponseInfo());
                break;
            }
            default: {
                InterstitialAdEventCallback.super.onAdPaid(value);
                SplashNonVideoAd fullAdCallback = (SplashNonVideoAd) ((SplashLoadCallback)loadCallback).splashAd;
                fullAdCallback.onPaidEvent(fullAdCallback.adId, value, this.ad.getResponseInfo());
                break;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.mode) {
            case 0: {
                InterstitialAdEventCallback.super.onAdShowedFullScreenContent();
                FullAdCallback fullAd = (FullScreenAd) ((MultiRoleHelper)this.loadCallback).secondary;
                fullAd.emitAdEvent(fullAd.adName, fullAd.adType, "AD_SHOW_SUCCESS", null);
                fullAd.plugin.sendAdFunnelEvents(fullAd.adName, fullAd.adType, FunnelEvents.showSucceeded());
                // Set to true here. Both dismissal and show failure reset it to false.
                AdState.isShowing = true;
                String adName = fullAd.adName;
                FullAdCallback.sendAnalyticsLog(adName, "AD_SHOW_SUCCESS");
                Log.d("Admob_FullAd", adName + ": The ad was shown.");
                // Once the ad is on screen, tasks already scheduled on this ad object are
                // cancelled. Dismissal or failure schedule new loads.
                fullAd.cancelScheduledTasks();
                break;
            }
            default: {
                InterstitialAdEventCallback.super.onAdShowedFullScreenContent();
                SplashNonVideoAd splashAd = (SplashNonVideoAd) ((SplashLoadCallback)loadCallback).splashAd;
                splashAd.emitAdEvent(splashAd.adName, splashAd.adType, "AD_SHOW_SUCCESS", null);
                splashAd.plugin.sendAdFunnelEvents(splashAd.adName, splashAd.adType, FunnelEvents.showSucceeded());
                AdState.isShowing = true;
                // Clearing showPending marks the requested splash show as done.
                splashAd.showPending = false;
                String adName = splashAd.adName;
                FullAdCallback.sendAnalyticsLog(adName, "AD_SHOW_SUCCESS");
                Log.d("Admob_SplashNonVideoAd", adName + ": The ad was shown.");
                break;
            }
        }
    }
}
