/*
 * Places an anchored adaptive banner at the bottom of a supplied FrameLayout and tracks its load
 * state. The constructor sizes the AdView to the screen width and attaches a listener. loadAd
 * issues a request, and show records a wish to display that onAdLoaded honours if loading finishes
 * later. render and cancel_render add and remove the view, and the shown and shouldShow flags
 * together decide whether a late load triggers a display.
 */
package np.com.jalteren.admobgodot;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAd extends FullAdCallback {

    private static final String TAG = "Admob:BannerAd";
    private static final String testId = "ca-app-pub-3940256099942544/6300978111";
    private boolean loaded = false;
    private boolean shown = false;
    private boolean shouldShow = false;
    protected AdView ad;
    private FrameLayout.LayoutParams adParams;
    private FrameLayout frameLayout;
    /**
     * Declared here, this field hides the status field inherited from FullAdCallback; getStatus
     * and the listener read and write this one.
     */
    protected AdStatus status;

    BannerAd(AdmobGodot plugin, final String adName, final String admobType, FrameLayout frameLayout) {
        super(plugin, adName, admobType);

        adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        this.frameLayout = frameLayout;

        ad = new AdView(activity);
        ad.setAdSize(getAdSize(activity));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i(TAG, adName + ": onAdLoaded");
                status = AdStatus.LOADED;
                shouldLogError = true;

                // Covers show being called before the load finished: shouldShow is still true and
                // nothing is displayed yet, so the display happens now.
                if (!shown && shouldShow) {
                    Log.i(TAG, adName + ": supposed to be shown, but not shown yet, so showing now!");
                    BannerAd.super.show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.w(TAG, adName + ": The ad failed to load. " + adError.getMessage());
                status = AdStatus.FAILED;
                loadAdDelay();
                logAdLoadFailure(adError);
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.ad.setAdUnitId(adUnitId);
    }

    /**
     * The AdView's own isLoading takes precedence; otherwise the last value set by loadAd or the
     * listener is returned, which is null before any request.
     */
    public AdStatus getStatus() {
        if (ad.isLoading())
            return AdStatus.LOADING;
        return status;
    }

    @Override
    public boolean isLoading() {
        return getStatus() == AdStatus.LOADING;
    }

    public void loadAd(final FullAdCallback context) {

        // Marking LOADING before the request means a repeat call while it is in flight takes the
        // else branch instead of sending a second request.
        if (!isLoading() && !isLoaded()) {
            Log.d(TAG, adName + ": requesting");
            status = AdStatus.LOADING;
            ad.loadAd(new AdRequest.Builder().build());
        } else {
            Log.d(TAG, adName + ": request is " + getStatus().toString() + ", so not requesting again.");
        }
    }

    public void render() {
        try {
            // If the AdView already has a parent, addView throws IllegalStateException and the
            // lines after it are skipped, so a second render leaves visibility and shown as they
            // were.
            frameLayout.addView(ad, adParams);
            ad.setVisibility(View.VISIBLE);
            ad.resume();
            shown = true;
        } catch (IllegalStateException e) {
            Log.d(TAG, adName + ": child must have been added to parent.");
        }
    }

    public void cancel_render() {
        shown = false;
        frameLayout.removeView(ad);
        ad.setVisibility(View.GONE);
        ad.pause();
    }

    public void show() {
        // Set before the inherited show so that onAdLoaded still sees the request when the load
        // completes after this call.
        shouldShow = true;
        super.show();
    }

    public void hide() {
        // Clearing the flag also stops a load still in progress from displaying the banner when it
        // completes.
        shouldShow = false;
        if (!shown)
            return;

        cancel_render();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to density-independent units for the adaptive size, e.g. 1080
        // px at density 2.75 gives 392 (392.7 truncated).
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, adWidth);
    }

}
