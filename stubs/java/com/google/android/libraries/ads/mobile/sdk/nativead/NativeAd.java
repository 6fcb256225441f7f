// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;

/** A placeholder native ad: a headline naming the ad unit, a body, a call to action and a rating;
 *  no icon and no video. */
public final class NativeAd extends Placeholder {
    public enum NativeAdType { NATIVE, CUSTOM_NATIVE }

    private final MediaContent mediaContent = new MediaContent(false);
    NativeAdEventCallback adEventCallback;
    boolean destroyed;

    NativeAd(String adUnitId) {
        super(adUnitId);
    }

    public String getHeadline() {
        return "Test ad (" + adUnitId + ")";
    }

    public String getBody() {
        return "A placeholder native ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return 4.5;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setAdEventCallback(NativeAdEventCallback callback) {
        this.adEventCallback = callback;
    }

    public void destroy() {
        destroyed = true;
        adEventCallback = null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
