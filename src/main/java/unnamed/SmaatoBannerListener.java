/*
 * Bridges Smaato banner events to the adapter's CustomEventBannerListener: load, expiry and click
 * are logged and forwarded, and load failures are logged and mapped by error ordinal to one of
 * several notifier classes. Every forward goes through Objects.onNotNull, so nothing is sent when
 * the adapter has no listener. The static helpers translate outcomes into AdMob error codes, and a
 * click reports clicked, opened and left-application in that order. Impressions are ignored.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.smaato.sdk.adapters.admob.banner.SMAAdMobSmaatoBannerAdapter;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.util.Objects;

public final class SmaatoBannerListener implements BannerView.EventListener {

    public final SMAAdMobSmaatoBannerAdapter adapter;

    public SmaatoBannerListener(SMAAdMobSmaatoBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public static void notifyClicked(CustomEventBannerListener listener) {
        listener.onAdClicked();
        listener.onAdOpened();
        listener.onAdLeftApplication();
    }

    public static void notifyInternalError(CustomEventBannerListener listener) {
        // Codes follow AdMob's AdRequest constants: 0 internal error, 1 invalid request, 2 network
        // error, 3 no fill.
        listener.onAdFailedToLoad(0);
    }

    public static void notifyInvalidRequest(CustomEventBannerListener listener) {
        listener.onAdFailedToLoad(1);
    }

    public static void notifyNetworkError(CustomEventBannerListener listener) {
        listener.onAdFailedToLoad(2);
    }

    public static void notifyNoFill(CustomEventBannerListener listener) {
        listener.onAdFailedToLoad(3);
    }

    public static void notifyFailure(CustomEventBannerListener listener) {
        listener.onAdFailedToLoad(0);
    }

    public static void notifyNoAd(CustomEventBannerListener listener) {
        listener.onAdFailedToLoad(3);
    }

    public static void notifyLoadError(CustomEventBannerListener listener) {
        listener.onAdFailedToLoad(0);
    }

    @Override
    public final void onAdLoaded(BannerView bannerView) {
        final int i = SMAAdMobSmaatoBannerAdapter.c;
        Log.d("SMAAdMobSmaatoBannerAdapter", "Smaato banner ad loaded.");
        // The loaded Smaato view itself is passed on for AdMob to display.
        Objects.onNotNull(adapter.a, listener -> listener.onAdLoaded(bannerView));
    }

    @Override
    public final void onAdFailedToLoad(BannerView view, BannerError error) {
        final int i = SMAAdMobSmaatoBannerAdapter.c;
        Log.e("SMAAdMobSmaatoBannerAdapter", "Smaato banner ad failed to load. Error: " + error.toString());
        CustomEventBannerListener customEventBannerListener = this.adapter.a;
        // Ordinals 0, 1, 3, 5 and 7 get their own notifiers and every other ordinal shares the
        // default, so reordering BannerError's constants changes the mapping.
        switch (error.ordinal()) {
            case 0:
                Objects.onNotNull(customEventBannerListener, new ErrorCaseZeroNotifier());
                return;
            case 1:
                Objects.onNotNull(customEventBannerListener, new ErrorCaseOneNotifier());
                return;
            case 3:
                Objects.onNotNull(customEventBannerListener, new ErrorCaseThreeNotifier());
                return;
            case 5:
                Objects.onNotNull(customEventBannerListener, new ErrorCaseFiveNotifier());
                return;
            case 7:
                Objects.onNotNull(customEventBannerListener, new ErrorCaseSevenNotifier());
                return;
            default:
                Objects.onNotNull(customEventBannerListener, new DefaultErrorNotifier());
                return;
        }
    }

    @Override
    public final void onAdImpression(BannerView bannerView) {
    }

    @Override
    public final void onAdTTLExpired(BannerView bannerView) {
        final int i = SMAAdMobSmaatoBannerAdapter.c;
        Log.d("SMAAdMobSmaatoBannerAdapter", "Smaato banner ad expired.");
        Objects.onNotNull(adapter.a, new AdExpiredNotifier());
    }

    @Override
    public final void onAdClicked(BannerView bannerView) {
        final int i = SMAAdMobSmaatoBannerAdapter.c;
        Log.d("SMAAdMobSmaatoBannerAdapter", "Smaato banner ad clicked.");
        Objects.onNotNull(adapter.a, new AdClickedNotifier());
    }
}
