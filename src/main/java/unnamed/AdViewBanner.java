package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * A banner loaded into an AdView; once loaded it can be shown and hidden again until destroyed.
 */
public abstract class AdViewBanner extends AdmobAdCallback<BannerAd> implements BannerAdEventCallback {
    public AdView adView;
    public BannerAd bannerAd;
    public boolean isAdLoaded = false;
    public boolean isShown = false;

    protected AdViewBanner(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    /**
     * Loads the ad unit at the given size into a new AdView.
     */
    protected final void loadView(String adUnitId, AdSize adSize) {
        // A destroyed view cannot load again, so every load gets a new one.
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
        }
        adView = new AdView(activity);
        adView.loadAd(new BannerAdRequest.Builder(adUnitId, adSize).build(), loadCallback());
    }

    /** Takes the banner off screen. */
    protected abstract void hide();

    /**
     * Makes the banner, just placed in its container, visible and reports it shown.
     */
    protected final void shownIn(ViewGroup container) {
        adView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        isShown = true;
        FullScreenAdEvents.shown(this);
    }

    /**
     * Hides the banner; it stays loaded and can be shown again.
     */
    @Override
    public final void reset() {
        if (!isShown) {
            return;
        }
        isShown = false;
        hide();
        FullScreenAdEvents.hidden(this);
    }

    @Override
    protected final void keep(BannerAd loaded) {
        bannerAd = loaded;
        isAdLoaded = true;
        loaded.setAdEventCallback(this);
    }

    @Override
    protected final void drop() {
        isAdLoaded = false;
    }

    @Override
    protected final ResponseInfo responseInfo() {
        return bannerAd != null ? bannerAd.getResponseInfo() : null;
    }
}
