package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Interstitial ad, video or non-video by its ad unit. The loaded ad is kept until it is shown; each show needs a new load.
 */
public class VideoAd extends FullScreenAd<InterstitialAd> implements InterstitialAdEventCallback {

    public VideoAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    protected final void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        InterstitialAd.load(request, callback);
    }

    @Override
    protected final void listen(InterstitialAd ad) {
        ad.setAdEventCallback(this);
    }

    @Override
    protected final void show(InterstitialAd ad, Activity activity) {
        ad.show(activity);
    }

    @Override
    protected final ResponseInfo responseInfo(InterstitialAd ad) {
        return ad.getResponseInfo();
    }
}
