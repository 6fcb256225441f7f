package unnamed;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.VideoController;

/**
 * Logs the video events of a native ad.
 */
public final class AdVideoLifecycleCallback implements VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
        Log.d("Admob_NativeAdActivity", "onVideoEnd");
    }
}
