// Stand-in for the mediating side of the Google Mobile Ads SDK (not served), which loads a custom
// mediation adapter that an ad source names: it creates the adapter by its class name,
// initializes it, asks it for a banner or an interstitial with the ad source's server parameter
// "parameter", shows what loaded on the game's activity (an interstitial as soon as it loads), and
// prints each answer and event of the adapter as a "mediation ..." line.
package engine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VersionInfo;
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

/**
 * Creates, initializes and loads the adapter in one call, asking for the ad right after initialize
 * returns rather than from its completion callback. The single Events record serves as the
 * callback for either format, and it only prints.
 */
public final class Mediation {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(Activity game, String adapterClass, String format, String parameter) throws ReflectiveOperationException {
        Adapter adapter = (Adapter) Class.forName(adapterClass).getDeclaredConstructor().newInstance();
        Bundle server = new Bundle();
        server.putString("parameter", parameter);
        adapter.initialize(game, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                print("initialized, adapter " + version(adapter.getVersionInfo()) + ", sdk " + version(adapter.getSDKVersionInfo()));
            }

            @Override
            public void onInitializationFailed(String error) {
                print("initialization failed: " + error);
            }
        }, List.of(new MediationConfiguration(server)));
        Events events = new Events(format);
        // Any format other than "banner" loads an interstitial.
        if (format.equals("banner")) {
            // The banner size is always AdSize.BANNER, and the mediation extras are an empty
            // Bundle.
            adapter.loadBannerAd(new MediationBannerAdConfiguration(game, server, new Bundle(), AdSize.BANNER),
                    new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                        @Override
                        public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                            print("banner loaded");
                            // Posted to the main looper because Android views may only be changed
                            // on the UI thread.
                            MAIN.post(() -> game.addContentView(ad.getView(), new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)));
                            return events;
                        }

                        @Override
                        public void onFailure(AdError error) {
                            events.failed("to load", error);
                        }
                    });
        } else {
            adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(game, server, new Bundle()),
                    new MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>() {
                        @Override
                        public MediationInterstitialAdCallback onSuccess(MediationInterstitialAd ad) {
                            print("interstitial loaded");
                            MAIN.post(() -> ad.showAd(game));
                            return events;
                        }

                        @Override
                        public void onFailure(AdError error) {
                            events.failed("to load", error);
                        }
                    });
        }
    }

    private static String version(VersionInfo v) {
        return v.getMajorVersion() + "." + v.getMinorVersion() + "." + v.getMicroVersion();
    }

    private static void print(String line) {
        System.out.println("mediation " + line);
    }

    /** The ad's events, as the adapter reports them to the mediating SDK. */
    private record Events(String format) implements MediationBannerAdCallback, MediationInterstitialAdCallback {
        void failed(String what, AdError error) {
            print(format + " failed " + what + ": " + error.getCode() + " " + error.getMessage() + " (" + error.getDomain() + ")");
        }

        @Override
        public void onAdFailedToShow(AdError error) {
            failed("to show", error);
        }

        @Override
        public void onAdOpened() {
            print(format + " opened");
        }

        @Override
        public void onAdClosed() {
            print(format + " closed");
        }

        @Override
        public void reportAdImpression() {
            print(format + " impression");
        }

        @Override
        public void reportAdClicked() {
            print(format + " clicked");
        }
    }
}
