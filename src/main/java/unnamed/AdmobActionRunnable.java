/*
 * Wraps one parameterless plugin action as a Runnable so it can be posted to another thread. The
 * action code fixed at construction selects, in run, one static AdmobGodot invoke method. These
 * cover showing ads, destroying banners, consent checks and setting the advertising id.
 */
package unnamed;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Runs one plugin action, chosen by action, on the thread it is posted to.
 */
public final class AdmobActionRunnable implements Runnable {
    public final AdmobGodot plugin;
    /**
     * Codes 0 to 15 each select one action. The numbering is not grouped by kind, so callers must
     * use exactly these values.
     */
    public final int action;

    public AdmobActionRunnable(AdmobGodot plugin, int action) {
        this.plugin = plugin;
        this.action = action;
    }

    @Override
    public final void run() {
        // There is no default branch, so an unknown code returns without doing or logging
        // anything.
        switch (action) {
            case 0 -> AdmobGodot.invokeDestroyBannerAd(plugin);
            case 1 -> AdmobGodot.invokeShowNonVideoAd(plugin);
            case 2 -> AdmobGodot.invokeRequestConsent(plugin);
            case 3 -> AdmobGodot.invokeShowRewardedInterstitial(plugin);
            case 4 -> AdmobGodot.invokeShowTrophyAd(plugin);
            case 5 -> AdmobGodot.invokeShowAdaptiveBannerAd(plugin);
            case 6 -> AdmobGodot.invokeShowOpenAd(plugin);
            case 7 -> AdmobGodot.invokeShowNativeBannerAd(plugin);
            case 8 -> AdmobGodot.invokeShowSplashOpenAd(plugin);
            case 9 -> AdmobGodot.invokeShowRewardedAd(plugin);
            case 10 -> AdmobGodot.invokeShowVideoAd(plugin);
            case 11 -> AdmobGodot.invokeDestroyAdaptiveBannerAd(plugin);
            case 12 -> AdmobGodot.invokeShowSplashNonVideoAd(plugin);
            case 13 -> AdmobGodot.invokeCheckForConsent(plugin);
            case 14 -> AdmobGodot.invokeSetAdvertisingId(plugin);
            case 15 -> AdmobGodot.invokeDestroyNativeBannerAd(plugin);
        }
    }
}
