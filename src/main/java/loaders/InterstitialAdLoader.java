/*
 * Bridges an AdMob InterstitialAd to the mediation adapter interfaces. The loader keeps the load
 * configuration and callback; once interstitialAd and interstitialAdCallback are set, it is both
 * the MediationInterstitialAd that the mediating SDK shows and the FullScreenContentCallback that
 * passes each full-screen event on to interstitialAdCallback. Both fields must be set before
 * showAd is called or any event arrives.
 */
package loaders;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * An interstitial that the custom mediation adapter loads through AdMob: the mediating SDK shows
 * it on its activity, and its full-screen events go on to the callback that answered the load.
 */
public final class InterstitialAdLoader extends FullScreenContentCallback implements MediationInterstitialAd {
    public final MediationInterstitialAdConfiguration configuration;
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    /**
     * Set by the code that loads the ad; showAd uses it.
     */
    public InterstitialAd interstitialAd;
    public MediationInterstitialAdCallback interstitialAdCallback;

    public InterstitialAdLoader(MediationInterstitialAdConfiguration configuration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    @Override
    public void showAd(Context context) {
        // context must be an Activity, since InterstitialAd.show needs one; any other Context
        // fails the cast.
        interstitialAd.show((Activity) context);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        interstitialAdCallback.onAdOpened();
    }

    @Override
    public void onAdImpression() {
        interstitialAdCallback.reportAdImpression();
    }

    @Override
    public void onAdClicked() {
        interstitialAdCallback.reportAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal is reported as onAdClosed.
        interstitialAdCallback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        interstitialAdCallback.onAdFailedToShow(error);
    }
}
