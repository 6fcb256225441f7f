// Stand-in for Google's next-generation Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk,
// not served): it loads a plain placeholder ad for a well-formed ad unit id, fails for any other,
// and calls the app's callbacks on the main thread as the SDK does.
// This part is the stand-in's own: the rule for a known ad unit, the main-thread delivery and the
// placeholder that a full-screen ad shows.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public abstract class Placeholder {
    /** How long a full-screen placeholder stays up before it closes itself. */
    public static final long DISPLAY_MILLIS = 3000L;
    /** What one placeholder impression earns: 0.0015 USD. */
    public static final long VALUE_MICROS = 1500L;
    private static final Pattern AD_UNIT = Pattern.compile("ca-app-pub-\\d+/\\d+");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static volatile String applicationId;

    protected final String adUnitId;
    protected final ResponseInfo responseInfo;
    private boolean shown;

    protected Placeholder(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo(UUID.randomUUID().toString(), new AdSourceResponseInfo("AdMob Network"));
    }

    public static void post(Runnable action) {
        MAIN.post(action);
    }

    public static void postDelayed(Runnable action, long millis) {
        MAIN.postDelayed(action, millis);
    }

    /** An ad unit is known when it has the AdMob form ca-app-pub-PUBLISHER/UNIT. */
    public static boolean isKnown(String adUnitId) {
        return adUnitId != null && AD_UNIT.matcher(adUnitId).matches();
    }

    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, Supplier<T> ad) {
        load(adUnitId, () -> callback.onAdLoaded(ad.get()), message -> callback.onAdFailedToLoad(
                new LoadAdError(LoadAdError.ErrorCode.INVALID_REQUEST, message, null)));
    }

    /** On the main thread: loaded when the ad unit is known, else invalid with the error message. */
    public static void load(String adUnitId, Runnable loaded, Consumer<String> invalid) {
        post(() -> {
            if (isKnown(adUnitId)) {
                loaded.run();
            } else {
                invalid.accept("Invalid ad unit ID: " + adUnitId);
            }
        });
    }

    public static AdValue value() {
        return new AdValue(VALUE_MICROS, "USD", AdValue.PrecisionType.ESTIMATED);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Shows the placeholder once: shown, impression and paid at once, then after DISPLAY_MILLIS
     *  the end of the ad (onEnd) and dismissed. A tap on it is a click. */
    protected final void present(Activity activity, FullScreenContentEventCallback callback, Runnable onEnd) {
        FullScreenContentEventCallback events = callback != null ? callback : new FullScreenContentEventCallback() {};
        if (shown) {
            post(() -> events.onAdFailedToShowFullScreenContent(new FullScreenContentError(
                    FullScreenContentError.ErrorCode.AD_REUSED, "The ad has already been shown.")));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            post(() -> events.onAdFailedToShowFullScreenContent(new FullScreenContentError(
                    FullScreenContentError.ErrorCode.APP_NOT_FOREGROUND, "The app is not in the foreground.")));
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Test ad (" + adUnitId + ")");
        view.setOnClickListener(v -> events.onAdClicked());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> events.onAdDismissedFullScreenContent());
        post(() -> {
            dialog.show();
            events.onAdShowedFullScreenContent();
            events.onAdImpression();
            events.onAdPaid(value());
        });
        postDelayed(() -> {
            if (!dialog.isShowing()) return;
            if (onEnd != null) onEnd.run();
            dialog.dismiss();
        }, DISPLAY_MILLIS);
    }
}
