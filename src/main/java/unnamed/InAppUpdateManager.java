package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syvora.game.GodotApp;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;

import np.com.jalteren.inappupdate.InAppUpdateCallback;

import org.godotengine.godot.Godot;

/**
 * Process-wide holder for the in-app update flow. One instance is built lazily and then shared by
 * every caller.
 */
public final class InAppUpdateManager {

    public static InAppUpdateManager instance;

    public static long updateCheckIntervalSeconds = 7200L;
    private static final String TAG = "w02";
    private static final String STATIC_LATEST_VERSION = "some default version number";

    public String latestVersion, mode;
    public String updateUrl, updateMessage;
    public Activity activity;
    public WeakReference<Activity> activityRef;
    public InstallStateListener installStateListener;
    public UpdateOptions appUpdateManager;
    public Task updateTask;
    public boolean inProgress, pendingUpdate;
    public InAppUpdateCallback updateListener;
    public GodotApp godotApp;
    public Godot godot;

    /**
     * Only the first call builds the manager. Later calls return the existing instance and ignore
     * the activity argument.
     */
    public static InAppUpdateManager getInstance(Activity activity) {
        if (instance == null) {
            InAppUpdateManager manager = new InAppUpdateManager();
            manager.mode = "DEFAULT";
            manager.inProgress = false;
            manager.pendingUpdate = false;
            manager.activityRef = new WeakReference<>(activity);

            // The weak reference was just created from the activity parameter, which is still
            // held, so this context is non-null here.
            Context context = manager.activityRef.get();
            UpdateManagerComponent component;
            // The component is shared by all managers and is built at most once, under the factory
            // class lock.
            synchronized (UpdateManagerFactory.class) {
                component = UpdateManagerFactory.component;
                if (component == null) {
                    // The application context is preferred so the shared component does not hold
                    // the activity. The given context is used only when the application context is
                    // null.
                    Context applicationContext = context.getApplicationContext();
                    ContextModule module = new ContextModule(applicationContext != null ? applicationContext : context, 6);
                    component = UpdateManagerFactory.component = new UpdateManagerComponent(module);
                }
            }
            manager.appUpdateManager = (UpdateOptions) ((UpdateManagerProvider) component.provider).get();
            manager.activity = activity;
            instance = manager;
        }

        // Logged on every call, not only when the instance is created.
        Log.d(TAG, "Instance created");
        return instance;
    }

    /**
     * Goes through the static instance, so getInstance must have run first. Any failure is only
     * logged.
     */
    public final void checkPendingUpdate() {
        try {
            final UpdateOptions updateManager = instance.appUpdateManager;

            updateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(this, 2));
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage(), ex);
            Log.e(TAG, "exception in check for pending update: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public final void checkForUpdate(final AdHolder callback) {
        try {
            // latestVersion is reset to the fixed default before every check.
            latestVersion = STATIC_LATEST_VERSION;
            updateTask = appUpdateManager.getAppUpdateInfo();
            updateTask.addOnSuccessListener(new UpdateInfoListener(this, 0));

            updateTask.addOnFailureListener(new AdHolder(this));

            // Success, failure and completion listeners all attach to the same task. Only the
            // completion listener receives the caller's callback.
            updateTask.addOnCompleteListener(new CachedPoint(13, this, callback));
        } catch (Exception ex) {
            MapUtils.logError(ex, TAG, ex);
        }
    }

    /**
     * A repeated true is ignored, and false always clears the flag.
     */
    public final void setInProgress(boolean value) {
        if (this.inProgress && value) {
            return;
        }
        this.inProgress = value;
    }

    /**
     * At most one listener is registered per manager. The update manager is locked before its
     * registry, always in that order.
     */
    public final void registerInstallListener() {
        if (installStateListener != null) {
            return;
        }

        InstallStateListener listener = installStateListener = new InstallStateListener(this);
        UpdateOptions updateManager = this.appUpdateManager;
        synchronized (updateManager) {
            ListenerRegistry registry = updateManager.listenerRegistry;
            synchronized (registry) {
                registry.logger.log("registerListener");
                registry.listeners.add(listener);
                registry.update();
            }
        }
    }

    /**
     * Blocks on the status future. Returns the first entry, or CANCELLED when the list is empty or
     * the lookup throws.
     */
    public final UpdateStatus getUpdateStatus() {
        UpdateStatus status = UpdateStatus.CANCELLED;
        try {
            List statuses = (List) StatusRepository.forActivity(this.activity).fetchStatuses().future.get();
            if (!statuses.isEmpty()) {
                return ((StatusEntry) statuses.get(0)).status;
            }
            return status;
        } catch (ExecutionException | InterruptedException e) {
            ErrorReporter.logError(e, TAG, e);
            return status;
        } catch (Exception e) {
            ErrorReporter.logError(e, TAG, e);
            return status;
        }
    }
}
