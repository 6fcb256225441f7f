/*
 * Loads and shows a single interstitial for one ad unit id, optionally chaining to a fallback
 * FullAd when a load fails. loadAd takes a context whose status it mirrors alongside its own, so a
 * wrapper such as MaxFullAd sees progress made by whichever link of the chain is working. Timing
 * calls such as setLastShowTime and loadAdDelay go to that context as well. render shows the
 * loaded ad; the full-screen callbacks then clear it and ask the context to reload.
 */
package np.com.jalteren.admobgodot;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullAd extends FullAdCallback {

    private static final String TAG = "Admob:FullAd";
    private static final String testVideoId = "ca-app-pub-3940256099942544/8691691433";
    private static final String testNonVideoId = "ca-app-pub-3940256099942544/1033173712"; // interstitial

    /**
     * Kept rather than applied at once because InterstitialAd.load takes the unit id with each
     * request.
     */
    private String id;
    protected InterstitialAd ad;
    private FullAd fallbackAd;

    public FullAd(AdmobGodot plugin, String adName, String admobType) {
        super(plugin, adName, admobType);
    }

    public void setAdUnitId(String id) {
        this.id = id;
    }

    public void loadAd(final FullAdCallback context) {
        if (!isLoading() && !isLoaded()) {
            Log.d(TAG, adName + ": requesting");
            AdRequest adRequest = new AdRequest.Builder().build();
            status = AdStatus.LOADING;
            // Both statuses are set: this one guards this instance's own loadAd, and the context's
            // lets the caller's state reflect the request.
            context.status = AdStatus.LOADING;
            InterstitialAd.load(activity, this.id, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            Log.i(TAG, adName + ": onAdLoaded");
                            ad = interstitialAd;
                            status = AdStatus.LOADED;
                            context.status = AdStatus.LOADED;
                            shouldLogError = true;
                            // Set the immersive mode
                            ad.setImmersiveMode(true);

                            ad.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d(TAG, adName + ": The ad was dismissed.");
                                            // The show time is kept on the context, the caller,
                                            // rather than on this link of the chain.
                                            context.setLastShowTime();
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            ad = null;
                                            status = null;
                                            context.status = null;

                                            // With both statuses now null the next loadAd is not
                                            // blocked, and the reload is left to the context's
                                            // loadAdDelay, called here without an argument.
                                            context.loadAdDelay();
                                            context.onFullAdClosed();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.w(TAG, adName + ": The ad failed to show. " + adError.getMessage());
                                            ad = null;
                                            status = null;
                                            context.status = null;

                                            // A show failure gets the same cleanup but passes 10
                                            // to loadAdDelay.
                                            context.loadAdDelay(10);
                                            context.onFullAdClosed();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.d(TAG, adName + ": The ad was shown.");
                                        }
                                    });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.w(TAG, adName + ": The ad failed to load. " + loadAdError.getMessage());
                            ad = null;
                            // Only this link is marked FAILED here; the context's status changes
                            // below only when the chain ends, so while a fallback loads the
                            // context stays LOADING.
                            status = AdStatus.FAILED;

                            logAdLoadFailure(loadAdError);

                            // Frequency-cap errors end the chain at once instead of trying the
                            // next unit. Otherwise, e.g. in MaxFullAd, a failed high unit runs
                            // mediumAd.loadAd(context); if that fails too and allAd, which has no
                            // fallback, also fails, the context is marked FAILED and
                            // loadAdDelay(10) is called.
                            if (loadAdError.getMessage().startsWith(Const.FREQ_CAP_MSG)) {
                                context.status = AdStatus.FAILED;
                                context.loadAdDelay(10);
                            } else if (fallbackAd == null) {
                                context.status = AdStatus.FAILED;
                                context.loadAdDelay(10);
                            } else {
                                // The fallback receives the same context, so its success sets the
                                // context LOADED and its dismissal callbacks also report to it.
                                fallbackAd.loadAd(context);
                            }
                        }
                    });

        } else {
            Log.d(TAG, adName + ": request is " + status.toString() + ", so not requesting again.");
        }
    }

    public InterstitialAd getAd() {
        return this.ad;
    }

    public void render() {
        // Nothing happens when no ad is held, e.g. before a load completes or after dismissal has
        // cleared it.
        if (ad != null)
            ad.show(activity);
    }

    protected void setFallbackAd(FullAd fallbackAd) {
        this.fallbackAd = fallbackAd;
    }
}
