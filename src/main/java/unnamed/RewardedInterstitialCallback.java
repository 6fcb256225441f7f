/*
 * Relays AdMob rewarded interstitial events for one ad slot: each callback logs the event against
 * the slot's name and id, and most also send funnel analytics. Showing sets the global
 * AdState.active flag and state 4; dismissal or show failure clears the flag, drops the ad, sets
 * state 7 or 5, signals the ad's end and schedules a reload after reloadDelay.
 */
package unnamed;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;

import np.com.jalteren.admobgodot.FullAdCallback;

public final class RewardedInterstitialCallback implements RewardedInterstitialAdEventCallback {

  /**
   * Supplies the format, which holds the ad, its name, id and state, and the plugin that emits
   * ad-ended signals and schedules loads.
   */
  public final AdCallbackArgs owner;

  public RewardedInterstitialCallback(AdCallbackArgs owner) {
    this.owner = owner;
  }

  @Override
  public final void onAdClicked() {
    RewardedInterstitialAdEventCallback.super.onAdClicked();
    FullAdCallback format = (RewardedInterstitialFormat) this.owner.adFormat;

    String name = format.adName, id = format.adId;
    format.logEvent(name, id, "AD_CLICK", null);
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    RewardedInterstitialAdEventCallback.super.onAdDismissedFullScreenContent();
    AdCallbackArgs that = this.owner;

    RewardedInterstitialFormat format = (RewardedInterstitialFormat) that.adFormat;

    String name = format.adName, id = format.adId;
    format.logEvent(name, id, "AD_DISMISS", null);

    format.analytics.sendAdShownSuccessEventForFunnel(format.adName, format.adId, FunnelEvents.dismissed());

    FullAdCallback cb = (FullAdCallback) that.plugin;

    String name2 = format.adName;
    String string2 = "Admob_RewardedInterstitial";

    StringBuilder builder2 = new StringBuilder(name2);
    builder2.append(": The ad was dismissed.");
    String msg = builder2.toString();

    Log.d(string2, msg);
    AdState.active = false;
    // Stored in whole seconds: 12,345 ms becomes 12.
    cb.lastLoadTime = System.currentTimeMillis() / 1000;
    cb.emitAdEnded();
    format.ad = null;
    format.state = 7;

    // The reload is requested only after the ad reference and state have been reset.
    cb.scheduleLoad(format.reloadDelay);
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
    RewardedInterstitialAdEventCallback.super.onAdFailedToShowFullScreenContent(error);
    AdCallbackArgs that = this.owner;

    RewardedInterstitialFormat format = (RewardedInterstitialFormat) that.adFormat;

    String name = format.adName;
    String id = format.adId;

    String errMsg = error.getMessage();
    format.logEvent(name, id, "AD_SHOW_FAIL", errMsg);

    format.analytics.sendAdFunnelEvents(format.adName, format.adId, FunnelEvents.showFailed(error.getMessage()));

    FullAdCallback cb = (FullAdCallback) that.plugin;

    String adUnitId = format.adName;

    StringBuilder msgBuilder = new StringBuilder(adUnitId);
    msgBuilder.append(": The ad failed to show. ");
    msgBuilder.append(error.getMessage());
    String msg = msgBuilder.toString();

    Log.d("Admob_RewardedInterstitial", msg);
    AdState.active = false;

    // Unlike dismissal, the state becomes 5 and no load time is recorded; the failure is reported
    // before the ad-ended signal is emitted.
    format.ad = null;
    format.state = 5;
    format.reportShowFailure(adUnitId, error);

    cb.emitAdEnded();
    cb.scheduleLoad(format.reloadDelay);
  }

  @Override
  public final void onAdPaid(AdValue value) {
    RewardedInterstitialAdEventCallback.super.onAdPaid(value);
    RewardedInterstitialFormat format = (RewardedInterstitialFormat) this.owner.adFormat;

    String adType = format.adType;
    // Reads the response info from format.ad, so it expects the ad to still be set; dismissal and
    // show failure set it to null.
    format.reportPaidEvent(adType, value, format.ad.getResponseInfo());
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    RewardedInterstitialAdEventCallback.super.onAdShowedFullScreenContent();
    FullAdCallback format = (RewardedInterstitialFormat) this.owner.adFormat;

    String name = format.adName, id = format.adId;
    format.logEvent(name, id, "AD_SHOW_SUCCESS", null);

    format.analytics.sendAdFunnelEvents(format.adName, format.adId, FunnelEvents.showSucceeded());
    // Set before onShown runs, so the flag already reads true during that call.
    AdState.active = true;

    String adUnitId = format.adName;
    // A separate static analytics log, in addition to the funnel event sent above.
    FullAdCallback.sendAnalyticsLog(adUnitId, "AD_SHOW_SUCCESS");

    Log.d("Admob_RewardedInterstitial", adUnitId + ": The ad was shown.");

    format.state = 4;
    format.onShown();
  }
}
