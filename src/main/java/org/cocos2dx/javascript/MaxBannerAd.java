/*
 * Runs three banner units as a price-floor waterfall. Loading starts at the high floor, and each
 * failure requests the next lower floor. ad points at the best loaded banner, and a load at a
 * higher floor replaces a lower one. If the banner is on screen, the old one is hidden and the new
 * one shown. shown records whether show was called since the last hide, so a banner that loads
 * later appears at once.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class MaxBannerAd extends FullAdCallback {
  final private static String TAG = "MaxBannerAdTest";

  private BannerAd highAd;
  private BannerAd mediumAd;
  private BannerAd allAd;

  public boolean shown = false;

  // Reference to current ad, so that we don't need to check which ad is shown
  private BannerAd ad;

  MaxBannerAd(AppActivity app, String adName, FrameLayout frameLayout) {
    this.adName = adName;

    highAd = new BannerAd(app, adName + "HighFloor", frameLayout);
    mediumAd = new BannerAd(app, adName + "MediumFloor", frameLayout);
    allAd = new BannerAd(app, adName + "AllPrices", frameLayout);

    // Setting this listener replaces any set earlier on highAd's view, so load tracking for all
    // three banners lives here.
    highAd.ad.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        Log.d(TAG, highAd.adName + " loaded");
        highAd.loaded = true;
        if (shown) {
          Log.d(TAG, "shown is correct");
          if (ad != highAd) {
            Log.d(TAG, "ad is not highAd");
            // hide clears both shown and ad, so ad must be reassigned after it, and show then sets
            // shown back to true.
            hide();
            ad = highAd;
            show();
          } else Log.d(TAG, "hola");
        } else {
          Log.d(TAG, "not being shown");
          ad = highAd;
        }
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, highAd.adName + " failed");
        highAd.loaded = false;
        mediumAd.loadAd();
      }
    });

    mediumAd.ad.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        Log.d(TAG, mediumAd.adName + " loaded");
        mediumAd.loaded = true;
        // Medium takes over only while high is not loaded, so a late medium load never replaces a
        // high banner.
        if (!highAd.loaded){
          if (shown) {
            if (ad != mediumAd) {
              hide();
              ad = mediumAd;
              show();
            }
          } else ad = mediumAd;
        }
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, mediumAd.adName + " failed");
        mediumAd.loaded = false;
        allAd.loadAd();
      }
    });

    allAd.ad.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        Log.d(TAG, allAd.adName + " loaded");
        allAd.loaded = true;
        // All-prices takes over only if neither higher floor is loaded.
        if (!highAd.loaded && !mediumAd.loaded){
          if (shown) {
            if (ad != allAd) {
              hide();
              ad = allAd;
              show();
            }
          } else ad = allAd;
        }
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, allAd.adName + " failed");
        // The waterfall ends here. Nothing is retried until loadAd is called again.
        allAd.loaded = false;
      }
    });
  }

  /**
   * True from the first floor load until hide clears ad.
   */
  private boolean isLoaded() {
    return ad != null;
  }

  public void setAdUnitIds(String highId, String mediumId, String allId) {
    Log.d(TAG, "Setting 3 adUnits for MaxBannerAd:" + this.adName);
    highAd.setAdUnitId(highId);
    mediumAd.setAdUnitId(mediumId);
    allAd.setAdUnitId(allId);
  }

  public void loadAd() {
    // No new request is made while a banner is current or any floor is still loading. Otherwise
    // the waterfall restarts at the high floor.
    if (isLoaded() || highAd.ad.isLoading() || mediumAd.ad.isLoading() || allAd.ad.isLoading()) {
      Log.d(TAG, adName + ":MaxBannerAd not required, so not requested");
      return;
    }
    Log.d(TAG, highAd.adName + ":MaxBannerAd requested");
    highAd.loadAd();
  }

  public void show(){
    // Set even when nothing is loaded, so a later onAdLoaded shows the banner as soon as it
    // arrives.
    shown = true;
    if (isLoaded()) {
      Log.d(TAG, ad.adName + ":MaxBannerAd is available, showing ad");
      ad.show();
    } else {
      Log.d(TAG, adName + ":MaxBannerAd is unavailable");
    }
  }

  public void hide() {
    shown = false;
    if (ad != null) {
      ad.hide();
      // With the reference dropped, show does nothing until a new load. loadAd after hide restarts
      // the waterfall.
      ad = null;
    }
  }

  /**
   * Ignoring callbacks means onFullAdClosed never runs JS for banners.
   */
  @Override
  public void setCallbackJsCode(String newCallbackJsCode) {
    Log.d(TAG, "No implementation");
  }
}
