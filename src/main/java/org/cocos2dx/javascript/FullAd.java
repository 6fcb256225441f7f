/*
 * Wraps one interstitial ad unit. It loads on request and shows only when ready. On close, or when
 * shown while unready, it hands off to onFullAdClosed, which reloads and runs any pending
 * callback. A failed load is retried once, and the retry is allowed again only after a successful
 * show.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullAd extends FullAdCallback {
  final private static String TAG = "FullAd";

  /**
   * Limits the failed-load retry to one until show succeeds.
   */
  private boolean isReloaded = false;

  public InterstitialAd ad;

  // Testing only
  final private static String testId = "ca-app-pub-3940256099942544/1033173712";
  // End Testing only

  FullAd(AppActivity app, String adName) {
    this.adName = adName;
    this.ad = new InterstitialAd(app);
    ad.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        onFullAdClosed();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        if (!isReloaded) {
          loadAd();
          isReloaded = true;
        }
      }
    });
  }

  public void setAdUnitId(String adUnitId) {
    ad.setAdUnitId(adUnitId);
  }

  public void loadAd() {
    // Skips the request while one is in flight or an ad is already waiting, so repeated calls from
    // close handlers do not stack requests.
    if (!ad.isLoading() && !ad.isLoaded()) {
      Log.d(TAG, adName + ": requested");
      ad.loadAd(new AdRequest.Builder().build());
    } else {
      Log.d(TAG, adName + ": request not required, so not requested");
    }
  }

  public void show(){
    if (ad.isLoaded()) {
      isReloaded = false;
      ad.show();
    } else {
      Log.d(TAG, adName + ": wasn't loaded yet");
      // Treating an unready ad as closed keeps the callback flow going and triggers a new load.
      onFullAdClosed();
    }
  }
}
