/*
 * Defers one ad load to whichever thread runs it. The constructor captures the plugin, three
 * string arguments and a loader code. run maps that code to one static AdmobGodot load entry point
 * and forwards the arguments unchanged. What each argument means is decided by the chosen
 * invokeLoad method, not here.
 */
package unnamed;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Runs one load, chosen by loader, with the three arguments in the order the plugin passed them.
 */
public final class AdLoadRunnable implements Runnable {
    public final AdmobGodot plugin;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    /**
     * Codes 0 to 12 each select exactly one load method; any other value makes run do nothing.
     */
    public final int loader;

    public AdLoadRunnable(AdmobGodot plugin, String arg1, String arg2, String arg3, int loader) {
        this.plugin = plugin;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.loader = loader;
    }

    @Override
    public final void run() {
        // There is no default branch, so a code such as 13 or -1 returns silently without loading
        // or reporting anything.
        switch (loader) {
            case 0 -> AdmobGodot.invokeLoadTrophyAd(plugin, arg1, arg2, arg3);
            case 1 -> AdmobGodot.invokeLoadNativeVideoAd(plugin, arg1, arg2, arg3);
            case 2 -> AdmobGodot.invokeLoadSplashOpenAd(plugin, arg1, arg2, arg3);
            case 3 -> AdmobGodot.invokeLoadRewardedInterstitial(plugin, arg1, arg2, arg3);
            case 4 -> AdmobGodot.invokeLoadNativeNonVideoAd(plugin, arg1, arg2, arg3);
            case 5 -> AdmobGodot.invokeLoadOpenAd(plugin, arg1, arg2, arg3);
            case 6 -> AdmobGodot.invokeLoadVideoAd(plugin, arg1, arg2, arg3);
            case 7 -> AdmobGodot.invokeLoadRewardedAd(plugin, arg1, arg2, arg3);
            case 8 -> AdmobGodot.invokeLoadNativeBannerAd(plugin, arg1, arg2, arg3);
            case 9 -> AdmobGodot.invokeLoadSplashNonVideoAd(plugin, arg1, arg2, arg3);
            case 10 -> AdmobGodot.invokeLoadNonVideoAd(plugin, arg1, arg2, arg3);
            case 11 -> AdmobGodot.invokeLoadBannerAd(plugin, arg1, arg2, arg3);
            case 12 -> AdmobGodot.invokeLoadAdaptiveBannerAd(plugin, arg1, arg2, arg3);
        }
    }
}
