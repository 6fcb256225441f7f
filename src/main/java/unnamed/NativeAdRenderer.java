/*
 * Contract that adds ad loading, view creation, binding and rendering steps to
 * AdLifecycleCallbacks; every method returns an untyped Object, so callers must cast results.
 */
package unnamed;

import android.view.View;

import ads_mobile_sdk.AdLoadParams;
import ads_mobile_sdk.AdViewBinding;
import ads_mobile_sdk.RenderParams;

public interface NativeAdRenderer extends AdLifecycleCallbacks {
   Object bindAdView(View view, AdViewBinding binding, SuspendBlock block);

   Object createAdView(AdLoadParams params);

   Object createNativeView(View view, Continuation2 continuation);

   Object loadAd(AdLoadParams params);

   Object renderAd(RenderParams params);
}
