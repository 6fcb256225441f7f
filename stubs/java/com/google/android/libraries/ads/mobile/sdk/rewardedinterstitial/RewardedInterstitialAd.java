// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

public final class RewardedInterstitialAd extends Placeholder {
    private RewardedInterstitialAdEventCallback adEventCallback;

    private RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(AdRequest request, AdLoadCallback<RewardedInterstitialAd> callback) {
        Placeholder.load(request.getAdUnitId(), callback, () -> new RewardedInterstitialAd(request.getAdUnitId()));
    }

    public void setAdEventCallback(RewardedInterstitialAdEventCallback callback) {
        this.adEventCallback = callback;
    }

    /** The reward is earned when the placeholder has played to its end, before it is dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, adEventCallback, () -> listener.onUserEarnedReward(new RewardItem("Reward", 1)));
    }
}
