/*
 * Passes a banner's click, impression and paid callbacks on to the ad object that owns it. The
 * `kind` value chooses the owner type: 0 means the callback is an `ObjectWrapper` holding an
 * `AdmobAdaptiveBanner`, and any other value means an `ObjectHolder` holding a `BannerAdSlot`.
 * Each handler first runs the interface default, then reports through the owner's `emitAdEvent` or
 * `onPaidEvent`.
 */
package np.com.jalteren.admobgodot;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;

import unnamed.AdmobAdaptiveBanner;
import unnamed.ObjectHolder;
import unnamed.ObjectWrapper;

public final class BannerAdListener implements BannerAdEventCallback {
  /**
   * Chooses the branch in every handler, so it must match the concrete type of `callback`; a
   * mismatch makes the casts throw `ClassCastException`.
   */
  public final int kind;
  public final AdLoadCallback callback;
  /**
   * The banner that raised these events; it is read only for its response info when a paid event
   * is reported.
   */
  public final BannerAd ad;

  public BannerAdListener(AdLoadCallback callback, BannerAd ad, int kind) {
    this.kind = kind;
    this.callback = callback;
    this.ad = ad;
  }

  @Override
  public final void onAdClicked() {
    switch (this.kind) {
      case 0:
        BannerAdEventCallback.super.onAdClicked();
        AdmobAdaptiveBanner myAd =
            (AdmobAdaptiveBanner) ((ObjectWrapper) this.callback).field;
        myAd.emitAdEvent(myAd.adName, myAd.adType, "AD_CLICK", null);
        return;
      default:
        BannerAdEventCallback.super.onAdClicked();
        BannerAdSlot myAd2 = (BannerAdSlot) ((ObjectHolder) this.callback).field;
        myAd2.emitAdEvent(myAd2.adName, myAd2.adType, "AD_CLICK", null);
    }
  }

  @Override
  public final void onAdImpression() {
    switch (this.kind) {
      case 0:
        BannerAdEventCallback.super.onAdImpression();
        Log.d("Admob_AdaptiveBanner", "onAdImpression: ");
        AdmobAdaptiveBanner myAd =
            (AdmobAdaptiveBanner) ((ObjectWrapper) this.callback).field;
        myAd.emitAdEvent(myAd.adName, myAd.adType, "AD_SHOW_SUCCESS", null);
        // An impression reports twice: as the `AD_SHOW_SUCCESS` ad event and as the plugin-level
        // ad-displayed signal.
        myAd.plugin.emitSignal(
            AdmobGodot.adDisplayed, myAd.adName);
        return;
      default:
        BannerAdEventCallback.super.onAdImpression();
        BannerAdSlot myAd2 = (BannerAdSlot) ((ObjectHolder) this.callback).field;
        myAd2.emitAdEvent(myAd2.adName, myAd2.adType, "AD_SHOW_SUCCESS", null);
        myAd2.plugin.emitSignal(AdmobGodot.adDisplayed, myAd2.adName);
    }
  }

  @Override
  public final void onAdPaid(AdValue value) {
    switch (this.kind) {
      case 0:
        BannerAdEventCallback.super.onAdPaid(value);
        AdmobAdaptiveBanner myAd2 =
            (AdmobAdaptiveBanner) ((ObjectWrapper) this.callback).field;
        // The owner receives its own ad id, the paid value as reported, and this banner's response
        // info.
        myAd2.onPaidEvent(myAd2.adId, value, this.ad.getResponseInfo());
        return;
      default:
        BannerAdEventCallback.super.onAdPaid(value);
        BannerAdSlot myAd =
            (BannerAdSlot) ((ObjectHolder) this.callback).field;
        myAd.onPaidEvent(myAd.adId, value, this.ad.getResponseInfo());
    }
  }
}
