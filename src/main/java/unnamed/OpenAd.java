package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * App-open ad, shown on the splash screen or when the app comes back. The loaded ad is kept until
 * it is shown; each show needs a new load.
 */
public final class OpenAd extends FullScreenAd<AppOpenAd> implements AppOpenAdEventCallback {
    public boolean isShowingAd = false;

    public OpenAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    protected final void load(AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        AppOpenAd.load(request, callback);
    }

    @Override
    protected final void listen(AppOpenAd ad) {
        ad.setAdEventCallback(this);
    }

    @Override
    protected final void show(AppOpenAd ad, Activity activity) {
        isShowingAd = true;
        ad.show(activity);
    }

    @Override
    protected final ResponseInfo responseInfo(AppOpenAd ad) {
        return ad.getResponseInfo();
    }

    /**
     * Shows the loaded ad on the given activity unless one is already on screen.
     */
    public final void showAdIfAvailable(Activity activity) {
        if (isShowingAd) {
            return;
        }
        showLoaded(activity);
    }

    @Override
    public final void execute() {
        showAdIfAvailable(activity);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        isShowingAd = false;
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        isShowingAd = false;
        super.onAdFailedToShowFullScreenContent(error);
    }
}
