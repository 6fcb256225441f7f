/*
 * Shows an anchored adaptive banner ad inside a FrameLayout supplied by the caller, using the
 * shared ad state inherited from FullAdCallback (state, statusMessage, activity, plugin, adName).
 * The constructor builds the AdView and queues its setup on the UI thread. load then requests a
 * banner sized to the current screen width. show marks the banner attached, runs the UI work and
 * posts a visibility check. onReset undoes show. In state, 1 means loading and 3 means the request
 * failed to start.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;

import np.com.jalteren.admobgodot.AdVisibilityChecker;
import np.com.jalteren.admobgodot.AdmobGodot;
import np.com.jalteren.admobgodot.FullAdCallback;

public final class AdmobAdaptiveBanner extends FullAdCallback {
    public final FrameLayout container;
    public final AdView adView;

    public final FrameLayout.LayoutParams layoutParams;
    public boolean adAttached;
    public AdSize adSize;

    public static final AdSize getAdaptiveAdSize(FragmentActivity fragmentActivity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();

        fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The width is converted to density-independent units and truncated by the cast, e.g. 1080
        // px at density 2.75 gives 392.7 and then 392.
        float f = displayMetrics.widthPixels / displayMetrics.density;

        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(fragmentActivity, (int) f);
        return currentOrientationAnchoredAdaptiveBannerAdSize;

    }

    /**
     * adAttached is set before the UI task runs so onReset knows the container must be hidden.
     * With a null activity the early return also skips cancelScheduledTasks. Otherwise it runs
     * whether or not an exception was logged.
     */
    @Override
    public final void show() {
        try {
            Activity activity = this.activity;
            if (activity == null) {
                return;
            }
            this.adAttached = true;
            activity.runOnUiThread(new BannerUiTask(this, 1));
            this.container.post(new AdVisibilityChecker(this));
        } catch (Exception e) {
            MapUtils.logError(e, "Admob_AdaptiveBanner", e);
        }
        cancelScheduledTasks();
    }

    /**
     * The guards run in order: SDK initialised, no request in flight or done, and never shown. A
     * banner that has been shown once is never requested again.
     */
    @Override
    public final void load(FullAdCallback parent) {

        if (!plugin.isAdmobInitialized) {
            Log.d("Admob_AdaptiveBanner", adName + " is not allowed to load");
            return;
        }

        if (isLoading() || isLoaded()) {
            Log.d("Admob_AdaptiveBanner", adName + ": request is " + MapUtils.stateName(state) + ", so not requesting again.");
            return;
        }

        if (adShown) {
            Log.d("Admob_AdaptiveBanner", adName + " : no need to load ad as it has been already loaded once");
            return;
        }

        Log.d("Admob_AdaptiveBanner", adName + ": requesting");
        state = 1;
        statusMessage = "Ad is still loading";
        // Only IllegalStateException and NullPointerException move state to 3 with the message.
        // Any other exception propagates with state left at 1.
        try {
            this.adView.loadAd(new BannerAdRequest.Builder(adId, getAdaptiveAdSize(activity)).build(), new ObjectWrapper(this, 5));
        } catch (IllegalStateException | NullPointerException e) {
            Throwable th = e;
            Log.e("Admob_AdaptiveBanner", th.getLocalizedMessage(), th);
            th.printStackTrace();
            state = 3;
            statusMessage = String.valueOf(th.getLocalizedMessage());
        }

    }

    public final int getState() {
        return state;
    }

    /**
     * showAttempted is always cleared, but hiding and AD_DISMISS happen only on the
     * attached-to-detached change, so repeated resets emit a single event.
     */
    public final void onReset() {
        showAttempted = false;
        if (!this.adAttached) {
            return;
        } else {
            this.adAttached = false;
        }
        container.setVisibility(View.GONE);

        emitAdEvent(adName, adType, "AD_DISMISS", null);
    }

    public final boolean isLoading() {
        return state == 1;
    }

    /**
     * Returns 0 while adSize is unset or no activity exists. Otherwise the result is in pixels for
     * that activity's display.
     */
    public final int getAdHeight() {
        AdSize adSize = this.adSize;
        if (adSize == null) {
            Log.d("Admob_AdaptiveBanner", "getAdSize : adSize is null");
            return 0;
        }
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            Log.d("Admob_AdaptiveBanner", "getAdHeight : activity is null");
            return 0;
        }
        return adSize.getHeightInPixels(fragmentActivity);
    }

    public AdmobAdaptiveBanner(AdmobGodot parent, String adId, String adName, FrameLayout parentLayout) {
        super(parent, adId, adName);
        this.adAttached = false;
        this.adSize = null;
        this.container = parentLayout;
        this.adView = new AdView(this.activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 80 is Gravity.BOTTOM, so the banner
        // spans the width at the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
        this.layoutParams = layoutParams;
        activity.runOnUiThread(new TaskRunner2(this, 2));
    }

}
