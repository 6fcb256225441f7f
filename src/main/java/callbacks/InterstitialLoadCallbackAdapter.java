package callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import loaders.InterstitialAdLoader;

/**
 * Case 1: AdMob's answer to the interstitial that the custom mediation adapter loads goes back to
 * the mediating SDK; a loaded ad reports its full-screen events through the loader.
 */
public final class InterstitialLoadCallbackAdapter extends InterstitialAdLoadCallback {
    public final InterstitialAdLoader loader;
    public final int action;

    public InterstitialLoadCallbackAdapter(InterstitialAdLoader loader, int action) {
        this.loader = loader;
        this.action = action;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (action) {
            case 1 -> {
                loader.interstitialAd = ad;
                ad.setFullScreenContentCallback(loader);
                loader.interstitialAdCallback = loader.loadCallback.onSuccess(loader);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (action) {
            case 1 -> loader.loadCallback.onFailure(error);
        }
    }
}
