/*
 * Binds the SDK's rewarded interstitial ad type to the FullScreenAd hooks. load, listen, show and
 * responseInfo each delegate to the matching SDK call for that type. The SDK class is written out
 * with its full name because this class has the same simple name.
 */
package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Rewarded interstitial ad; user_earned_rewarded carries the reward's type and amount. The loaded ad is kept until it is shown; each show needs a new load.
 */
public final class RewardedInterstitialAd extends FullScreenAd<com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd> implements RewardedInterstitialAdEventCallback {

    public RewardedInterstitialAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    protected final void load(AdRequest request, AdLoadCallback<com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd> callback) {
        com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd.load(request, callback);
    }

    @Override
    protected final void listen(com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd ad) {
        // Makes this object the ad's event callback, so its full-screen events reach this
        // instance.
        ad.setAdEventCallback(this);
    }

    @Override
    protected final void show(com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd ad, Activity activity) {
        // The lambda passes each reward the SDK reports to FullScreenAdEvents.rewardEarned, with
        // this ad object as the source.
        ad.show(activity, reward -> FullScreenAdEvents.rewardEarned(this, reward));
    }

    @Override
    protected final ResponseInfo responseInfo(com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd ad) {
        return ad.getResponseInfo();
    }
}
