package unnamed;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Interstitial shown over the splash screen; it loads and shows as VideoAd does. The loaded ad is kept until it is shown; each show needs a new load.
 */
public final class SplashNonVideoAd extends VideoAd {
    public SplashNonVideoAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }
}
