/*
 * Loads and shows a full-width banner anchored to the screen bottom. loadAd computes the adaptive
 * size from the current screen width and hands loading to AdViewBanner. execute attaches the
 * loaded view to the container and makes it visible. hide only hides the container, so the
 * attached view is reused on the next show.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Full-width adaptive banner at the bottom of the screen, in the adaptive banner layout.
 */
public final class AdaptiveBannerAd extends AdViewBanner {
    private static final String TAG = "Admob_AdaptiveBanner";

    public final FrameLayout container;
    public final FrameLayout.LayoutParams layoutParams;
    public AdSize adSize;

    public AdaptiveBannerAd(AdmobGodot admobGodot, FrameLayout container) {
        super(admobGodot);
        this.container = container;
        // Built once and reused on every attach: width matches the parent, height wraps the ad,
        // and gravity pins it to the bottom.
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * The anchored adaptive size for the full screen width in dp.
     */
    public static AdSize getAdaptiveAdSize(android.app.Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The width is converted from pixels to dp and truncated. For example, 1080 px at density
        // 2.75 gives 392.7, which becomes 392 dp.
        int width = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        // The size is recomputed on every load, so a width change since the previous load is
        // picked up.
        adSize = getAdaptiveAdSize(activity);
        loadView(adUnitId, adSize);
    }

    @Override
    public final void execute() {
        // Both checks are needed: a failed load clears isAdLoaded, and adView is null before the
        // first load.
        if (!isAdLoaded || adView == null) {
            FullScreenAdEvents.notLoaded(this, TAG);
            return;
        }
        // A view already in this container is not added again. Otherwise it is first detached from
        // any other parent, because Android refuses to add a view that still has a parent.
        if (adView.getParent() != container) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView, layoutParams);
        }
        shownIn(container);
    }

    @Override
    protected final void hide() {
        // The AdView stays a child of the container, so the next execute skips addView and only
        // makes it visible again.
        container.setVisibility(View.GONE);
    }
}
