/*
 * Adapts the SDK's RewardedAd to the FullScreenAd hooks. load and show call the SDK, listen makes
 * this object the ad's event callback, and responseInfo reads the ad's response details. It
 * matches RewardedInterstitialAd except for the SDK type.
 */
package unnamed;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Rewarded ad; user_earned_rewarded carries the reward's type and amount. The loaded ad is kept until it is shown; each show needs a new load.
 */
public final class RewardedVideoAd extends FullScreenAd<RewardedAd> implements RewardedAdEventCallback {

    public RewardedVideoAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    protected final void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        RewardedAd.load(request, callback);
    }

    @Override
    protected final void listen(RewardedAd ad) {
        ad.setAdEventCallback(this);
    }

    @Override
    protected final void show(RewardedAd ad, Activity activity) {
        // The reward arrives through this lambda, separately from the event callback set in
        // listen.
        ad.show(activity, reward -> FullScreenAdEvents.rewardEarned(this, reward));
    }

    @Override
    protected final ResponseInfo responseInfo(RewardedAd ad) {
        return ad.getResponseInfo();
    }
}
