/*
 * Tracks one full-screen ad slot through an integer state, schedules its loads and its expiry, and
 * reports outcomes both to the Godot side as plugin signals and to Firebase analytics when a
 * Firebase instance exists. A load starts in loadAd or scheduleLoad, which arms a one-shot Timer
 * running a LoadTask, while scheduleExpiry later runs an ExpiryTask from a single-thread executor.
 * show reads the state and either hands off to showAd or emits a not-ready signal with a reason,
 * followed by an ad-ended signal. Load results pass through postLoadError, updateLoadStatus and
 * logLoadError, which share reportErrors, reportEveryError and lastErrorCode to limit repeated
 * reports of the same failure.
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

import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.godotengine.androidplugin.firebase.Firebase;
import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;

import unnamed.AdCallback;
import unnamed.ErrorLogger;
import unnamed.ExpiryTask;
import unnamed.FunnelEvents;
import unnamed.LoadErrorTask;
import unnamed.LoadTask;
import unnamed.MapUtils;

public abstract class FullAdCallback implements AdCallback {
    /**
     * Owning plugin: every signal and funnel event goes out through it, and the constructor takes
     * godot and activity from it.
     */
    public final AdmobGodot plugin;
    public final Godot godot;
    /**
     * Taken once in the constructor and may be null, which onPaidEvent and logInternalError check
     * before reading the device id or the app path.
     */
    public final FragmentActivity activity;

    public String adId;
    public final String adName;
    public final String adType;
    /**
     * Cleared by logLoadError at the end of its first call, even when Firebase is absent or
     * logging throws.
     */
    public boolean reportErrors = true; /* load errors are reported only once */
    /**
     * Codes as labelled in scheduleLoad: 1 loading, 2 loaded, 3 load failed, 4 showing, 5 show
     * failed, 6 expired, 7 not requested; isLoading, isLoaded and show compare against these
     * numbers.
     */
    public int state = 7; /* 7 = not requested yet */
    /**
     * Set by scheduleLoad once a Timer is armed, and blocks any further scheduling while true;
     * nothing in this class clears it.
     */
    public boolean loadScheduled = false;

    /**
     * Executor of the latest expiry task, replaced on each scheduleExpiry and shut down by
     * cancelScheduledTasks.
     */
    public ScheduledThreadPoolExecutor scheduler;

    public int loadCount;
    public long lastLoadTime;
    /**
     * loadAd passes it to scheduleLoad as minutes, but a secondary callback ignores it and uses
     * the plugin's retry frequency instead.
     */
    public int loadDelayMinutes; /* retry delay */
    public boolean showAttempted = false; /* set when show() is called */
    /**
     * When false, postLoadError and updateLoadStatus drop a failure whose code equals
     * lastErrorCode.
     */
    public boolean reportEveryError = true; /* whether to report every error or just report once for same error codes */
    /**
     * Given as the reason when show finds the previous load failed (state 3).
     */
    public String statusMessage = "Ad not requested"; /* ad status message */
    public boolean adShown = false;
    /**
     * The value 100 marks that no load error is recorded: updateLoadStatus resets it to this on
     * success and stores the code of each failure it passes on.
     */
    public int lastErrorCode = 100;
    /**
     * A secondary callback does not trigger another secondary load in loadAd and takes its delay
     * in seconds from the plugin's primary retry frequency.
     */
    public boolean isSecondary = false;


    /**
     * Sends an ad-event log for the given name and type and does nothing when no Firebase instance
     * exists.
     */
    public static void sendAnalyticsLog(String p_ad_name, String p_ad_type) {
        if (Firebase.getInstance() != null) {
            Firebase.getInstance().analytics_send_ad_events_log(p_ad_name, p_ad_type);
        }
    }

    /**
     * getActivity is called directly on the result of plugin.getGodot(), so the plugin must
     * already hold a Godot instance when a callback is built.
     */
    public FullAdCallback(AdmobGodot plugin, String adName,
                          String admobType) {
        this.plugin = plugin;
        this.adName = adName;
        this.adType = admobType;
        this.godot = plugin.getGodot();
        this.activity = godot.getActivity();
    }

    /**
     * Not final, so a subclass can override it; isLoading, isLoaded, scheduleLoad and show all
     * read the state through it.
     */
    public int getState() {
        return state;
    }

    /**
     * A primary callback first asks the plugin to load its secondary ad under the same name, then
     * schedules its own load after loadDelayMinutes; with the default 0 the Timer fires without
     * delay.
     */
    public final void loadAd() {
        if(!isSecondary) plugin.loadSecondaryAd(adName);
        scheduleLoad(loadDelayMinutes);
    }
    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onReset() {}

    public final boolean isLoaded() {
        return getState() == 2;
    }

    public boolean isLoading() {
        return getState() == 1;
    }

    /**
     * Refuses to arm a second load while one is pending or while the ad is loading or loaded; any
     * other state, including load failed or expired, lets a new load be scheduled.
     */
    public final void scheduleLoad(int delayMin) {
        if (loadScheduled) {
            Log.i("Admob_FullAdCallback", adName + " :  " + adType + ": skip loadAdDelay("+ String.valueOf(delayMin) +"), because it's already scheduled.");
            return;
        }

        // Only states 1 and 2 get past this check into the switch, so only LOADING or LOADED are
        // ever logged; the other labels just name the remaining codes.
        if (isLoading() || isLoaded()) {
            String status;
            switch (getState()) {
                case 1:
                    status = "LOADING";
                    break;
                case 2:
                    status = "LOADED";
                    break;
                case 3:
                    status = "LOAD_FAILED";
                    break;
                case 4:
                    status = "SHOWING";
                    break;
                case 5:
                    status = "SHOW_FAIL";
                    break;
                case 6:
                    status = "EXPIRED";
                    break;
                case 7:
                    status = "NOT_REQUESTED_YET";
                    break;
                default:
                    status = "null";
                    break;
            }
            Log.i("Admob_FullAdCallback", adName + " :  " + adType + ": skip loadAdDelay("+ String.valueOf(delayMin) +"), because status is already "+ status);
            return;
        }

        // Delay in seconds: a secondary callback uses the plugin's retry frequency for this ad
        // name, and a primary converts minutes, e.g. delayMin 3 gives 180 seconds and a Timer
        // delay of 180000 ms.
        final int delaySec =
                this.isSecondary ?
                        plugin.getPrimaryAdRetryFreq(adName) :
                        (int) TimeUnit.MINUTES.toSeconds(delayMin);
        // Each call creates a new Timer, and with it its own background thread; LoadTask runs once
        // after the delay.
        new Timer().schedule(new LoadTask( this,2),
                delaySec * 1000);
        // Set only after the Timer is armed, so later calls return at the first check.
        loadScheduled = true;
    }

    /**
     * Maps the show error's code to a fixed label for the Firebase show-failure log; adUnit only
     * goes to logcat, while the analytics event carries adName. Any exception, such as one from a
     * null error, is caught and logged instead of thrown.
     */
    public final void logShowError(String adUnit, FullScreenContentError error) {
        try {
            if(Firebase.getInstance() == null) return;
            switch (error.getCode().getValue()){
                case 0:
                    Log.d("Admob_FullAdCallback", "logging error for: " + adUnit + " ERROR_CODE_INTERNAL_ERROR");
                    Firebase.getInstance().analytics_send_ad_show_failure_log(this.adName, "ERROR_CODE_INTERNAL_ERROR");
                    break;
                case 1:
                    Log.d("Admob_FullAdCallback", "logging error for: " + adUnit + " ERROR_CODE_INVALID_REQUEST");
                    Firebase.getInstance().analytics_send_ad_show_failure_log(this.adName, "ERROR_CODE_INVALID_REQUEST");
                    break;
                case 2:
                    Log.d("Admob_FullAdCallback", "logging error for: " + adUnit + " ERROR_CODE_NETWORK_ERROR");
                    Firebase.getInstance().analytics_send_ad_show_failure_log(this.adName, "ERROR_CODE_NETWORK_ERROR");
                    break;
                case 3:
                    Log.d("Admob_FullAdCallback", "logging error for: " + adUnit + " ERROR_CODE_NO_FILL");
                    Firebase.getInstance().analytics_send_ad_show_failure_log(this.adName, "ERROR_CODE_NO_FILL");
                    break;

                // Code 100 is logged as an ads-cache error, kept apart from codes 0 to 3.
                case 100:
                    Log.d("Admob_FullAdCallback", "logging error for: " + adUnit + " ERROR_ADSCACHE");
                    Firebase.getInstance().analytics_send_ad_show_failure_log(this.adName, "ERROR_ADSCACHE");
                    break;

                default:
                    Log.d("Admob_FullAdCallback", "logging error for: " + adUnit + " ERROR_OTHERS");
                    Firebase.getInstance().analytics_send_ad_show_failure_log(this.adName, "ERROR_OTHERS");
                    break;
            }
        } catch (Exception e) {
            MapUtils.logError(e, "Admob_FullAdCallback", e);
        }
    }

    /**
     * Does work only while reportErrors is set, so after the first call every later failure is
     * skipped here.
     */
    public final void logLoadError(LoadAdError error) {
        if (reportErrors) {
            try {
                if(Firebase.getInstance() != null) {
                    // A frequency-cap message takes priority over the error code, so a capped
                    // failure is logged as ERROR_FREQ_CAP_REACHED whatever its code.
                    if(error.getMessage()!=null && error.getMessage().startsWith("Frequency cap reached.")) {
                        Firebase.getInstance().analytics_send_ad_load_failure_log(this.adName, "ERROR_FREQ_CAP_REACHED");
                    } else {
                        switch (error.getCode().getValue()){
                            case 0:
                                Log.d("Admob_FullAdCallback", "logging error for: " + adName + " ERROR_CODE_INTERNAL_ERROR");
                                Firebase.getInstance().analytics_send_ad_load_failure_log(this.adName, "ERROR_CODE_INTERNAL_ERROR");
                                // Internal errors also send a detailed event with a normalized
                                // cause and the app's install path prefix.
                                logInternalError(error);
                                break;
                            case 1:
                                Log.d("Admob_FullAdCallback", "logging error for: " + adName + " ERROR_CODE_INVALID_REQUEST");
                                Firebase.getInstance().analytics_send_ad_load_failure_log(this.adName, "ERROR_CODE_INVALID_REQUEST");
                                break;
                            case 2:
                                Log.d("Admob_FullAdCallback", "logging error for: " + adName + " ERROR_CODE_NETWORK_ERROR");
                                Firebase.getInstance().analytics_send_ad_load_failure_log(this.adName, "ERROR_CODE_NETWORK_ERROR");
                                break;
                            case 3:
                                Log.d("Admob_FullAdCallback", "logging error for: " + adName + " ERROR_CODE_NO_FILL");
                                Firebase.getInstance().analytics_send_ad_load_failure_log(this.adName, "ERROR_CODE_NO_FILL");
                                break;
                            default:
                                Log.d("Admob_FullAdCallback", "logging error for: " + adName + " ERROR_OTHERS");
                                Firebase.getInstance().analytics_send_ad_load_failure_log(this.adName, "ERROR_OTHERS");
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                MapUtils.logError(e, "Admob_FullAdCallback", e);
            }
            reportErrors = false;
        }
    }

    /**
     * Builds an impression record and emits it as adImpressionInfo; each field falls back to a
     * fixed value when its source is missing, e.g. a null AdValue leaves value_micros 0, currency
     * invalid_currency_code and precision empty.
     */
    public final void onPaidEvent(String adUnit, AdValue value, ResponseInfo info){
        try {
            // A fresh random id per paid event serves as impression_id, so two events for the same
            // ad get different ids.
            UUID uuid = UUID.randomUUID();
            String deviceId = "";
            if (activity != null) {
                try {
                    // deviceId stays empty when the activity is null or this lookup throws.
                    deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Admob:Utils", e.getLocalizedMessage(), e);
                }
            }
            long valueMicros = 0;
            String currencyCode = "invalid_currency_code";
            String precisionType = "";
            String mediation = "invalid_mediation";
            if (value != null) {
                valueMicros = value.getValueMicros();
                currencyCode = value.getCurrencyCode();
                precisionType = value.getPrecisionType().name();
            }
            // The mediation name comes from the ad source that served the ad; without one it stays
            // invalid_mediation.
            if (info != null && info.getLoadedAdSourceResponseInfo() != null) {

                mediation = info.getLoadedAdSourceResponseInfo().getName();
            }
            Dictionary dict = new Dictionary();
            dict.put("device_id", deviceId);
            dict.put("ad_name", this.adName);
            dict.put("value_micros", valueMicros);
            dict.put("currency_code", currencyCode);
            dict.put("precision_type", precisionType);
            dict.put("ad_unit_id", adUnit);
            dict.put("ad_type", adType);
            dict.put("impression_id", uuid.toString());
            dict.put("ad_mediation", mediation);

            plugin.emitSignal(AdmobGodot.adImpressionInfo, dict);


            Log.i("AD_SOURCE_INFO", "========================start============");
            Log.i("AD_SOURCE_INFO", "Ad Name: " + this.adName);
            Log.i("AD_SOURCE_INFO", "Ad Type: " + this.adType);
            Log.i("AD_SOURCE_INFO", "Ad Id: " + adUnit);
            Log.i("AD_SOURCE_INFO", "Ad Value (Micros): " + valueMicros);
            Log.i("AD_SOURCE_INFO", "Currency Code: " + currencyCode);
            Log.i("AD_SOURCE_INFO", "Precision: " + precisionType);
            Log.i("AD_SOURCE_INFO", "Mediation: " + mediation);
            Log.i("AD_SOURCE_INFO", "========================end============");
        } catch (Exception e){
            MapUtils.logError(e, "Admob_FullAdCallback", e);
        }

    }

    public final void emitAdEnded() {
        plugin.emitSignal(AdmobGodot.adEndedSignal, this.adName);
    }
    /**
     * Emits the fixed name RewardedV2Ad, not adName, together with the given reward type.
     */
    public final void emitRewardEarned(String type) {
        plugin.emitSignal(AdmobGodot.adRewardEarned,"RewardedV2Ad", type);
    }

    /**
     * Replaces any earlier expiry timer and runs ExpiryTask three minutes before expireIn minutes,
     * e.g. expireIn 60 fires after 57 minutes; at 3 or below the delay is zero or negative, which
     * the executor runs at once.
     */
    public final void scheduleExpiry(int expireIn) {
        try {
            cancelScheduledTasks();
            // A new executor each time, since cancelScheduledTasks has shut the previous one down
            // and a shut-down executor rejects new tasks.
            scheduler = new ScheduledThreadPoolExecutor(1);
            scheduler.schedule(new ExpiryTask(this, 1),
                    expireIn - 3,
                    TimeUnit.MINUTES);
        } catch (Exception e) {
            ErrorLogger.logError(e, "Admob_FullAdCallback", e);
        }
    }

    /**
     * Maps an event string to one plugin signal; only the not-ready, show-fail and load-fail
     * events carry statusMessage, and an unknown string emits nothing.
     */
    public final void emitAdEvent(String ad, String type, String event, String statusMessage) {
        final AdmobGodot plugin = this.plugin;
        switch (event) {
            case "AD_DISMISS": {
                plugin.emitSignal(AdmobGodot.adDismiss, ad, type);
                break;
            }
            case "AD_LOAD_SUCCESS": {
                plugin.emitSignal(AdmobGodot.adLoadSuccess, ad, type);
                break;
            }
            case "AD_CLICK": {
                plugin.emitSignal(AdmobGodot.adClick, ad, type);
                break;
            }
            case "AD_NOT_READY": {
                plugin.emitSignal(AdmobGodot.adNotReady, ad, type, statusMessage);
                break;
            }
            case "AD_SHOW_SUCCESS": {
                plugin.emitSignal(AdmobGodot.adShownSuccess, ad, type);
                break;
            }
            case "AD_SHOW_FAIL": {
                plugin.emitSignal(AdmobGodot.adShownFail, ad, type, statusMessage);
                break;
            }
            case "AD_LOAD_FAIL": {
                plugin.emitSignal(AdmobGodot.adLoadFail, ad, type, statusMessage);
                break;
            }
            case "AD_LOAD_REQUEST": {
                plugin.emitSignal(AdmobGodot.adLoadReq, ad, type);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Ignores a null error, and when reportEveryError is false also an error with the same code as
     * lastErrorCode; otherwise it hands the error to a LoadErrorTask on a new thread.
     */
    public final void postLoadError(LoadAdError error) {
        if (error == null)
            return;
        if(!reportEveryError && lastErrorCode == error.getCode().getValue()) return;
        new Thread(new LoadErrorTask(24, this, error)).start();
    }

    /**
     * Sends ad_internal_error_v2 with a cause and an entry_point; within this class it is called
     * only from logLoadError after Firebase.getInstance() was found non-null.
     */
    public final void logInternalError(LoadAdError error) {
        Bundle params = new Bundle();
        // Kept when the message is null or blank.
        String origCause = "invalid error";
        String msg = error.getMessage();
        if (msg != null && !msg.trim().isEmpty()) {
            String message = msg.trim();

            // After trim the loop normally stops at the first code point; it only steps past
            // leading characters that trim keeps but isWhitespace counts, and the matching below
            // always uses the whole message.
            for (int i = 0; i < message.length(); ) {
                int codePoint = message.codePointAt(i);

                // This will skip ONLY the spaces/tabs/newlines at the start
                if (!Character.isWhitespace(codePoint)) {

                    // Connection errors carrying addresses, ports and hex ids are mapped to one constant cause each
                    try {
                        // Hex runs are collapsed first, e.g. 0x7f12ab becomes 0x.., and the
                        // patterns below are matched against this text.
                        String updatedMessage = message.replaceAll("0x[0-9a-fA-F]+", "0x..");
                        // Each pattern must match the whole message; a match puts a constant cause
                        // in its place, so events group by kind of failure and not by address,
                        // port or timing.
                        if(Pattern.compile("Error while connecting to ad server: failed to connect to googleads\\.g\\.doubleclick\\.net/[\\dA-Fa-f:.]+ \\(port \\d+\\) from /[\\dA-Fa-f:.]+ \\(port \\d+\\) after \\d+ms: isConnected failed: ETIMEDOUT \\(Connection timed out\\)").matcher(updatedMessage).matches()) {
                            origCause = "Error while connecting to ad server: failed to connect to googleads.g.doubleclick.net/...ip (port ...) from /...ip (port ...) after 60000ms: isConnected failed: ETIMEDOUT (Connection timed out)";
                        } else if(Pattern.compile("Error while connecting to ad server: Failed to connect to /[\\d\\.]+:\\d+").matcher(updatedMessage).matches()) {
                            origCause = "Error while connecting to ad server: Failed to connect to /.. ip";
                        } else if(Pattern.compile("Error while connecting to ad server: Failed to connect to googleads\\.g\\.doubleclick\\.net/\\[?[\\dA-Fa-f:.]*\\]?:\\d+").matcher(updatedMessage).matches()) {
                            origCause = "Error while connecting to ad server: Failed to connect to googleads.g.doubleclick.net/..ip";
                        } else if(Pattern.compile("Error while connecting to ad server: unexpected end of stream on com\\.android\\.okhttp\\.Address@[0-9a-fA-F]+").matcher(updatedMessage).matches()) {
                            origCause = "Error while connecting to ad server: unexpected end of stream on com.android.okhttp.Address@..addr";
                        } else {
                            // A message that matches no pattern is sent as its hex-collapsed text.
                            origCause = updatedMessage;
                        }
                    } catch (PatternSyntaxException | IllegalStateException | IndexOutOfBoundsException |
                             NullPointerException e) {
                        Log.e("Admob:Utils", e.getLocalizedMessage(), e);
                        e.printStackTrace();
                    }
                    // Leaves the loop after the first non-whitespace code point, since the work
                    // above already covered the whole message.
                    break;
                }
                i += Character.charCount(codePoint);
            }
        }

        params.putString("cause", origCause);
        params.putString("ad_format", this.adName);
        String formattedPath = "invalid_path";
        if(activity != null) {
            String path = activity.getApplicationInfo().sourceDir;
            if (path != null) {
                if (!path.isEmpty()) {

                    for (int i = 0; i < path.length(); ) {
                        int codePoint = path.codePointAt(i);

                        // This will skip ONLY the spaces/tabs/newlines at the start
                        if (!Character.isWhitespace(codePoint)) {

                            try {
                                // Keeps the first two segments of the install path, e.g.
                                // /data/app/pkg-1/base.apk gives /data/app; with no match
                                // formattedPath stays invalid_path.
                                Matcher matcher = Pattern.compile("^(/[^/]+/[^/]+)/").matcher(path);
                                if (matcher.find()) {

                                    if (matcher.group(1) != null) {
                                        formattedPath = matcher.group(1);
                                    }
                                }
                            } catch (PatternSyntaxException
                                     | IndexOutOfBoundsException
                                     | IllegalStateException e) {
                                Log.e("Admob:Utils", e.getLocalizedMessage(), e);
                                e.printStackTrace();
                            }
                            break;
                        }
                        i += Character.charCount(codePoint);
                    }
                }
                Log.d("Admob:Utils", "formatted app path " + formattedPath);
            }
        }
        params.putString("entry_point", formattedPath);
        Firebase.getInstance().log_misc_event_key_value("ad_internal_error_v2", params);

    }

    /**
     * The first parameter carries the event string, not the ad name; both branches emit
     * AD_LOAD_REQUEST for this callback's own adName and type.
     */
    public final void updateLoadStatus(String adName, LoadAdError error) {
        // A success or a missing error resets lastErrorCode to 100, so the next failure is passed
        // on whatever its code.
        if(adName.equals("AD_LOAD_SUCCESS") || error==null) {
            emitAdEvent(this.adName, this.adType,  "AD_LOAD_REQUEST", null);
            lastErrorCode = 100;
        } else if(adName.equals("AD_LOAD_FAIL") && (reportEveryError || lastErrorCode != error.getCode().getValue())) {
            emitAdEvent(this.adName, this.adType,"AD_LOAD_REQUEST", null);
            lastErrorCode = error.getCode().getValue();
        }
    }

    /**
     * Marks the show attempt, then either calls showAd when the ad is loaded and returns, or emits
     * AD_NOT_READY with a reason plus a funnel event, followed by the ad-ended signal.
     */
    public final void show() {
        try {
            showAttempted = true;
            final String ad = this.adName;
            final String type = this.adType;
            final AdmobGodot plugin = this.plugin;
            // Read once for the not-requested check; the branches after it call getState again.
            int state = getState();

                    if (state == 7) {
                        Log.d("Admob_FullAdCallback", ad + ": hasn't been requested nor scheduled yet, so not showing ad.");
                        emitAdEvent(ad, type, "AD_NOT_READY", "Ad not requested");
                        plugin.sendAdFunnelEvents(ad, type, FunnelEvents.notRequested("Ad not requested"));
                    } else if (isLoading()) {
                        Log.d("Admob_FullAdCallback", ad + ": is still loading, so not showing ad.");
                        emitAdEvent(ad, type, "AD_NOT_READY", "Ad is still loading");
                        plugin.sendAdFunnelEvents(ad, type, FunnelEvents.notReady("Ad is still loading"));
                    } else {
                        if (isLoaded()) {
                            Log.d("Admob_FullAdCallback", ad + ": is available, so now showing ad.");
                            showAd();
                            return;
                        } else { //failed to load ad in previous load request in scheduleLoad()
                            // States 4, 5 and 6 fall to the inner else and are reported as a bug.
                            if (getState() == 3) {
                                Log.d("Admob_FullAdCallback", ad + ": request was failed, so not showing ad.");
                                emitAdEvent(ad, type, "AD_NOT_READY", statusMessage);
                                plugin.sendAdFunnelEvents(ad, type, FunnelEvents.notReady(statusMessage));
                            } else {
                                Log.w("Admob_FullAdCallback", ad + ": bug is here in show, so not showing ad.");
                                emitAdEvent(ad, type, "AD_NOT_READY", "Bug during ad show");
                                plugin.sendAdFunnelEvents(ad, type, FunnelEvents.notReady("Bug during ad show"));
                            }
                        }

                    }
                    // Reached only on the not-ready paths, so the Godot side learns this attempt
                    // ended without an ad; an exception above skips it.
                    emitAdEnded();
            
        } catch (Exception e) {
            MapUtils.logError(e, "Admob_FullAdCallback", e);
        }
    }

    @Override
    public final String toString() {
        return "FullAdCallback{" +
                ", id='" + adId + '\'' +
                ", adName='" + adName + '\'' +
                ", admobType='" + adType + '\'' +
                '}';
    }

    /**
     * shutdownNow drops a pending ExpiryTask; the field is not cleared, so a repeated call only
     * shuts down an executor that has already stopped.
     */
    public final void cancelScheduledTasks() {
        if(scheduler!=null) {
            scheduler.shutdownNow();
        }
    }

}
