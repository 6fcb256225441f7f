/*
 * Google Mobile Ads mediation adapter that fills banner and interstitial requests by starting new
 * Google Mobile Ads loads, using the server parameter "parameter" as the ad unit id.
 * Initialization reports success at once. Each load builds a loader holding the request
 * configuration and load callback, then checks the parameter. An empty parameter fails the
 * callback with error code 100. Otherwise the loader goes to a listener or load-callback wrapper
 * that gets the load outcome, and the mediation extras are passed on as network extras for
 * AdMobAdapter.
 */
package np.com.jalteren.admobgodot.silverpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import java.util.List;

import listeners.BannerListenerAdapter;

import callbacks.InterstitialLoadCallbackAdapter;

import loaders.BannerAdLoader;
import loaders.InterstitialAdLoader;

public class AdMobMultiCallAdapter extends Adapter {
    @Override
    public VersionInfo getVersionInfo() {
        // Both version methods return a fixed 22.0.0, whatever SDK is actually linked.
        return new VersionInfo(22,0,0);
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(22,0,0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // No setup is done before loads, so success is reported right away and the configuration
        // list is ignored.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // The loader is shared with the BannerListenerAdapter below, so the ad listener and the
        // adView stored on it work on the same object.
        BannerAdLoader bannerAdLoader = new BannerAdLoader(mediationBannerAdConfiguration, mediationAdLoadCallback);
        String partnerID = mediationBannerAdConfiguration.getServerParameters().getString("parameter");
        // TextUtils.isEmpty is true for both null and "". The return skips building an AdView, and
        // the failure carries code 100 with an empty message and domain.
        if (TextUtils.isEmpty(partnerID)){
            Log.d("SilverPushBannerLoader", "loadAd: server param empty");
            mediationAdLoadCallback.onFailure(new AdError(100,"","") );
            return;
        }
        // The view is stored on the loader before the listener is attached, so the listener can
        // reach it.
        bannerAdLoader.adView = new AdView(mediationBannerAdConfiguration.getContext());
        bannerAdLoader.adView.setAdUnitId(partnerID);
        bannerAdLoader.adView.setAdSize(mediationBannerAdConfiguration.getAdSize());
        bannerAdLoader.adView.setAdListener(new BannerListenerAdapter(bannerAdLoader, 2));
        AdRequest.Builder builder = new AdRequest.Builder();
        // The mediation extras are forwarded under AdMobAdapter, so the inner request carries the
        // same extras as the mediated one.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, mediationBannerAdConfiguration.getMediationExtras());
        // An IllegalStateException from loadAd is logged and swallowed, and the load callback is
        // not called on this path.
        try {
            bannerAdLoader.adView.loadAd(builder.build());
        } catch (IllegalStateException ex){
            Log.e("SilverPushBannerLoader", ex.getLocalizedMessage(), ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
        String partnerID = mediationInterstitialAdConfiguration.getServerParameters().getString("parameter");
        // This check is the same as for banners, but the failure here gives a message and the
        // domain "Silverpush".
        if (TextUtils.isEmpty(partnerID)) {
            Log.d("SilverPushInterstitialAdLoader", "loadAd: server param null");
            mediationAdLoadCallback.onFailure(new AdError(100,"server parameter is null","Silverpush"));
            return;
        }
        // A NullPointerException from building or starting the request is logged and swallowed,
        // with no failure sent to mediationAdLoadCallback.
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, mediationInterstitialAdConfiguration.getMediationExtras());
            // InterstitialAd.load returns nothing, and its result arrives later through the
            // wrapper built around the loader.
            InterstitialAd.load(mediationInterstitialAdConfiguration.getContext(), partnerID, builder.build(), new InterstitialLoadCallbackAdapter(interstitialAdLoader, 1));
        } catch (NullPointerException ex){
            Log.e("SilverPushInterstitialAdLoader", "loadAd: "+ex.getLocalizedMessage(),ex);
            ex.printStackTrace();
        }
    }
}
