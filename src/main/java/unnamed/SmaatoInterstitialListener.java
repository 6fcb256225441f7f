/*
 * Receives Smaato interstitial events for a SMAAdMobSmaatoInterstitialAdapter and relays them to
 * that adapter's field b. Each event is logged under the adapter's tag, then a new action for that
 * event is passed with receiver.b to Objects.onNotNull, and b is read afresh on every event.
 * onAdLoaded also stores the ad in receiver.c before notifying, and onAdImpression only logs. The
 * static helpers turn a Smaato error into the int code passed to
 * CustomEventInterstitialListener.onAdFailedToLoad.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobSmaatoInterstitialAdapter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

public final class SmaatoInterstitialListener implements EventListener {
    /**
     * Reports code 0, the same code the helpers below give for internal errors and unloaded ads.
     */
    public static void notifyDefaultFailure(CustomEventInterstitialListener customEventInterstitialListener) {
        customEventInterstitialListener.onAdFailedToLoad(0);
    }

    /**
     * INTERNAL_ERROR and AD_UNLOADED give 0, INVALID_REQUEST keeps the starting 1, NETWORK_ERROR
     * gives 2 and any other constant gives 3. A null error throws NullPointerException at the
     * switch.
     */
    public static void notifyLoadFailed(InterstitialError interstitialError, CustomEventInterstitialListener customEventInterstitialListener) {
        int errorCode = 1;
        switch (interstitialError) {
            case INTERNAL_ERROR:
            case AD_UNLOADED:
                errorCode = 0;
                break;
            case INVALID_REQUEST:
                break;
            case NETWORK_ERROR:
                errorCode = 2;
                break;
            default:
                errorCode = 3;
                break;
        }
        customEventInterstitialListener.onAdFailedToLoad(errorCode);
    }

    /**
     * Unwraps the InterstitialError from the request error and applies the same mapping as
     * notifyLoadFailed, so both paths report the same code for the same error.
     */
    public static void notifyRequestFailed(InterstitialRequestError interstitialRequestError, CustomEventInterstitialListener customEventInterstitialListener) {
        InterstitialError interstitialError = interstitialRequestError.getInterstitialError();
        int errorCode = 1;
        switch (interstitialError) {
            case INTERNAL_ERROR:
            case AD_UNLOADED:
                errorCode = 0;
                break;
            case INVALID_REQUEST:
                break;
            case NETWORK_ERROR:
                errorCode = 2;
                break;
            default:
                errorCode = 3;
                break;
        }
        customEventInterstitialListener.onAdFailedToLoad(errorCode);
    }

    /**
     * The adapter whose fields b and c this listener reads and writes; it is fixed for the
     * listener's lifetime.
     */
    public final SMAAdMobSmaatoInterstitialAdapter receiver;

    public SmaatoInterstitialListener(SMAAdMobSmaatoInterstitialAdapter adapter) {
        this.receiver = adapter;
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdClicked(InterstitialAd interstitialAd) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad clicked.");
        Objects.onNotNull(this.receiver.b, new AdClickedAction());
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdClosed(InterstitialAd interstitialAd) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad closed.");
        Objects.onNotNull(this.receiver.b, new AdClosedAction());
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad failed to load. Error: " + interstitialError.toString());
        Objects.onNotNull(this.receiver.b, new AdErrorAction(this, interstitialError));
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad failed to load. Error: " + interstitialRequestError.getInterstitialError().toString());
        // Unlike the plain event actions, this action is built with this listener and the request
        // error.
        Objects.onNotNull(this.receiver.b, new AdLoadFailedAction(this, interstitialRequestError));
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdImpression(InterstitialAd interstitialAd) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        // Impressions are only logged, and nothing is passed on to receiver.b.
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad impressed.");
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad loaded.");
        SMAAdMobSmaatoInterstitialAdapter adapter = this.receiver;
        // The ad is stored before the loaded action is handed on, so anything that action reaches
        // already finds it in c.
        adapter.c = interstitialAd;
        Objects.onNotNull(adapter.b, new AdLoadedAction());
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdOpened(InterstitialAd interstitialAd) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad opened.");
        Objects.onNotNull(this.receiver.b, new AdOpenedAction());
    }

    @Override // com.smaato.sdk.interstitial.EventListener
    public final void onAdTTLExpired(InterstitialAd interstitialAd) {
        int i2 = SMAAdMobSmaatoInterstitialAdapter.e;
        Log.d("SMAAdMobSmaatoInterstitialAdapter", "Smaato interstitial ad expired.");
        Objects.onNotNull(this.receiver.b, new AdExpiredAction());
    }
}
