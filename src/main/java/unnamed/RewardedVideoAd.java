package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Rewarded ad; user_earned_rewarded carries the reward's type and amount. The loaded ad is kept until it is shown; each show needs a new load.
 */
public final class RewardedVideoAd extends AbstractFullAdCallback implements RewardedAdEventCallback {
    public RewardedAd loadedAd;

    public RewardedVideoAd(AdmobGodot admobGodot) {
        super(admobGodot);
    }

    @Override
    public final void loadAd(AbstractFullAdCallback ad, String adUnitId) {
        FullScreenAdEvents.loadRequested(this, adUnitId);
        RewardedAd.load(new AdRequest.Builder(adUnitId).build(), new AdLoadCallback<RewardedAd>() {
            @Override
            public void onAdLoaded(RewardedAd loaded) {
                loadedAd = loaded;
                loaded.setAdEventCallback(RewardedVideoAd.this);
                FullScreenAdEvents.loaded(RewardedVideoAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadedAd = null;
                FullScreenAdEvents.failedToLoad(RewardedVideoAd.this, error);
            }
        });
    }

    @Override
    public final void execute() {
        RewardedAd ad = loadedAd;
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
        RewardedAd ad = loadedAd;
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
