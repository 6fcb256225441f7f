package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * A full-screen ad (interstitial, rewarded, rewarded interstitial, app-open). The loaded ad is kept
 * until it is shown; each show needs a new load.
 */
public abstract class FullScreenAd<T> extends AdmobAdCallback<T> {
    public T loadedAd;

    protected FullScreenAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    /** Starts the SDK's load of this kind of ad. */
    protected abstract void load(AdRequest request, AdLoadCallback<T> callback);

    /** Makes this instance the loaded ad's event callback. */
    protected abstract void listen(T ad);

    /** Puts the loaded ad on screen. */
    protected abstract void show(T ad, Activity activity);

    protected abstract ResponseInfo responseInfo(T ad);

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        load(new AdRequest.Builder(adUnitId).build(), loadCallback());
    }

    @Override
    protected final void keep(T loaded) {
        loadedAd = loaded;
        listen(loaded);
    }

    @Override
    protected final void drop() {
        loadedAd = null;
    }

    @Override
    protected final ResponseInfo responseInfo() {
        T ad = loadedAd;
        return ad != null ? responseInfo(ad) : null;
    }

    /**
     * Shows the loaded ad on the given activity; without either, reports that it is not ready.
     */
    public final void showLoaded(Activity activity) {
        T ad = loadedAd;
        if (ad == null || activity == null) {
            FullScreenAdEvents.notReady(this);
            return;
        }
        show(ad, activity);
    }

    @Override
    public void execute() {
        showLoaded(activity);
    }

    public final void onAdShowedFullScreenContent() {
        FullScreenAdEvents.shown(this);
    }

    public void onAdDismissedFullScreenContent() {
        loadedAd = null;
        FullScreenAdEvents.dismissed(this);
    }

    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        loadedAd = null;
        FullScreenAdEvents.failedToShow(this, error);
    }
}
