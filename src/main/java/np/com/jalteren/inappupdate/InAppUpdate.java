package np.com.jalteren.inappupdate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;

import unnamed.DispatchAdapter;
import unnamed.ErrorLogger;
import unnamed.InAppUpdateManager;
import unnamed.PlayCoreContext;
import unnamed.PlayCoreLogger;
import unnamed.ReviewErrorCodes;
import unnamed.ReviewManager;
import unnamed.ReviewRequestRunnable;
import unnamed.ReviewResultCallback;
import unnamed.ReviewService;
import unnamed.ReviewTaskListener;
import unnamed.UpdateClient;
import unnamed.UpdateCompleteListener;
import unnamed.UpdateFailureListener;
import unnamed.UpdateInfoHandler;
import unnamed.UpdateSuccessListener;
import unnamed.VersionCallback;

//region plugin implementation

public class InAppUpdate extends GodotPlugin {
    /**
     * Godot plugin for Play in-app updates and in-app review. Results are reported back to
     * GDScript through the signals below.
     */
    public final String TAG = "InAppUpdate";
    InAppUpdateManager mInAppUpdateManager;
    private ReviewManager reviewManager;
    private Activity activity;

    //region Signals
    private final String EVENT_SIGNAL_NAME;
    /**
     * Every signal emitted by this plugin must also be returned from getPluginSignals, or Godot
     * does not register it.
     */
    protected static final SignalInfo sendEvents;

    private final String SIGNAL_FETCH_VERSION_NUMBER = "fetchVersionNumber";
    public final SignalInfo fetchVerionNumberSignal = new SignalInfo(SIGNAL_FETCH_VERSION_NUMBER, String.class);

    protected static final SignalInfo updateDialogDisplayed;
    protected static final SignalInfo updateNotAvailable;
    protected static final SignalInfo updateDownloaded;
    protected static final SignalInfo ratingFormResponse;

    protected static final SignalInfo updateDownloading;
    protected static final SignalInfo updateInstalling;
    protected static final SignalInfo updateInstalled;
    //endregion
    static {
        sendEvents = new SignalInfo("plugin_state_custom_message_in_app_update", String.class);
        updateDialogDisplayed = new SignalInfo("update_dialog_displayed");
        updateNotAvailable = new SignalInfo("update_not_available");
        updateDownloaded = new SignalInfo("update_downloaded");
        ratingFormResponse = new SignalInfo("rating_form_response", Boolean.class);

        updateDownloading = new SignalInfo("update_downloading");
        updateInstalling = new SignalInfo("update_installing");
        updateInstalled = new SignalInfo("update_installed");
    }


    public InAppUpdate(Godot godot) {
        super(godot);
        EVENT_SIGNAL_NAME = sendEvents.getName();

        activity = godot.getActivity();

        //reference to the in-app update manager
        mInAppUpdateManager = InAppUpdateManager.getInstance(activity);
        mInAppUpdateManager.godot = godot;

        // The application context is preferred, and the activity is used only when it is null.
        Context con = activity.getApplicationContext();
        con = con != null ? con : activity;
        PlayCoreContext context = new PlayCoreContext(con);

        // show_rate_app and launchReviewFlow cast reviewManager back to b, so it must stay a b
        // instance.
        reviewManager = new b(context);
        Log.d(TAG, "InAppUpdate init");
        // This runs after mInAppUpdateManager is assigned, so the update listener gets attached to
        // it.
        initUpdateListener();
    }

    // Entry points for the review task listeners
    public static void onRatingComplete(InAppUpdate update, Task task) {
        update.logRatingComplete(task);
    }

    public static void onReviewRequestComplete(InAppUpdate update, Task task) {
        update.launchReviewFlow(task);
    }

    @NonNull
    @Override
    public String getPluginName() {
        return "InAppUpdate";
    }

    @Nullable
    @Override
    public Set<SignalInfo> getPluginSignals() {
        Set<SignalInfo> signals = new HashSet<>();
        signals.add(fetchVerionNumberSignal);
        signals.add(sendEvents);
        signals.add(updateDialogDisplayed);
        signals.add(updateNotAvailable);
        signals.add(updateDownloaded);
        signals.add(updateDownloading);
        signals.add(updateInstalling);
        signals.add(updateInstalled);
        signals.add(ratingFormResponse);

        return signals;
    }

    /**
     * Functions that can be called from Godot Script
     */
    @NonNull
    @Override
    public List<String> getPluginMethods() {
        // Only names listed here can be called from GDScript. Each must match a public method name
        // exactly.
        List<String> pluginMethods = Arrays.asList(
                "check_update",
                "get_new_version_number",
                "check_for_pending_updates",
                "show_rate_app",
                "onRemoteConfigActivateSuccessful",
                "is_update_downloading",
                "install_update_if_downloaded",
                "is_update_available",
                "download_update",
                "get_download_progress"
        );
        return pluginMethods;
    }

    /**
     * Emit an event signal for logging and debugging
     */
    public void logMessageForCrashlytics(String eventSignalName, String message) {
        emitSignal(eventSignalName, message);
    }

