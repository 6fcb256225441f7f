/*
 * Runs one ad action on the shared AdmobGodot state, chosen by the task id given at construction.
 * The actions load, create or show entries of godot.ads and the dedicated videoAd and nonVideoAd
 * units, queue a UI-thread batch load, or start a consent request. Ads are looked up by fixed
 * names, so an action only works after something has put that name in the map; case 3 registers
 * SplashNonVideoAd, which case 0 then loads. Most branches catch and log their exceptions so a
 * failed ad step does not escape run().
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

import np.com.jalteren.admobgodot.AdmobGodot;
import np.com.jalteren.admobgodot.BannerAdSlot;
import np.com.jalteren.admobgodot.FullAdCallback;

public final class AdmobTaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); ids 0 to 8 have their own cases and any other value, such as 9
     * or -1, falls to the default branch that shows the splash open ad.
     */
    public final int taskId;
    public final AdmobGodot godot;

    public AdmobTaskRunnable(AdmobGodot godot, int taskId) {
        this.taskId = taskId;
        this.godot = godot;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                try {
                    // containsKey guards the cast; a missing entry only logs, while an entry of
                    // another type throws ClassCastException, caught below.
                    if (godot.ads.containsKey("SplashNonVideoAd")) {
                        InterstitialAdUnit splashNonVideoAd = (InterstitialAdUnit) godot.ads.get("SplashNonVideoAd");
                        if (splashNonVideoAd != null) {
                            // Each unit's load is given the unit itself as its argument, the same
                            // pattern used in every load branch.
                            splashNonVideoAd.load(splashNonVideoAd);
                        }
                    } else {
                        Log.d("Admob","SplashNonVideoAd not available");
                    }
                } catch (NullPointerException | ClassCastException e) {
                    Log.e("Admob",e.getLocalizedMessage(),e);
                    e.printStackTrace();
                }

                break;
            case 1:
                // No try here, so an exception from nonVideoAd escapes run(), unlike most other
                // branches.
                godot.nonVideoAd.load(godot.nonVideoAd);
                break;
            case 2:
                try {
                    godot.videoAd.load(godot.videoAd);
                } catch (Exception e) {
                    MapUtils.logError(e,"Admob", e);
                }
                break;
            case 3:
                try {
                    // Stores the new unit under SplashNonVideoAd through fillAdsMap, which is what
                    // lets case 0 find it later.
                    FullAdCallback ad = new InterstitialAdUnit(godot,"SplashNonVideoAd","Interstitial");
                    ad.adUnitId = "ca-app-pub-0000000000000000/0000000000";
                    godot.fillAdsMap("SplashNonVideoAd", ad);
                } catch (Exception e) {
                    ErrorLogger.logError(e,"Admob", e);
                }
                break;
            case 4:
                godot.videoAd.show();
                break;
            case 5:
                try {
                    ArrayList<FullAdCallback> adsList = new ArrayList<>();
                    for (FullAdCallback ad : godot.ads.values()) {
                        String adName = ad.adName;
                        // The five splash, rewarded, video and non-video names are left out of the
                        // batch; every other map entry is collected.
                        if (!adName.equals("SplashOpenAd") && !adName.equals("SplashNonVideoAd")
                                && !adName.equals("RewardedV2Ad") && !adName.equals("VideoAd")
                                && !adName.equals("NonVideoAd")) {

                            adsList.add(ad);
                        }
                    }

                    godot.logEvent("UI_THREAD_STARTED\t loadAllAds");
                    // The filtered list is handed to TaskRunner2 with id 4 and run on the UI
                    // thread rather than on this thread.
                    godot.runOnUiThread(new TaskRunner2(adsList,4));
                } catch (Exception e) {
                    ErrorLogger.logError(e,"Admob", e);
                }
                break;
            case 6:
                try {
                    // Fails fast into the catch below with a named message when no consent manager
                    // exists.
                    Objects.requireNonNull(godot.googleMobileAdsConsentManager, "googleMobileAdsConsentManager is null");
                    if (!godot.isConsentReceived()
                            && !godot.googleMobileAdsConsentManager.consentRequested) {
                        // Consent is requested only if it was neither received nor already
                        // requested, so repeated runs start at most one request per manager state.
                        godot.performConsentTask(new ConsentCallback(this, 5));
                    }
                } catch (Exception ex) {
                    MapUtils.logError(ex,"Admob", ex);
                }
                break;
            case 7:
                try {
                    if (godot.ads.containsKey("SplashOpenAd")) {
                        AppOpenAdUnit splashOpenAd = (AppOpenAdUnit) godot.ads.get("SplashOpenAd");
                        Objects.requireNonNull(splashOpenAd, "SplashOpenAd is null");
                        splashOpenAd.load(splashOpenAd);
                    } else {
                        Log.d("Admob","SplashOpenAd not available");
                    }
                } catch (Exception e) {
                    MapUtils.logError(e,"Admob", e);
                }
                break;
            case 8:
                try {
                    if (godot.ads.containsKey("TrophyAd")) {
                        // Only a BannerAdSlot stored under TrophyAd can pass this cast; any other
                        // stored type lands in the generic catch.
                        BannerAdSlot bannerSlot = (BannerAdSlot) godot.ads.get("TrophyAd");
                        Objects.requireNonNull(bannerSlot, "TrophyAd is null");
                        bannerSlot.load(bannerSlot);
                    } else {
                        Log.d("Admob","TrophyAd not available");
                    }
                } catch (Exception e) {
                    MapUtils.logError(e, "Admob", e);
                }
                break;
            default:
                try {
                    // Display the ad.
                    if (godot.ads.containsKey("SplashOpenAd")) {
                        AppOpenAdUnit splashOpenAd = (AppOpenAdUnit) godot.ads.get("SplashOpenAd");
                        Objects.requireNonNull(splashOpenAd, "SplashOpenAd is null");
                        // Shows the ad in the activity held by the unit itself.
                        splashOpenAd.showIn(splashOpenAd.activity);
                    } else {
                        Log.d("Admob","SplashOpenAd not available");
                    }
                } catch (Exception e) {
                    MapUtils.logError(e,"Admob", e);
                }
        }
    }


}
