/*
 * Forwards Smaato rewarded-ad events to the mediation listener held by the adapter, logging each
 * one under the adapter's tag. Each callback reads the adapter's d field and does nothing beyond
 * logging when it is null. A loaded ad is kept on the adapter. Smaato error enums from both load
 * failures and playback errors are turned into AdRequest error codes by the same mapping, and an
 * ad expiry is also reported as a load failure.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.smaato.sdk.adapters.admob.rewarded.SMAAdMobSmaatoRewardedVideoAdapter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

public final class SmaatoRewardedEventListener implements EventListener {

    public final SMAAdMobSmaatoRewardedVideoAdapter adapter;

    public SmaatoRewardedEventListener(SMAAdMobSmaatoRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(final RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad loaded.");
        // The ad is stored on the adapter before the listener hears of the load, so the adapter
        // already holds it when that callback runs.
        adapter.c = rewardedInterstitialAd;
        Objects.onNotNull(adapter.d, listener -> listener.onAdLoaded(adapter));
    }

    @Override
    public void onAdStarted(final RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad opened.");
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad started.");
        // One Smaato start event becomes two mediation callbacks, opened and then video started,
        // in that order.
        Objects.onNotNull(adapter.d, listener -> {
            listener.onAdOpened(adapter);
            listener.onVideoStarted(adapter);
        });
    }

    @Override
    public void onAdClicked(final RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad clicked.");
        // A click is reported both as a click and as leaving the application.
        Objects.onNotNull(adapter.d, listener -> {
            listener.onAdClicked(adapter);
            listener.onAdLeftApplication(adapter);
        });
    }

    @Override
    public void onAdReward(final RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad reward.");
        // Completion is signalled before the reward, and each reward uses a new DefaultRewardItem.
        Objects.onNotNull(adapter.d, listener -> {
            listener.onVideoCompleted(adapter);
            listener.onRewarded(adapter, createRewardItem());
        });
    }

    @Override
    public void onAdClosed(final RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad closed.");
        Objects.onNotNull(adapter.d, listener -> listener.onAdClosed(adapter));
    }

    @Override
    public void onAdTTLExpired(final RewardedInterstitialAd rewardedInterstitialAd) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad expired.");
        // Expiry is reported through the load-failure callback with the internal error code.
        Objects.onNotNull(adapter.d,
                listener -> listener.onAdFailedToLoad(adapter, AdRequest.ERROR_CODE_INTERNAL_ERROR));
    }

    @Override
    public void onAdError(
            final RewardedInterstitialAd rewardedInterstitialAd,
            final RewardedError rewardedError) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad error. Error: " + rewardedError.toString());
        Objects.onNotNull(
                adapter.d,
                listener -> reportError(rewardedError, listener));
    }

    @Override
    public void onAdFailedToLoad(final RewardedRequestError requestError) {
        Log.d("SMAAdMobSmaatoRewardedVideoAdapter", "Smaato rewarded video ad failed to load. Error: " + requestError.getRewardedError()
                .toString());
        Objects.onNotNull(
                adapter.d,
                listener -> reportRequestError(requestError, listener));
    }

    /**
     * Unwraps the enum from the request error and maps it the same way reportError does:
     * INTERNAL_ERROR, INVALID_REQUEST and NETWORK_ERROR get their matching AdRequest codes, and
     * any other value becomes ERROR_CODE_NO_FILL.
     */
    public final void reportRequestError(
            final RewardedRequestError rewardedError,
            final MediationRewardedVideoAdListener mediationBannerListener) {
        final int errorCode;
        switch (rewardedError.getRewardedError()) {
            case INTERNAL_ERROR:
                errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
                break;
            case INVALID_REQUEST:
                errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
                break;
            case NETWORK_ERROR:
                errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
                break;
            default:
                errorCode = AdRequest.ERROR_CODE_NO_FILL;
                break;
        }

        mediationBannerListener.onAdFailedToLoad(adapter, errorCode);
    }

    /**
     * Playback errors also go to the load-failure callback. For example, NETWORK_ERROR reaches the
     * listener as ERROR_CODE_NETWORK_ERROR, while an enum value not listed here is reported as no
     * fill.
     */
    public final void reportError(
            final RewardedError rewardedError,
            final MediationRewardedVideoAdListener mediationBannerListener) {
        final int errorCode;
        switch (rewardedError) {
            case INTERNAL_ERROR:
                errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
                break;
            case INVALID_REQUEST:
                errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
                break;
            case NETWORK_ERROR:
                errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
                break;
            default:
                errorCode = AdRequest.ERROR_CODE_NO_FILL;
                break;
        }

        mediationBannerListener.onAdFailedToLoad(adapter, errorCode);
    }

    /**
     * Returns a fresh DefaultRewardItem on every call; nothing from the Smaato event is passed
     * into it.
     */
    public static RewardItem createRewardItem() {
        return new DefaultRewardItem();
    }
}
