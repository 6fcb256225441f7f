/*
 * Connects Godot script to Play in-app updates and in-app reviews. The constructor takes the
 * shared InAppUpdateManager, gives it the Godot instance, installs an InAppUpdateCallback as its
 * update listener and creates a ReviewManager. Update methods hand off to the manager or attach
 * listeners to its AppUpdateManager tasks. The review path runs from show_rate_app through
 * onReviewRequestComplete to launchReviewFlow, which attaches the completion, success and failure
 * listeners. Results come back to Godot as signals emitted through this plugin.
 * onRemoteConfigActivateSuccessful stores mode, URL, message and check interval on the manager.
 */
package np.com.jalteren.inappupdate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;

import unnamed.AppUpdateListener;
import unnamed.ErrorLogger;
import unnamed.InAppUpdateManager;
import unnamed.UpdateFailureListener;
import unnamed.VersionCallback;

//region plugin implementation

public class InAppUpdate extends GodotPlugin {
    public final String TAG = "InAppUpdate";
    /**
     * Singleton from InAppUpdateManager.getInstance; the plugin methods read and write its public
     * fields, such as appUpdateManager, updateTask and inProgress.
     */
    InAppUpdateManager mInAppUpdateManager;
    private ReviewManager reviewManager;
    private Activity activity;

    //region Signals
    private final String EVENT_SIGNAL_NAME;
    protected static final SignalInfo sendEvents;

    private final String SIGNAL_FETCH_VERSION_NUMBER = "fetchVersionNumber";
    /**
     * Unlike the static signals, this one is an instance field; it carries a single String.
     */
    public final SignalInfo fetchVerionNumberSignal = new SignalInfo(SIGNAL_FETCH_VERSION_NUMBER, String.class);

    protected static final SignalInfo updateDialogDisplayed;
    protected static final SignalInfo updateNotAvailable;
    protected static final SignalInfo updateDownloaded;
    protected static final SignalInfo ratingFormResponse;

    protected static final SignalInfo updateDownloading;
    protected static final SignalInfo updateInstalling;
    /**
     * These take no arguments; ratingFormResponse carries one Boolean.
     */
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

        // Falls back to the activity itself when the application context is null.
        Context con = activity.getApplicationContext();
        con = con != null ? con : activity;

        reviewManager = ReviewManagerFactory.create(con);
        Log.d(TAG, "InAppUpdate init");
        // Runs last, after godot has been assigned to the manager, so the listener it installs
        // belongs to a fully set up plugin.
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
        // All nine signals are registered here, including fetchVerionNumberSignal.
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
        // Godot calls these by name, so each must match a public method of this class exactly;
        // there are seven.
        List<String> pluginMethods = Arrays.asList(
                "check_update",
                "get_new_version_number",
                "check_for_pending_updates",
                "show_rate_app",
                "onRemoteConfigActivateSuccessful",
                "is_update_downloading",
                "install_update_if_downloaded"
        );
        return pluginMethods;
    }

    // The update callbacks emit through the plugin, so emitSignal is public here.
    @Override
    public void emitSignal(String signalName, Object... signalArgs) {
        super.emitSignal(signalName, signalArgs);
    }

    /**
     * Emit an event signal for logging and debugging
     */
    public void logMessageForCrashlytics(String eventSignalName, String message) {
        emitSignal(eventSignalName, message);
    }

    public void show_rate_app() {
        // A null reviewManager makes this a no-op, with no signal emitted.
        if (reviewManager != null) {
            // Request the ReviewInfo; the review flow is launched once the request completes.
            // Without the Play Store the request fails, and the same listener takes the failure
            // branch of launchReviewFlow.
            Task request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> onReviewRequestComplete(this, task));
        }
    }

    private void launchReviewFlow(Task<ReviewInfo> request) {
        // A failed request only logs; no ratingFormResponse or other signal is emitted from here.
        if (request.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = request.getResult();

            Task flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            // Three listeners are added: completion only logs, while success and failure go to
            // InAppUpdateCallback with codes 0 and 1.
            flow.addOnCompleteListener(task -> onRatingComplete(this, task));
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
     * Delegates to the manager; any exception it throws is logged, not passed on to Godot.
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

    public void check_update() {
        // The event is emitted before the check, so it fires even when the check below throws.
        logMessageForCrashlytics(EVENT_SIGNAL_NAME, "check_version");

        try {
            // The task is stored on the manager before listeners are attached; a null manager or
            // appUpdateManager raises NullPointerException, which is caught and logged.
            mInAppUpdateManager.updateTask = mInAppUpdateManager.appUpdateManager.getAppUpdateInfo();
            mInAppUpdateManager.updateTask.addOnSuccessListener(new AppUpdateListener(mInAppUpdateManager, 1));
            mInAppUpdateManager.updateTask.addOnFailureListener(new UpdateFailureListener(mInAppUpdateManager));
            mInAppUpdateManager.updateTask.addOnCompleteListener(task -> Log.d("w02", "update check complete"));
        } catch (Exception e) {
            Log.e("w02", e.getLocalizedMessage(), e);
            Log.e("w02", "exception in checking new update: " + e.getMessage());
            e.printStackTrace();
        }
    }

    //get the version code from google play store
    public void get_new_version_number() {
        try {
            // The VersionCallback gets this plugin and receives the result of checkForUpdate.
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
                // The code 2 selects which handling InAppUpdateCallback applies for the manager's
                // updates.
                mInAppUpdateManager.updateListener = new InAppUpdateCallback(this, 2);
            }
        } catch (Exception exception) {
            ErrorLogger.logException(exception, TAG, exception);
        }
    }

    /**
     * mInAppUpdateManager must be non-null here, because only appUpdateManager is checked. When
     * appUpdateManager is null, the method returns without doing anything.
     */
    public void install_update_if_downloaded() {
        // The callback is built before the null check, so it exists even on the early return,
        // though it is then never used.
        InAppUpdateCallback callback = new InAppUpdateCallback(this, 3);
        AppUpdateManager updateClient = mInAppUpdateManager.appUpdateManager;
        if (updateClient == null) {
            return;
        }
        // A downloaded update is installed; anything else counts as no update.
        updateClient.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                callback.handleDownloadComplete();
            } else {
                callback.onNotAvailable();
            }
        });
    }

    /// <summary>
    /// Check if update is downloading
    /// </summary>
    public boolean is_update_downloading() {
        // Returns the manager's inProgress flag, or false when the manager is null or reading it
        // throws.
        try {
            if (mInAppUpdateManager != null)
                return mInAppUpdateManager.inProgress;
        } catch (Exception exception) {
            ErrorLogger.logException(exception, TAG, exception);
        }
        return false;
    }

    public void onRemoteConfigActivateSuccessful(String interval, String mode, String updateUrl, String updateMessage) {
        try {
            if (mInAppUpdateManager != null) {
                // Parsing happens first, so "3600" stores 3600 in the static
                // updateCheckIntervalSeconds, while a bad value throws before mode, URL or message
                // change.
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
