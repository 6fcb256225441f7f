/*
 * Loads a native ad and lays it out as a strip at the foot of adContainer. This object is both the
 * loader callback and the ad's event callback. keep, drop and responseInfo are overrides of the
 * base class that store, clear and read the one held ad. execute builds a fresh NativeAdView from
 * the held ad each time, and reset removes only that view, so the strip can be shown again without
 * a new load.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.Collections;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Native ad shown as a banner strip (headline and call to action) at the bottom of the positioned
 * banner layout.
 */
public final class NativeBannerAd extends AdmobAdCallback<NativeAd> implements NativeAdLoaderCallback, NativeAdEventCallback {
    private static final String TAG = "Admob_NativeBannerAd";

    public final FrameLayout adContainer;
    public NativeAd nativeAd;
    public NativeAdView adView;

    public NativeBannerAd(AdmobGodot admobGodot, FrameLayout adContainer) {
        super(admobGodot);
        this.adContainer = adContainer;
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        // This object is passed as the loader callback, so success arrives at onNativeAdLoaded and
        // failure at onAdFailedToLoad below.
        NativeAdLoader.load(new NativeAdRequest.Builder(adUnitId,
                Collections.singletonList(NativeAd.NativeAdType.NATIVE)).build(), this);
    }

    @Override
    public final void onNativeAdLoaded(NativeAd loaded) {
        adLoaded(loaded);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        adFailedToLoad(error);
    }

    @Override
    protected final void keep(NativeAd loaded) {
        nativeAd = loaded;
        // Attaching the callback here routes the ad's events to this object, which implements
        // NativeAdEventCallback.
        loaded.setAdEventCallback(this);
    }

    @Override
    protected final void drop() {
        nativeAd = null;
    }

    @Override
    protected final ResponseInfo responseInfo() {
        NativeAd ad = nativeAd;
        // Null when no ad is held, for example before the first load or after drop.
        return ad != null ? ad.getResponseInfo() : null;
    }

    @Override
    public final void execute() {
        display();
    }

    public final void display() {
        NativeAd ad = nativeAd;
        if (ad == null || activity == null) {
            FullScreenAdEvents.notLoaded(this, TAG);
            return;
        }
        // An earlier strip is removed first, so repeated display calls leave one ad view in the
        // container rather than a stack of them.
        if (adView != null) {
            adContainer.removeView(adView);
        }
        NativeAdView view = new NativeAdView(activity);
        LinearLayout row = new LinearLayout(activity);
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        Button callToAction = new Button(activity);
        callToAction.setText(ad.getCallToAction());
        row.addView(headline);
        row.addView(callToAction);
        view.addView(row);
        // Marking the headline and button as the view's asset views lets the SDK tie them to the
        // ad; the ad is registered once both are set.
        view.setHeadlineView(headline);
        view.setCallToActionView(callToAction);
        view.registerNativeAd(ad, null);
        // MATCH_PARENT width, wrapped height and Gravity.BOTTOM pin the strip across the foot of
        // the container, whatever the container's height.
        adContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adContainer.setVisibility(View.VISIBLE);
        adView = view;
        FullScreenAdEvents.shown(this);
    }

    /**
     * Takes the native banner off screen; the loaded ad is kept.
     */
    @Override
    public final void reset() {
        // Nothing is on screen, so no hidden event is sent and a second reset is harmless.
        if (adView == null) {
            return;
        }
        adContainer.removeView(adView);
        adView = null;
        FullScreenAdEvents.hidden(this);
    }
}
