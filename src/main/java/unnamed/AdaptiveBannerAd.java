package unnamed;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Full-width adaptive banner at the bottom of the screen, in the adaptive banner layout.
 */
public final class AdaptiveBannerAd extends AbstractFullAdCallback implements BannerAdEventCallback {
    private static final String TAG = "Admob_AdaptiveBanner";

    public final FrameLayout container;
    public final FrameLayout.LayoutParams layoutParams;
    public AdView adView;
    public AdSize adSize;
    public BannerAd bannerAd;
    public boolean isAdLoaded = false;
    public boolean isShown = false;

    public AdaptiveBannerAd(AdmobGodot admobGodot, FrameLayout container) {
        super(admobGodot);
        this.container = container;
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * The anchored adaptive size for the full screen width in dp.
     */
    public static AdSize getAdaptiveAdSize(android.app.Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        adSize = getAdaptiveAdSize(activity);
        adView = new AdView(activity);
        adView.loadAd(new BannerAdRequest.Builder(adUnitId, adSize).build(), new AdLoadCallback<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd loaded) {
                bannerAd = loaded;
                isAdLoaded = true;
                loaded.setAdEventCallback(AdaptiveBannerAd.this);
                FullScreenAdEvents.loaded(AdaptiveBannerAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                isAdLoaded = false;
                FullScreenAdEvents.failedToLoad(AdaptiveBannerAd.this, error);
            }
        });
    }

    @Override
    public final void execute() {
        if (!isAdLoaded || adView == null) {
            Log.d(TAG, adName + ": is not loaded, so not showing ad.");
            sendAdEventSignal(adName, adType, "AD_NOT_READY", "Ad not loaded");
            admobGodot.sendAdFunnelEvents(adName, adType, FunnelEvents.notReady("Ad not loaded"));
            return;
        }
        if (adView.getParent() != container) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView, layoutParams);
        }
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
        container.setVisibility(View.GONE);
        sendAdEventSignal(adName, adType, "AD_DISMISS", null);
    }

    @Override
    public final void onAdImpression() {
        FullScreenAdEvents.impression(this);
    }

    @Override
    public final void onAdClicked() {
        FullScreenAdEvents.clicked(this);
    }

    @Override
    public final void onAdPaid(AdValue value) {
        FullScreenAdEvents.paid(this, value, bannerAd != null ? bannerAd.getResponseInfo() : null);
    }
}
