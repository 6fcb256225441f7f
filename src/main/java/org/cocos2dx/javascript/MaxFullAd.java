/*
 * Runs three interstitial units as a price-floor waterfall. loadAd requests the high floor, each
 * failed load requests the next floor down, and fullAd tracks whichever unit loaded last. show
 * displays that unit and clears the reference. Closing any unit goes through onFullAdClosed, which
 * calls this loadAd and so starts again at the high floor.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class MaxFullAd extends FullAdCallback {
  final private static String TAG = "MaxFullAd";

  private FullAd highAd;
  private FullAd mediumAd;
  private FullAd allAd;

  // Reference to current ad, so that we don't need to check which ad is shown
  private FullAd fullAd;

  MaxFullAd(AppActivity app, String adName) {
    this.adName = adName;

    highAd = new FullAd(app, adName + "HighFloor");
    mediumAd = new FullAd(app, adName + "MediumFloor");
    allAd = new FullAd(app, adName + "AllPrices");

    // These listeners replace the ones FullAd sets in its constructor. So its one-time retry and
    // its own close handling do not run for these units, and closes reach this object's callback
    // instead.
    highAd.ad.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        Log.d(TAG, highAd.adName + " loaded");
        fullAd = highAd;
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, highAd.adName + " failed");
        mediumAd.loadAd();
      }

      @Override
      public void onAdClosed() {
        Log.d(TAG, highAd.adName + " closed");
        onFullAdClosed();
      }
    });

    mediumAd.ad.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        Log.d(TAG, mediumAd.adName + " loaded");
        fullAd = mediumAd;
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, mediumAd.adName + " failed");
        allAd.loadAd();
      }

      @Override
      public void onAdClosed() {
        Log.d(TAG, mediumAd.adName + " closed");
        onFullAdClosed();
      }
    });

    allAd.ad.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        Log.d(TAG, allAd.adName + " loaded");
        fullAd = allAd;
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, allAd.adName + " failed");
      }

      @Override
      public void onAdClosed() {
        Log.d(TAG, allAd.adName + " closed");
        onFullAdClosed();
      }
    });
  }

  private boolean isLoaded() {
    return fullAd != null;
  }

  public void setAdUnitIds(String highId, String mediumId, String allId) {
    Log.d(TAG, "Setting 3 adUnits for MaxFullAd:" + this.adName);
    highAd.setAdUnitId(highId);
    mediumAd.setAdUnitId(mediumId);
    allAd.setAdUnitId(allId);
  }

  public void loadAd() {
    // Example: if mediumAd is current, high is requested again. If high loads, fullAd moves to
    // high. If it fails, mediumAd.loadAd skips because that unit already holds an ad.
    if (isLoaded()){
      if (fullAd == highAd) {
        Log.d(TAG, highAd.adName + " is already loaded, so not requesting");
        return;
      }
      if (fullAd == mediumAd) {
        Log.d(TAG, mediumAd.adName + " is loaded, so requesting highAd");
      }
      else if (fullAd == allAd) {
        Log.d(TAG, allAd.adName + " is loaded, so requesting highAd");
      }
    }
    Log.d(TAG, adName + ":MaxFullAd requesting");
    highAd.loadAd();
  }

  public void show() {
    if (isLoaded()) {
      fullAd.show();
      // Clearing the reference keeps a shown unit from being shown twice and makes the next loadAd
      // start from the high floor.
      fullAd = null;
    } else {
      Log.d(TAG, adName + ":MaxFullAd is unavailable");
      // With no ad, the flow still ends through onFullAdClosed, which requests a load and runs the
      // pending callback.
      onFullAdClosed();
    }
  }
}
