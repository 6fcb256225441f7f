/*
 * Singleton around the Play in-app update AppUpdateManager for the current activity. getInstance
 * must run first with a live activity: it builds the manager, and checkPendingUpdate reads it
 * through the static instance. checkForUpdate and checkPendingUpdate query update info
 * asynchronously and hand results to AppUpdateListener. checkForUpdate also reports a version
 * string to the caller when its query completes. scheduleUpdateAlert enqueues a unique periodic
 * WorkManager job for update notifications, using getUpdateStatus to avoid replacing one that is
 * waiting or running. showCompleteUpdateDialog lets the user install a downloaded update.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import np.com.jalteren.inappupdate.InAppUpdateCallback;
import np.com.jalteren.inappupdate.UpdateNotificationWorker;

import org.godotengine.godot.Godot;

public final class InAppUpdateManager {

    /**
     * Created lazily by getInstance and null until its first call.
     */
    public static InAppUpdateManager instance;

    /**
     * Used both as the repeat interval and as the initial delay of the reminder job, in seconds;
     * 7200 s is two hours.
     */
    public static long updateCheckIntervalSeconds = 7200L;
    private static final String TAG = "w02";
    private static final String STATIC_LATEST_VERSION = "some default version number";
    private static final String UPDATE_WORK_NAME = "IN_APP_UPDATE_NOTIFICATION";

    public String latestVersion, mode;
    public String updateUrl, updateMessage;
    public Activity activity;
    /**
     * activity is a strong reference and activityRef a weak one to the same activity;
     * showCompleteUpdateDialog reads only the weak one.
     */
    public WeakReference<Activity> activityRef;
    public InstallStateListener installStateListener;
    public AppUpdateManager appUpdateManager;
    public Task updateTask;
    public boolean inProgress, pendingUpdate;
    public InAppUpdateCallback updateListener;
    public WmEventListener workManagerEventListener;
    public Godot godot;

    /**
     * Only the first call builds the manager. Later calls return the existing instance and make a
     * non-null activity argument the current activity.
     */
    public static InAppUpdateManager getInstance(Activity activity) {
        if (instance == null) {
            InAppUpdateManager manager = new InAppUpdateManager();
            manager.mode = "DEFAULT";
            manager.inProgress = false;
            manager.pendingUpdate = false;
            // The first call needs a non-null activity: the context is read straight back from
            // this new weak reference and dereferenced at once.
            manager.activityRef = new WeakReference<>(activity);

            Context context = manager.activityRef.get();
            // The application context is preferred so the manager does not hold the activity. The
            // given context is used only when the application context is null.
            Context applicationContext = context.getApplicationContext();
            manager.appUpdateManager = AppUpdateManagerFactory.create(applicationContext != null ? applicationContext : context);
            manager.activity = activity;
            instance = manager;
        } else if (activity != null && activity != instance.activity) {
            instance.activity = activity;
            instance.activityRef = new WeakReference<>(activity);
        }

        // Logged on every call, not only when the instance is built.
        Log.d(TAG, "Instance created");
        return instance;
    }

    public final void checkPendingUpdate() {
        try {
            // Reads the static instance rather than this, so getInstance must have run; otherwise
            // the resulting NullPointerException falls into the catch below and is only logged.
            final AppUpdateManager updateManager = instance.appUpdateManager;

            updateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this, 2));
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage(), ex);
            Log.e(TAG, "exception in check for pending update: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public final void checkForUpdate(final VersionCallback callback) {
        try {
            // Reset to the fixed default before each query; the completion callback reports
            // whatever the field holds when the task finishes.
            latestVersion = STATIC_LATEST_VERSION;
            updateTask = appUpdateManager.getAppUpdateInfo();
            updateTask.addOnSuccessListener(new AppUpdateListener(this, 0));

            updateTask.addOnFailureListener(new UpdateFailureListener(this));

            // Completion listeners run after both success and failure, so callback.onVersion is
            // called either way. It is not called if an exception is thrown before this
            // registration.
            updateTask.addOnCompleteListener(task -> callback.onVersion(latestVersion));
        } catch (Exception ex) {
            ErrorLogger.logException(ex, TAG, ex);
        }
    }

    public final void setInProgress(boolean value) {
        // Only a true-to-true call returns early and every other call assigns, so afterwards
        // inProgress always equals value.
        if (this.inProgress && value) {
            return;
        }
        this.inProgress = value;
    }

    public final void registerInstallListener() {
        // At most one InstallStateListener is registered per manager; the field also serves as the
        // already-registered marker.
        if (installStateListener != null) {
            return;
        }

        InstallStateListener listener = installStateListener = new InstallStateListener(this);
        appUpdateManager.registerListener(listener);
    }

    public final WorkInfo.State getUpdateStatus() {
        WorkInfo.State status = WorkInfo.State.CANCELLED;
        try {
            // get() blocks the calling thread until WorkManager returns the infos for the unique
            // work name.
            List<WorkInfo> statuses = WorkManager.getInstance(this.activity).getWorkInfosForUniqueWork(UPDATE_WORK_NAME).get();
            // Only the first WorkInfo's state is used. No work, an interrupt or any other failure
            // all yield CANCELLED, which scheduleUpdateAlert treats as nothing scheduled.
            if (!statuses.isEmpty()) {
                return statuses.get(0).getState();
            }
            return status;
        } catch (ExecutionException | InterruptedException e) {
            ErrorLogger.logException(e, TAG, e);
            return status;
        } catch (Exception e) {
            ErrorLogger.logException(e, TAG, e);
            return status;
        }
    }

    /**
     * Schedules the periodic update reminder for the available version, unless one is already
     * waiting or running, and tells the listener.
     */
    public final void scheduleUpdateAlert(int newVersionCode) {
        try {
            WorkInfo.State state = getUpdateStatus();
            // A waiting or running job is left untouched; any other state, including the CANCELLED
            // fallback, goes on to schedule.
            if (state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING) {
                return;
            }
            Map<String, Object> inputData = new LinkedHashMap<>();
            inputData.put("NOTIFICATION_TITLE", activity.getString(R.string.new_update_available));
            inputData.put("NOTIFICATION_MESSAGE", updateMessage);
            inputData.put("NOTIFICATION_PRIORITY", mode);
            // The version code is stored boxed as an Integer, and mode is passed as the
            // notification priority.
            inputData.put("NOTIFICATION_NEW_VERSION_CODE", newVersionCode);
            // The initial delay equals the period, so with the default interval the first reminder
            // comes about two hours after scheduling and then every two hours.
            PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(UpdateNotificationWorker.class,
                    updateCheckIntervalSeconds, TimeUnit.SECONDS)
                    .setInputData(new Data(inputData))
                    .setInitialDelay(updateCheckIntervalSeconds, TimeUnit.SECONDS)
                    .build();
            // REPLACE only ever meets jobs in other states, since waiting or running ones returned
            // early above.
            WorkManager.getInstance(activity).enqueueUniquePeriodicWork(UPDATE_WORK_NAME,
                    ExistingPeriodicWorkPolicy.REPLACE, workRequest);
            // The listener is optional; scheduling does not depend on it.
            if (workManagerEventListener != null) {
                workManagerEventListener.onInAppWmStarted("work_manager_event", "IN_APP_UPDATE_ALERT");
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex, TAG, ex);
        }
    }

    /**
     * Asks to install a downloaded update: an AlertDialog whose button completes the update.
     */
    public final void showCompleteUpdateDialog() {
        // The weakly held activity must still exist: a cleared reference makes get() return null,
        // and building the dialog then fails.
        Activity current = activityRef.get();
        new AlertDialog.Builder(current)
                .setTitle(current.getResources().getString(R.string.new_update_available))
                .setPositiveButton(current.getResources().getString(R.string.update_in_play_store),
                        (dialog, which) -> appUpdateManager.completeUpdate())
                .create().show();
    }
}
