package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Interstitial ad, video or non-video by its ad unit. The loaded ad is kept until it is shown; each show needs a new load.
 */
public class VideoAd extends AbstractFullAdCallback implements InterstitialAdEventCallback {
    public InterstitialAd loadedAd;

    public VideoAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        InterstitialAd.load(new AdRequest.Builder(adUnitId).build(), new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loadedAd = loaded;
                loaded.setAdEventCallback(VideoAd.this);
                FullScreenAdEvents.loaded(VideoAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadedAd = null;
                FullScreenAdEvents.failedToLoad(VideoAd.this, error);
            }
        });
    }

    @Override
    public final void execute() {
        InterstitialAd ad = loadedAd;
        if (ad == null || activity == null) {
            FullScreenAdEvents.notReady(this);
            return;
        }
        ad.show(activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        FullScreenAdEvents.shown(this);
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
        InterstitialAd ad = loadedAd;
        FullScreenAdEvents.paid(this, value, ad != null ? ad.getResponseInfo() : null);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        loadedAd = null;
        FullScreenAdEvents.dismissed(this);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        loadedAd = null;
        FullScreenAdEvents.failedToShow(this, error);
    }
}
