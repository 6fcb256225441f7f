package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * App-open ad, shown on the splash screen or when the app comes back. The loaded ad is kept until
 * it is shown; each show needs a new load.
 */
public final class OpenAd extends AbstractFullAdCallback implements AppOpenAdEventCallback {
    public AppOpenAd loadedAd;
    public boolean isShowingAd = false;

    public OpenAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        AppOpenAd.load(new AdRequest.Builder(adUnitId).build(), new AdLoadCallback<AppOpenAd>() {
            @Override
            public void onAdLoaded(AppOpenAd loaded) {
                loadedAd = loaded;
                loaded.setAdEventCallback(OpenAd.this);
                FullScreenAdEvents.loaded(OpenAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadedAd = null;
                FullScreenAdEvents.failedToLoad(OpenAd.this, error);
            }
        });
    }

    /**
     * Shows the loaded ad on the given activity unless one is already on screen.
     */
    public final void showAdIfAvailable(Activity activity) {
        if (isShowingAd) {
            return;
        }
        AppOpenAd ad = loadedAd;
        if (ad == null || activity == null) {
            FullScreenAdEvents.notReady(this);
            return;
        }
        isShowingAd = true;
        ad.show(activity);
    }

    @Override
    public final void execute() {
        showAdIfAvailable(activity);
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
        AppOpenAd ad = loadedAd;
        FullScreenAdEvents.paid(this, value, ad != null ? ad.getResponseInfo() : null);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        loadedAd = null;
        isShowingAd = false;
        FullScreenAdEvents.dismissed(this);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        loadedAd = null;
        isShowingAd = false;
        FullScreenAdEvents.failedToShow(this, error);
    }
}
