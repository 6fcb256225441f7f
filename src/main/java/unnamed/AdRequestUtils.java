/*
 * Converts request data held in a Flow2 and the newer ads SDK request types into the Bundle and
 * NativeAdOptions shapes that the Google Mobile Ads mediation classes take. toBundle and
 * getMaxAdContentRating split the same extras between them. toBundle copies every string-valued
 * entry except "max_ad_content_rating". getMaxAdContentRating reads that one key and falls back to
 * the request configuration when it is absent. getAdSourceExtras picks one adapter's bundle, and
 * toNativeAdOptions turns enum settings into the legacy builder's integer codes.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeRequest;

import java.util.Iterator;

public abstract class AdRequestUtils {
    /**
     * An entry whose asString throws IllegalStateException is skipped silently. A null string
     * instead throws NullPointerException out of the whole method, since only
     * IllegalStateException is caught.
     */
    public static Bundle toBundle(Flow2 flow) {
        // The getClass() calls here serve only as null checks: a null argument throws
        // NullPointerException at once.
        flow.getClass();
        Bundle bundle = new Bundle();
        Iterator it = ((ExtrasKeySet) flow.extras.keySet()).iterator();
        while (true) {
            ExtrasIterator extrasIterator = (ExtrasIterator) it;
            if (!extrasIterator.hasNext()) {
                // The rating key is removed after the copy, so the bundle never carries it;
                // getMaxAdContentRating reads it on its own.
                bundle.remove("max_ad_content_rating");
                return bundle;
            }
            String key = (String) extrasIterator.nextEntry().key;
            try {
                key.getClass();
                String asString = flow.get(key).asString();
                asString.getClass();
                bundle.putString(key, asString);
            } catch (IllegalStateException unused) {
            }
        }
    }

    public static Bundle getAdSourceExtras(BaseRequest request, MediationExtrasReceiver extrasReceiver) {
        request.getClass();
        // Bundles are keyed by the receiver's runtime class name, so only an exact class-name
        // match is found. A missing entry yields a fresh empty Bundle, never null.
        Bundle bundle = (Bundle) request.getAdSourceExtrasBundles().get(extrasReceiver.getClass().getName());
        return bundle == null ? new Bundle() : bundle;
    }

    public static NativeAdOptions toNativeAdOptions(NativeRequest request) {
        int i;
        request.getClass();
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        // Each enum value becomes the builder's integer code, e.g. LANDSCAPE gives 2. Any value
        // outside these cases is reported and the whole method returns null, so callers must
        // handle a null result.
        switch (request.getMediaAspectRatio()) {
            case UNKNOWN:
                i = 0;
                break;
            case ANY:
                i = 1;
                break;
            case LANDSCAPE:
                i = 2;
                break;
            case PORTRAIT:
                i = 3;
                break;
            case SQUARE:
                i = 4;
                break;
            default:
                BugReporter.report();
                return null;
        }
        builder.setMediaAspectRatio(i);
        switch (request.getAdChoicesPlacement()) {
            case TOP_LEFT:
                i = 0;
                break;
            case TOP_RIGHT:
                i = 1;
                break;
            case BOTTOM_RIGHT:
                i = 2;
                break;
            case BOTTOM_LEFT:
                i = 3;
                break;
            default:
                BugReporter.report();
                return null;
        }
        builder.setAdChoicesPlacement(i);
        // -1 means no direction was set. The switch map turns a direction's ordinal into a case
        // number, and the chain below maps 1, 2, 3 and 4 to 1, 2, 4 and 8. A null direction keeps
        // -1, and any other number gives 0; for example, map value 3 yields i = 4.
        int i2 = -1;
        NativeAd.SwipeGestureDirection customClickGestureDirection = request.getCustomClickGestureDirection();
        if (customClickGestureDirection != null) {
            int ordinal = customClickGestureDirection.ordinal();
            int[] iArr = SwipeGestureMaps.$SwitchMap$com$google$android$libraries$ads$mobile$sdk$nativead$NativeAd$SwipeGestureDirection;
            i2 = iArr[ordinal];
        }
        if (i2 == 1) {
            i = 1;
        } else if (i2 == 2) {
            i = 2;
        } else if (i2 != 3) {
            i = i2 != 4 ? 0 : 8;
        } else {
            i = 4;
        }
        // The allow-taps flag is passed even when the direction code is 0.
        builder.enableCustomClickGestureDirection(i, request.getCustomClickGestureAllowTaps());
        builder.setRequestCustomMuteThisAd(request.getCustomMuteThisAdRequested());
        com.google.android.libraries.ads.mobile.sdk.common.VideoOptions videoOptions = request.getVideoOptions();
        VideoOptions options = null;
        // Video settings are copied field by field into the legacy VideoOptions only when present.
        // Otherwise the builder keeps its own defaults.
        if (videoOptions != null) {
            options = new VideoOptions.Builder().setStartMuted(videoOptions.getStartMuted()).setClickToExpandRequested(videoOptions.getClickToExpandRequested()).setCustomControlsRequested(videoOptions.getCustomControlsRequested()).build();
        }
        if (options != null) {
            builder.setVideoOptions(options);
        }
        return builder.build();
    }

    public static String getMaxAdContentRating(Flow2 flow, RequestConfiguration requestConfiguration) {
        flow.getClass();
        MapBuilder mapBuilder=flow.extras;

        if (mapBuilder.containsKey("max_ad_content_rating")){
            // A rating present in the extras takes precedence over the request configuration's
            // value.
            String asString = flow.get("max_ad_content_rating").asString();
            asString.getClass();
            return asString;
        }
        return requestConfiguration.getMaxAdContentRating().getValue();
    }
}
