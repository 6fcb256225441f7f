// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;

/** Shows a loaded banner as a plain placeholder of the requested size; its first display after a
 *  load is the impression (and the paid event), a tap on it a click. */
public final class AdView extends FrameLayout {
    private BannerAd bannerAd;
    private boolean destroyed;
    private boolean impressionRecorded;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        if (destroyed) throw new IllegalStateException("The ad view has been destroyed.");
        Placeholder.load(request.getAdUnitId(), new AdLoadCallback<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                show(ad);
                callback.onAdLoaded(ad);
                if (isAttachedToWindow()) Placeholder.post(() -> recordImpression());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        }, () -> new BannerAd(request.getAdUnitId(), request.getAdSize()));
    }

    private void show(BannerAd ad) {
        bannerAd = ad;
        impressionRecorded = false;
        removeAllViews();
        TextView view = new TextView(getContext());
        view.setText("Test banner (" + ad.getAdUnitId() + ")");
        view.setOnClickListener(v -> {
            if (bannerAd != null && bannerAd.adEventCallback != null) bannerAd.adEventCallback.onAdClicked();
        });
        AdSize size = ad.getAdSize();
        addView(view, new LayoutParams(size.getWidthInPixels(getContext()), size.getHeightInPixels(getContext())));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        BannerAd ad = bannerAd;
        if (ad == null || impressionRecorded || destroyed || ad.adEventCallback == null) return;
        impressionRecorded = true;
        ad.adEventCallback.onAdImpression();
        ad.adEventCallback.onAdPaid(Placeholder.value());
    }

    public void destroy() {
        destroyed = true;
        bannerAd = null;
        removeAllViews();
    }
}