    /**
     * Requests ReviewInfo and launches the review flow once the request completes. Nothing happens
     * when reviewManager is null.
     */
    public void show_rate_app() {
        if (reviewManager != null) {
            // Request the ReviewInfo; the review flow is launched once the request completes.
            PlayCoreContext reviewContext = ((b) reviewManager).a;
            PlayCoreLogger logger = PlayCoreContext.logger;
            logger.info("requestInAppReview (%s)", reviewContext.packageName);
            ReviewService reviewService = reviewContext.service;
            Task request;
            // Without the review service, an already-failed task is built instead. The same
            // listener still runs and takes the failure branch of launchReviewFlow. If the code
            // has no entry in messages, the text after the code is left empty.
            if (reviewService == null) {
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", PlayCoreLogger.format(logger.tag,
                            "Play Store app is either not installed or not the official version", new Object[0]));
                }
                HashMap messages = ReviewErrorCodes.messages;
                Integer errorCode = -1;
                String errorMessage = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
                        !messages.containsKey(errorCode) ? ""
                                : (String) messages.get(errorCode)
                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                + (String) ReviewErrorCodes.anchors.get(errorCode) + ")");
                Status status = new Status(-1, errorMessage, null, null);
                request = Tasks.forException(new ReviewException(status));
            } else {
                // The task completes when the posted request sets the result or exception on
                // source.
                TaskCompletionSource source = new TaskCompletionSource<>();
                ReviewResultCallback callback = new ReviewResultCallback(reviewContext, source, source);
                reviewService.getHandler().post(new ReviewRequestRunnable(reviewService, source, source, callback));
                request = source.getTask();
            }
            request.addOnCompleteListener(new ReviewTaskListener(this, 1));
        }
    }

    /**
     * getResult() on a failed task throws, so ReviewInfo is read only after a success.
     */
    private void launchReviewFlow(Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = request.getResult();

            // The flow runs against the plugin's activity. Success, failure and completion each
            // get their own listener.
            Task flow = ((b) reviewManager).a(activity, reviewInfo);
            flow.addOnCompleteListener(new ReviewTaskListener(this, 0));
            flow.addOnSuccessListener(new InAppUpdateCallback(this, 0));
            flow.addOnFailureListener(new InAppUpdateCallback(this, 1));
        } else {
            // Log exception or handle it
            Log.d(TAG, "review failed to start");
        }
    }

    private void logRatingComplete(Task<Void> task) {
        Log.d(TAG, "Rating complete");
    }

    @Override
    public View onMainCreate(Activity activity) {
        return null;
    }

    /**
     * Failures are only logged, and no signal is emitted.
     */
    public void check_for_pending_updates() {
        try {
            if (mInAppUpdateManager != null) {
                mInAppUpdateManager.checkPendingUpdate();
            } else {
                Log.d(TAG, "mInAppUpdateManager is null");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            Log.d(TAG, "exception in check for pending update: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each call requests fresh update info and replaces appUpdateInfoTask, so the listeners attach
     * to the new task only. If mInAppUpdateManager is null, the resulting NullPointerException is
     * caught and logged.
     */
    public void check_update() {
        logMessageForCrashlytics(EVENT_SIGNAL_NAME, "check_version");

        try {
            UpdateInfoHandler updateInfoHandler = new UpdateInfoHandler(mInAppUpdateManager, 1);
            mInAppUpdateManager.appUpdateInfoTask = mInAppUpdateManager.updateClient.requestUpdateInfo();
            mInAppUpdateManager.appUpdateInfoTask.addOnSuccessListener(new DispatchAdapter(28, mInAppUpdateManager, updateInfoHandler));
            mInAppUpdateManager.appUpdateInfoTask.addOnFailureListener(new UpdateFailureListener(mInAppUpdateManager, false));
            mInAppUpdateManager.appUpdateInfoTask.addOnCompleteListener(new UpdateCompleteListener(4));
        } catch (Exception e) {
            Log.e("w02", e.getLocalizedMessage(), e);
            Log.e("w02", "exception in checking new update: " + e.getMessage());
            e.printStackTrace();
        }
    }

    //get the version code from google play store
    public void get_new_version_number() {
        try {
            mInAppUpdateManager.checkForUpdate(new VersionCallback(this));
        } catch (Exception exception) {
            ErrorLogger.logException(exception, TAG, exception);
        }
    }


    /// <summary>
    /// Init update listeners.
    /// </summary>
    public void initUpdateListener() {
        try {
            Log.d(TAG, "initUpdateListener: " + mInAppUpdateManager);
            if (mInAppUpdateManager != null) {
                mInAppUpdateManager.updateListener = new InAppUpdateCallback(this, 2);
            }
        } catch (Exception exception) {
            ErrorLogger.logException(exception, TAG, exception);
        }
    }

    /**
     * mInAppUpdateManager must be non-null here, because only updateClient is checked. When
     * updateClient is null, the method returns without doing anything.
     */
    public void install_update_if_downloaded() {
        InAppUpdateCallback callback = new InAppUpdateCallback(this, 3);
        UpdateClient updateClient = mInAppUpdateManager.updateClient;
        if (updateClient == null) {
            return;
        }
        updateClient.requestUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(callback, 5));
    }

    /// <summary>
    /// Check if update is downloading
    /// </summary>
    public boolean is_update_downloading() {
        // Returns false when the manager is null or reading the flag throws.
        try {
            if (mInAppUpdateManager != null)
                return mInAppUpdateManager.inProgress;
        } catch (Exception exception) {
            ErrorLogger.logException(exception, TAG, exception);
        }
        return false;
    }

    /**
     * The interval is parsed before any field is written. A bad number is caught below, and the
     * manager's earlier settings stay unchanged. updateCheckIntervalSeconds is static, so the new
     * value is shared across instances.
     */
    public void onRemoteConfigActivateSuccessful(String interval, String mode, String updateUrl, String updateMessage) {
        try {
            if (mInAppUpdateManager != null) {
                long intervalTime = Long.parseLong(interval);
                mInAppUpdateManager.mode = mode;
                mInAppUpdateManager.updateUrl = updateUrl;
                mInAppUpdateManager.updateMessage = updateMessage;
                InAppUpdateManager.updateCheckIntervalSeconds = intervalTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }
}
//endregion
