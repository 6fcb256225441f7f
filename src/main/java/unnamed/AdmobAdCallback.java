package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * What every AdMob ad instance does with the SDK's answers: a load keeps or drops the ad and is
 * reported; impressions, clicks and paid events are reported for the kept ad.
 */
public abstract class AdmobAdCallback<T> extends AbstractFullAdCallback {

    protected AdmobAdCallback(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    /** Keeps the ad that just loaded and makes this instance its event callback. */
    protected abstract void keep(T loaded);

    /** What a failed load leaves of the kept ad. */
    protected abstract void drop();

    /** The response info of the kept ad, or null without one. */
    protected abstract ResponseInfo responseInfo();

    public final void adLoaded(T loaded) {
        keep(loaded);
        FullScreenAdEvents.loaded(this);
    }

    public final void adFailedToLoad(LoadAdError error) {
        drop();
        FullScreenAdEvents.failedToLoad(this, error);
    }

    /** The SDK callback for a load into this instance. */
    protected final AdLoadCallback<T> loadCallback() {
        return new AdLoadCallback<T>() {
            @Override
            public void onAdLoaded(T loaded) {
                adLoaded(loaded);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adFailedToLoad(error);
            }
        };
    }

    public final void onAdImpression() {
        FullScreenAdEvents.impression(this);
    }

    public final void onAdClicked() {
        FullScreenAdEvents.clicked(this);
    }

    public final void onAdPaid(AdValue value) {
        FullScreenAdEvents.paid(this, value, responseInfo());
    }
}
