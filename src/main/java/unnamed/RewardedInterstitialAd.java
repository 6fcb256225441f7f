package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Rewarded interstitial ad; user_earned_rewarded carries the reward's type and amount. The loaded ad is kept until it is shown; each show needs a new load.
 */
public final class RewardedInterstitialAd extends AbstractFullAdCallback implements RewardedInterstitialAdEventCallback {
    public com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd loadedAd;

    public RewardedInterstitialAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd.load(new AdRequest.Builder(adUnitId).build(), new AdLoadCallback<com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd>() {
            @Override
            public void onAdLoaded(com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd loaded) {
                loadedAd = loaded;
                loaded.setAdEventCallback(RewardedInterstitialAd.this);
                FullScreenAdEvents.loaded(RewardedInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadedAd = null;
                FullScreenAdEvents.failedToLoad(RewardedInterstitialAd.this, error);
            }
        });
    }

    @Override
    public final void execute() {
        com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd ad = loadedAd;
        if (ad == null || activity == null) {
            FullScreenAdEvents.notReady(this);
            return;
        }
        ad.show(activity, reward -> sendRewardEarnedSignal(reward.getType(), String.valueOf(reward.getAmount())));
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
        com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd ad = loadedAd;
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
