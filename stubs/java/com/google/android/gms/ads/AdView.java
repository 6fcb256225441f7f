// Stand-in for the Google Mobile Ads SDK 20+ public API (play-services-ads-api, not served; the
// served play-services-ads-lite 19.0.1 holds an older API): loads a plain placeholder ad for a
// well-formed ad unit id, fails for any other, and calls the listeners on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;

/** Shows a loaded banner as a plain placeholder of its size; its first display after a load is
 *  the impression, a tap on it a click that opens and closes the ad's page. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {};
    private boolean impressionRecorded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) throw new IllegalStateException("The ad size can only be set once on AdView.");
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        Placeholder.load(adUnitId, () -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Test banner (" + adUnitId + ")");
            view.setOnClickListener(v -> {
                adListener.onAdClicked();
                adListener.onAdOpened();
                Placeholder.post(adListener::onAdClosed);
            });
            addView(view, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
            impressionRecorded = false;
            adListener.onAdLoaded();
            if (isAttachedToWindow()) recordImpression();
        }, message -> adListener.onAdFailedToLoad(new LoadAdError(1, message, "com.google.android.gms.ads")));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        if (getChildCount() == 0 || impressionRecorded) return;
        impressionRecorded = true;
        adListener.onAdImpression();
    }
}
