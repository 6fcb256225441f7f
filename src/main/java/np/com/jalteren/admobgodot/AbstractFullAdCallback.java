/*
 * Reports full-screen ad activity to the Godot side as plugin signals and to Firebase analytics as
 * events. The fields adName, adType and adId are shared state that subclasses fill in. The log and
 * signal methods read these fields, so they should be set before those methods are called. Load
 * and show errors are turned from SDK error codes into fixed labels, and internal load errors are
 * further reduced to a normalized cause plus an install-path prefix. Impressions are packed into a
 * Dictionary and emitted as one signal, and runSafely wraps execute() so its exceptions go to
 * ErrorLogger instead of propagating.
 */
package np.com.jalteren.admobgodot;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.godotengine.androidplugin.firebase.Firebase;
import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;

import unnamed.AdCallback;
import unnamed.ErrorLogger;

public abstract class AbstractFullAdCallback implements AdCallback {
    private static final String TAG = "Admob_FullAdCallback";

    /**
     * The plugin object that owns every signal emitted here; the Godot instance and activity below
     * are both taken from it.
     */
    public final AdmobGodot admobGodot;
    public final Godot godot;
    public final FragmentActivity activity;

    /**
     * Stays null until set; sendAdEndedSignal substitutes "VideoAd" in that case, while the other
     * methods send or log the null as is.
     */
    public String adName;

    public String adType;
    /**
     * Starts empty rather than null, so toString prints id='' before a unit id is assigned.
     */
    public String adId = "";

    // Load failures are only reported once per callback
    public boolean loadFailureLogEnabled = true;


    public AbstractFullAdCallback(AdmobGodot admobGodot) {
        this.admobGodot = admobGodot;
        this.godot = admobGodot.getGodot();

        // The host activity must be a FragmentActivity, or the cast throws ClassCastException
        // while the callback is being constructed.
        this.activity = (FragmentActivity) godot.getActivity();
    }

    /**
     * Static, so it can be called without a callback instance; it does nothing when Firebase has
     * no instance.
     */
    public static void logAdEvent(String adEvent, String adName) {
        if (Firebase.getInstance() != null) {
            Firebase.getInstance().analytics_send_ad_events_log(adEvent, adName);
        }
    }

    /**
     * Empty hook that subclasses may override; it does not touch loadFailureLogEnabled.
     */
    public void reset() {
    }

