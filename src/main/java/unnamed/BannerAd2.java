package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Banner placed at a position and size given in pixels by the script, inside the positioned banner
 * layout. It is requested at centralBannerWidth x centralBannerHeight dp (a medium rectangle while
 * those are unset) and scaled to the shown size.
 */
public final class BannerAd2 extends AdViewBanner {
    private static final String TAG = "Admob_BannerAd";

    public final ViewGroup adContainer;
    public float positionX;
    public float positionY;
    public float bannerWidth;
    public float bannerHeight;
    public float centralBannerWidth;
    public float centralBannerHeight;

    public BannerAd2(AdmobGodot admobGodot, FrameLayout adContainer) {
        super(admobGodot);
        this.adContainer = adContainer;
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        AdSize adSize = centralBannerWidth > 0 && centralBannerHeight > 0
                ? new AdSize((int) centralBannerWidth, (int) centralBannerHeight)
                : AdSize.MEDIUM_RECTANGLE;
        loadView(adUnitId, adSize);
    }

    @Override
    public final void execute() {
        if (!isAdLoaded || adView == null) {
            FullScreenAdEvents.notLoaded(this, TAG);
            return;
        }
        AdView view = adView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The requested size in pixels, scaled from the top-left corner to the size the script
        // asked for.
        AdSize adSize = bannerAd.getAdSize();
        int widthPx = adSize.getWidthInPixels(activity);
        int heightPx = adSize.getHeightInPixels(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx);
        params.leftMargin = (int) positionX;
        params.topMargin = (int) positionY;
        view.setPivotX(0);
        view.setPivotY(0);
        if (bannerWidth > 0 && bannerHeight > 0) {
            view.setScaleX(bannerWidth / widthPx);
            view.setScaleY(bannerHeight / heightPx);
        }
        adContainer.addView(view, params);
        shownIn(adContainer);
    }

    @Override
    protected final void hide() {
        if (adView != null) {
            adContainer.removeView(adView);
        }
    }
}
