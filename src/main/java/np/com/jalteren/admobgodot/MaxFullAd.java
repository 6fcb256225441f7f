/*
 * Wraps three interstitial units of descending price floor into one ad. The constructor links high
 * to medium to all as fallbacks, so loadAd starts at the high unit and each failure moves one step
 * down, with every link writing its progress into the context passed in. getAd, getAdName and
 * render then pick the highest-floor unit that holds a loaded ad.
 */
package np.com.jalteren.admobgodot;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class MaxFullAd extends FullAdCallback {

  private static final String TAG = "Admob:MaxFullAd";
  private FullAd highAd, mediumAd, allAd;

  MaxFullAd(AdmobGodot plugin, String adName, String admobType) {
    super(plugin, adName, admobType);
    highAd = new FullAd(plugin, adName + "HighFloor", admobType);
    mediumAd = new FullAd(plugin, adName + "MediumFloor", admobType);
    allAd = new FullAd(plugin, adName + "AllPrices", admobType);

    highAd.setFallbackAd(mediumAd);
    mediumAd.setFallbackAd(allAd);
  }

  public void setAdUnitIds(String highAdUnitId, String mediumAdUnitId, String allAdUnitId) {
    Log.d(TAG, adName + ": Setting 3 adUnits for MaxFullAd:" + adName);
    highAd.setAdUnitId(highAdUnitId);
    mediumAd.setAdUnitId(mediumAdUnitId);
    allAd.setAdUnitId(allAdUnitId);
  }

  public void loadAd(final FullAdCallback context) {
    // When the context is this wrapper, the links update this status through it, so it decides
    // whether a new chain may start.
    if (!isLoading() && !isLoaded()) {
      highAd.loadAd(context);
    }else{
      Log.d(TAG, adName + ": request is " + status.toString() + ", so not requesting again.");
    }
  }

  public InterstitialAd getAd() {
    if (!isLoaded()) {
      Log.w(TAG, adName + ": no any ads loaded yet.");
      return null;
    } else {
      if (highAd.isLoaded()) {
        return highAd.getAd();
      } else if (mediumAd.isLoaded()) {
        return mediumAd.getAd();
      } else if (allAd.isLoaded()) {
        return allAd.getAd();
      } else {
        Log.w(TAG, adName + ": bug is here in getAd.");
        return null;
      }
    }
  }

  /**
   * Returns the loaded link's name, e.g. adName plus MediumFloor when only the medium unit loaded;
   * with nothing loaded the wrapper's own name is returned.
   */
  public String getAdName(){
    if (!isLoaded()) {
      Log.w(TAG, adName + ": no any ads loaded yet.");
      return  adName;
    } else {
      if (highAd.isLoaded()) {
        return highAd.getAdName();
      } else if (mediumAd.isLoaded()) {
        return mediumAd.getAdName();
      } else if (allAd.isLoaded()) {
        return allAd.getAdName();
      } else {
        Log.w(TAG, adName + ": bug is here in getAd.");
        return adName;
      }
    }

  }

  public void render() {
    InterstitialAd ad = getAd();
    if (ad != null )
      ad.show(activity);

  }
}