    /**
     * The adType parameter only appears in the Logcat text, while the Firebase event is keyed by
     * the adName field. Codes 0 to 3 and 100 get their own labels, and any other code is sent as
     * ERROR_OTHERS. For example, code 100 is sent as ERROR_ADSCACHE. Any exception is handed to
     * ErrorLogger instead of reaching the caller.
     */
    public final void logShowFailure(String adType, FullScreenContentError ad) {
        try {
            // A null error returns before anything is logged.
            if (ad == null) return;
            if (Firebase.getInstance() != null) {
                switch (ad.getCode().getValue()) {
                    case 0 -> {
                        Log.d(TAG, "logging error for: " + adType + " ERROR_CODE_INTERNAL_ERROR");
                        Firebase.getInstance().analytics_send_ad_show_failure_log(adName, "ERROR_CODE_INTERNAL_ERROR");
                    }
                    case 1 -> {
                        Log.d(TAG, "logging error for: " + adType + " ERROR_CODE_INVALID_REQUEST");
                        Firebase.getInstance().analytics_send_ad_show_failure_log(adName, "ERROR_CODE_INVALID_REQUEST");
                    }
                    case 2 -> {
                        Log.d(TAG, "logging error for: " + adType + " ERROR_CODE_NETWORK_ERROR");
                        Firebase.getInstance().analytics_send_ad_show_failure_log(adName, "ERROR_CODE_NETWORK_ERROR");
                    }
                    case 3 -> {
                        Log.d(TAG, "logging error for: " + adType + " ERROR_CODE_NO_FILL");
                        Firebase.getInstance().analytics_send_ad_show_failure_log(adName, "ERROR_CODE_NO_FILL");
                    }
                    case 100 -> {
                        Log.d(TAG, "logging error for: " + adType + " ERROR_ADSCACHE");
                        Firebase.getInstance().analytics_send_ad_show_failure_log(adName, "ERROR_ADSCACHE");
                    }
                    default -> {
                        Log.d(TAG, "logging error for: " + adType + " ERROR_OTHERS");
                        Firebase.getInstance().analytics_send_ad_show_failure_log(adName, "ERROR_OTHERS");
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, TAG, e);
        }
    }

    public final void logLoadFailure(LoadAdError adError) {
        // Only the first call per callback gets through. The flag is cleared after the try block
        // whether the event was sent, skipped for lack of Firebase, or ended in an exception.
        if (loadFailureLogEnabled) {
        try {
            if (Firebase.getInstance() != null) {
                // The frequency-cap message prefix is checked before the code switch, so such a
                // failure is labelled ERROR_FREQ_CAP_REACHED whatever its code.
                if (adError != null && adError.getMessage().startsWith("Frequency cap reached.")) {
                    Firebase.getInstance().analytics_send_ad_load_failure_log(adName, "ERROR_FREQ_CAP_REACHED");
                } else {
                    switch (adError.getCode().getValue()) {
                        case 0 -> {
                            Log.d(TAG, "logging error for: " + adName + " ERROR_CODE_INTERNAL_ERROR");
                            Firebase.getInstance().analytics_send_ad_load_failure_log(adName, "ERROR_CODE_INTERNAL_ERROR");
                            // Code 0 also sends the separate normalized internal-error event built
                            // by logInternalError.
                            logInternalError(adError);
                        }
                        case 1 -> {
                            Log.d(TAG, "logging error for: " + adName + " ERROR_CODE_INVALID_REQUEST");
                            Firebase.getInstance().analytics_send_ad_load_failure_log(adName, "ERROR_CODE_INVALID_REQUEST");
                        }
                        case 2 -> {
                            Log.d(TAG, "logging error for: " + adName + " ERROR_CODE_NETWORK_ERROR");
                            Firebase.getInstance().analytics_send_ad_load_failure_log(adName, "ERROR_CODE_NETWORK_ERROR");
                        }
                        case 3 -> {
                            Log.d(TAG, "logging error for: " + adName + " ERROR_CODE_NO_FILL");
                            Firebase.getInstance().analytics_send_ad_load_failure_log(adName, "ERROR_CODE_NO_FILL");
                        }
                        default -> {
                            Log.d(TAG, "logging error for: " + adName + " ERROR_OTHERS");
                            Firebase.getInstance().analytics_send_ad_load_failure_log(adName, "ERROR_OTHERS");
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, TAG, e);
        }
        // Placed outside the try/catch so the flag clears even when logging throws.
        loadFailureLogEnabled = false;
        }
    }

    /**
     * The adId parameter, not the field, becomes ad_unit_id. Each call draws a fresh random UUID
     * for impression_id, so two impressions of the same ad are still told apart.
     */
    public final void logAdImpression(String adId, AdValue value, ResponseInfo responseInfo) {
        try {
            UUID uuid = UUID.randomUUID();
            String deviceId;
            if (activity != null) {
                try {
                    // Reads ANDROID_ID for the device_id field; any failure, or a null activity,
                    // leaves it as an empty string.
                    deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Admob:Utils", e.getLocalizedMessage(), e);
                    deviceId = "";
                }
            } else {
                deviceId = "";
            }

            // Defaults used when value is null: a null AdValue is sent as value_micros 0, currency
            // "invalid_currency_code" and an empty precision type.
            long valueMicros = 0;
            String currencyCode = "invalid_currency_code";
            String precisionType = "";
            if (value != null) {
                valueMicros = value.getValueMicros();
                currencyCode = value.getCurrencyCode();
                precisionType = value.getPrecisionType().name();
            }

            // Stays "invalid_mediation" unless the response names the ad source that actually
            // loaded.
            String mediationName = "invalid_mediation";
            if (responseInfo != null) {
                if (responseInfo.getLoadedAdSourceResponseInfo() != null) {
                    mediationName = responseInfo.getLoadedAdSourceResponseInfo().getName();
                }
            }

            Dictionary data = new Dictionary();
            data.put("device_id", deviceId);
            data.put("ad_name", adName);
            data.put("value_micros", valueMicros);
            data.put("currency_code", currencyCode);
            data.put("precision_type", precisionType);
            data.put("ad_unit_id", adId);
            data.put("ad_type", adType);
            data.put("impression_id", uuid.toString());
            data.put("ad_mediation", mediationName);

            // Sends the whole Dictionary as one signal argument, so Godot receives all nine keys
            // together.
            admobGodot.emitSignal(AdmobGodot.adImpressionInfo, data);
            Log.d(TAG, "logAdSourceInfo: AdImpression signal sent");

            // Logcat copy of the same data, leaving out the device id and the impression id.
            Log.i("AD_SOURCE_INFO", "========================start============");
            Log.i("AD_SOURCE_INFO", "Ad Name: " + adName);
            Log.i("AD_SOURCE_INFO", "Ad Type: " + adType);
            Log.i("AD_SOURCE_INFO", "Ad Id: " + adId);
            Log.i("AD_SOURCE_INFO", "Ad Value (Micros): " + valueMicros);
            Log.i("AD_SOURCE_INFO", "Currency Code: " + currencyCode);
            Log.i("AD_SOURCE_INFO", "Precision: " + precisionType);
            Log.i("AD_SOURCE_INFO", "Mediation: " + mediationName);
            Log.i("AD_SOURCE_INFO", "========================end============");
        } catch (Exception e) {
            ErrorLogger.logException(e, TAG, e);
        }
    }

    public final void sendAdEndedSignal() {
        // The "VideoAd" fallback is stored in the field, so later signals and analytics from this
        // callback also use it.
        if (this.adName == null) this.adName = "VideoAd";
        admobGodot.emitSignal(admobGodot.adEndedSignal, adName);
    }

    public final void sendRewardEarnedSignal(String type, String amount) {
        // Carries only the reward type and amount, not the ad name.
        admobGodot.emitSignal(admobGodot.adRewardEarned, type, amount);
    }

    public final void sendAdDisplayedSignal() {
        Log.d(TAG, "sendAdDisplayedEventSignal: " + adName);
        admobGodot.emitSignal(admobGodot.adDisplayed, adName);
    }

    /**
     * Maps an event string to its signal. The parameters shadow the adName and adId fields, and
     * only AD_LOAD_FAIL, AD_NOT_READY and AD_SHOW_FAIL forward detail. An unlisted event string
     * emits nothing.
     */
    public final void sendAdEventSignal(String adName, String adId, String event, String detail) {
        switch (event) {
            case "AD_LOAD_REQUEST" ->
                    admobGodot.emitSignal(admobGodot.adLoadReq, adName, adId);

            case "AD_LOAD_SUCCESS" -> {
                Log.d(TAG, "sendAdEventSignal: LOAD_SUCCESS");
                admobGodot.emitSignal(admobGodot.adLoadSuccess, adName, adId);
            }
            case "AD_LOAD_FAIL" ->
                    admobGodot.emitSignal(admobGodot.adLoadFail, adName, adId, detail);
            case "AD_NOT_READY" ->
                    admobGodot.emitSignal(admobGodot.adNotReady, adName, adId, detail);
            case "AD_SHOW_SUCCESS" ->
                    admobGodot.emitSignal(admobGodot.adShownSuccess, adName, adId);

            case "AD_SHOW_FAIL" ->
                    admobGodot.emitSignal(admobGodot.adShownFail, adName, adId, detail);
            case "AD_CLICK" -> admobGodot.emitSignal(admobGodot.adClick, adName, adId);
            case "AD_DISMISS" -> admobGodot.emitSignal(admobGodot.adDismiss, adName, adId);
        }
    }

    /**
     * Builds the ad_internal_error_v2 event from the error message and the install path. Variable
     * parts such as addresses, ports and hex values are masked, so that similar failures share one
     * cause value.
     */
    public final void logInternalError(LoadAdError adError) {
        Bundle params = new Bundle();
        String error = "invalid error";
        // A null message leaves the cause as "invalid error".
        String err = adError.getMessage();
        try {
            if (err != null) {
                err = err.trim();
                if (!err.isEmpty()) {
                    // After trim the first code point is never whitespace, so the matching below
                    // runs once and break ends the loop.
                    for (int i = 0, len = err.length(); i < len; i += Character.charCount(err.codePointAt(i))) {
                        if (Character.isWhitespace(err.codePointAt(i))) {
                            continue;
                        }

                        // Regex patterns to match different error variations of internal errors
                        String regex1 = "Error while connecting to ad server: failed to connect to googleads\\.g\\.doubleclick\\.net/[\\dA-Fa-f:.]+ \\(port \\d+\\) from /[\\dA-Fa-f:.]+ \\(port \\d+\\) after \\d+ms: isConnected failed: ETIMEDOUT \\(Connection timed out\\)";
                        String regex2 = "Error while connecting to ad server: Failed to connect to /[\\d\\.]+:\\d+";
                        String regex3 = "Error while connecting to ad server: Failed to connect to googleads\\.g\\.doubleclick\\.net/\\[?[\\dA-Fa-f:.]*\\]?:\\d+";
                        String regex4 = "Error while connecting to ad server: unexpected end of stream on com\\.android\\.okhttp\\.Address@[0-9a-fA-F]+";

                        // Hex literals are masked before matching. For example, "0x7f3a" becomes
                        // "0x..", so the cause no longer depends on the exact value.
                        err = err.replaceAll("0x[0-9a-fA-F]+", "0x..");

                        // The replacement text always says 60000ms, whatever duration appeared in
                        // the matched message.
                        if (err.matches(regex1)) {
                            error = "Error while connecting to ad server: " +
                                    "failed to connect to googleads.g.doubleclick.net/...ip " +
                                    "(port ...) from /...ip (port ...) after 60000ms: " +
                                    "isConnected failed: ETIMEDOUT (Connection timed out)";
                        } else if (err.matches(regex2)) {
                            error = "Error while connecting to ad server: Failed to connect to /.. ip";
                        } else if (err.matches(regex3)) {
                            error = "Error while connecting to ad server: " +
                                    "Failed to connect to googleads.g.doubleclick.net/..ip";
                        } else if (err.matches(regex4)) {
                            error = "Error while connecting to ad server: " +
                                    "unexpected end of stream on com.android.okhttp.Address@..addr";
                        } else {
                            // A message that fits none of the patterns is sent trimmed and
                            // hex-masked but otherwise unchanged.
                            error = err;
                        }
                        break;
                    }
                }
            }
        } catch (
        PatternSyntaxException |
        IllegalStateException |
        IndexOutOfBoundsException |
        NullPointerException e) {
            Log.e("Admob:Utils", e.getLocalizedMessage(), e);
            e.printStackTrace();
        }

        // The ad_format key carries the adName field, not adType.
        params.putString("cause", error);
        params.putString("ad_format", adName);

        String appPath = "invalid_path";
        try {
            if (activity != null) {
                String path = activity.getApplicationInfo().sourceDir;
                if (path != null) {
                    if (!path.isEmpty()) {
                        for (int i = 0, len = path.length(); i < len; i += Character.charCount(path.codePointAt(i))) {
                            if (Character.isWhitespace(path.codePointAt(i))) {
                                continue;
                            }
                            // Keeps the first two path segments. For example,
                            // "/data/app/pkg-1/base.apk" gives "/data/app", and a path with fewer
                            // segments keeps "invalid_path".
                            Pattern pattern = Pattern.compile("^(/[^/]+/[^/]+)/");
                            Matcher matcher = pattern.matcher(path);

                            if (matcher.find() && matcher.group(1) != null) {
                                appPath = matcher.group(1);
                            }
                            break;
                        }
                    }
                    // Logged even when the pattern found nothing, so the default value shows up
                    // here too.
                    Log.d("Admob:Utils", "formatted app path " + appPath);
                }
            }
        } catch (PatternSyntaxException |
                IndexOutOfBoundsException e) {
            Log.e("Admob:Utils", e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e("Admob:Utils", e.getLocalizedMessage(), e);
            e.printStackTrace();
        }

        params.putString("entry_point", appPath);

        // Sent with the masked cause, the ad name and the path prefix.
        Firebase.getInstance().log_misc_event_key_value("ad_internal_error_v2", params);
    }

    /**
     * Any exception from execute() is logged through ErrorLogger and not rethrown, so a failing
     * callback does not crash the caller.
     */
    public void runSafely() {
        try {
            execute();
        } catch (Exception e) {
            ErrorLogger.logException(e, TAG, e);
        }
    }

    /**
     * Prints the unit id, the ad name and the ad type.
     */
    @Override
    public final String toString() {
        return "FullAdCallback" + "{" +
                ", id='" + adId + '\'' +
                ", adName='" + adName + '\'' +
                ", admobType='" + adType + '\'' +
                '}';
    }

}
