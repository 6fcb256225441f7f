/*
 * Builds a registry of named ads from a remote settings string and offers static show and hide
 * calls for them. The constructor starts MobileAds initialization and then fills the registry
 * through setupAds. When initialization completes, each ad then in the map is asked to load. show
 * and hide look an ad up by name and run the ad call on the UI thread. show checks a per-ad
 * frequency cap in seconds first.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.FrameLayout;

import com.google.a.e;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Admob{
  private static final String TAG = "Admob";
  private AppActivity app;
  private FrameLayout frameLayout;
  /**
   * Static, so a new Admob instance replaces the map that the static show and hide methods read.
   */
  private static Map<String, Ad> ads;

  Admob(AppActivity app, FrameLayout frameLayout){
    this.app = app;
    this.frameLayout = frameLayout;
    ads = new HashMap<String, Ad>();
    initialize();
    setupAds();
  }

  private void initialize() {
    MobileAds.initialize(app, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.d(TAG, "MobileAds initialization complete");
        // Iterates the map as it is when the listener fires, so ads added by setupAds after
        // initialize started are included.
        for (Ad ad : ads.values()) {
          ad.loadAd();
        }
      }
    });
  }

  public void setupAds()
  {
    String adUnitsString = AppActivity.remoteGetString("AdmobAdUnits");
    Type adUnitsType = new com.google.a.c.a_2<Map<String, Map<String, String>>>() {}.b();
    // The result maps each ad name to its settings map, read below through keys such as type, id,
    // freq and disabled.
    Map<String, Map<String, String>> adUnits = new e().a(adUnitsString, adUnitsType);
    // Clearing first makes a repeated call rebuild the registry instead of adding to it.
    ads.clear();

    for (Map.Entry<String, Map<String, String>> adSettings : adUnits.entrySet()) {
      Map<String, String> adInfo = adSettings.getValue();
      String adName = adSettings.getKey();
      // A missing disabled value gives false, so only the string true, in any case, skips the ad.
      if (Boolean.valueOf(adInfo.get("disabled"))) continue;
      // A missing freq becomes 0, which turns the cap off in show. A non-numeric value throws
      // NumberFormatException.
      int adFreq = Integer.parseInt(adInfo.get("freq") == null ? "0" : adInfo.get("freq"));
      Log.d(TAG, adName + " setting freq cap to " + String.valueOf(adFreq));

      // An entry without a type, or with a type not matched below, creates no ad.
      if (adInfo.get("type") == null) continue;
      switch (adInfo.get("type")) {
        case "BannerAd":
          BannerAd bannerAd = new BannerAd(app, adName, frameLayout);
          bannerAd.setAdUnitId(adInfo.get("id"));
          ads.put(adName, bannerAd);
          break;
        case "FullAd":
          FullAd fullAd = new FullAd(app, adName);
          fullAd.setAdUnitId(adInfo.get("id"));
          fullAd.setFreqLimit(adFreq);
          ads.put(adName, fullAd);
          break;
        case "MaxFullAd":
          MaxFullAd maxFullAd = new MaxFullAd(app, adName);
          maxFullAd.setAdUnitIds(adInfo.get("highFloorId"),
                                 adInfo.get("mediumFloorId"),
                                 adInfo.get("allPricesId"));
          maxFullAd.setFreqLimit(adFreq);
          ads.put(adName, maxFullAd);
          break;
      }
    }
  }

  public static void show(final String adName) {
    final Ad ad = ads.get(adName);
    if (ad != null) {
      Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          final long currTime = System.currentTimeMillis() / 1000L;
          // Example: with a cap of 30, a last show at 1000 and now 1020, the gap is 20, which is
          // less than 30, so the ad is skipped. onFullAdClosed still runs so any pending callback
          // fires. The last show time changes only when the cap lets the ad through.
          if (ad.getFreqLimit() != 0 && (currTime - ad.getLastShowTime()) < ad.getFreqLimit()) {
            Log.d(TAG, ad.getAdName() + " not showing due to freq cap");
            ad.onFullAdClosed();
            return;
          } else ad.setLastShowTime(currTime);
          ad.show();
        }
      });
    }
  }

  public static void show(String adName, String callbackJsCode) {
    Ad ad = ads.get(adName);
    // An unknown name runs the callback at once. Otherwise the callback is stored on the ad, to
    // run when it closes or is skipped.
    if (ad == null) AppActivity.evalJS(callbackJsCode);
    else {
      ad.setCallbackJsCode(callbackJsCode);
      Admob.show(adName);
    }
  }

  public static void hide(final String adName) {
    final Ad ad = ads.get(adName);
    if (ad != null) {
      Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ad.hide();
        }
      });
    }
  }

}
