package unnamed;

import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import np.com.jalteren.admobgodot.nativeAd.NativeAdActivity;

/**
 * Case 2: the close button of NativeAdActivity: the ad is used up, and the activity ends with the
 * result code of the ad it showed.
 */
public final class NativeAdClickListener implements View.OnClickListener {
    public final int action;
    public final NativeAdActivity activity;
    public final NativeAd nativeAd;

    public NativeAdClickListener(int action, NativeAdActivity activity, NativeAd nativeAd) {
        this.action = action;
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 2 -> {
                nativeAd.destroy();
                if (nativeAd == NativeAdManager.nativeVideoAd) {
                    NativeAdManager.nativeVideoAd = null;
                } else if (nativeAd == NativeAdManager.nativeNonVideoAd) {
                    NativeAdManager.nativeNonVideoAd = null;
                }
                activity.setResult(activity.resultCode);
                activity.finish();
            }
        }
    }
}
