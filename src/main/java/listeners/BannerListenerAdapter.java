package listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import loaders.BannerAdLoader;

/**
 * Case 2: AdMob's answer to the banner that the custom mediation adapter loads goes back to the
 * mediating SDK, and the loaded banner's events go on to the callback that the SDK answered with.
 */
public final class BannerListenerAdapter extends AdListener {
    public final BannerAdLoader loader;
    public final int action;

    public BannerListenerAdapter(BannerAdLoader loader, int action) {
        this.loader = loader;
        this.action = action;
    }

    @Override
    public final void onAdLoaded() {
        switch (action) {
            case 2 -> loader.bannerAdCallback = loader.loadCallback.onSuccess(loader);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (action) {
            case 2 -> loader.loadCallback.onFailure(error);
        }
    }

    @Override
    public final void onAdImpression() {
        if (loader.bannerAdCallback != null) loader.bannerAdCallback.reportAdImpression();
    }

    @Override
    public final void onAdClicked() {
        if (loader.bannerAdCallback != null) loader.bannerAdCallback.reportAdClicked();
    }

    @Override
    public final void onAdOpened() {
        if (loader.bannerAdCallback != null) loader.bannerAdCallback.onAdOpened();
    }

    @Override
    public final void onAdClosed() {
        if (loader.bannerAdCallback != null) loader.bannerAdCallback.onAdClosed();
    }
}
