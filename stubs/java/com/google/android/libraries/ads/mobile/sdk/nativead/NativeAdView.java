// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;

/** Registering an ad is its impression (and paid event); a tap on the call-to-action view is a click. */
public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View starRatingView;
    private View iconView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public View getIconView() { return iconView; }
    public void setIconView(View view) { iconView = view; }
    public MediaView getMediaView() { return mediaView; }

    public void registerNativeAd(NativeAd ad, MediaView mediaView) {
        this.nativeAd = ad;
        this.mediaView = mediaView;
        if (mediaView != null) mediaView.setMediaContent(ad.getMediaContent());
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                if (nativeAd != null && nativeAd.adEventCallback != null) nativeAd.adEventCallback.onAdClicked();
            });
        }
        Placeholder.post(() -> {
            if (ad.adEventCallback == null || ad.destroyed) return;
            ad.adEventCallback.onAdImpression();
            ad.adEventCallback.onAdPaid(Placeholder.value());
        });
    }
}
