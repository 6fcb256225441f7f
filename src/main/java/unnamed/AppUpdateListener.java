/*
 * Handles the success result of Play Core update checks, with one class serving three jobs chosen
 * by the kind given at construction. Kind 0 checks for a newer version, kind 2 checks whether a
 * download has finished, and any other value starts a flexible update flow. Each branch reads the
 * AppUpdateInfo, updates state shared on InAppUpdateManager (latestVersion, the in-progress flag,
 * pendingUpdate) and reports to the manager's optional InAppUpdateCallback, so every callback call
 * is null-checked.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import np.com.jalteren.inappupdate.InAppUpdateCallback;

public final class AppUpdateListener implements OnSuccessListener {
    /**
     * Any value other than 0 and 2 reaches the default branch.
     */
    public final int kind;
    public final InAppUpdateManager manager;

    public AppUpdateListener(InAppUpdateManager manager, int i) {
        this.kind = i;
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object obj) {
        Activity activity;
        // The default label is written before case 2, but Java matches case labels first, so kind
        // 2 still reaches its own branch.
        switch (this.kind) {
            case 0:
                AppUpdateInfo appUpdateResult = (AppUpdateInfo) obj;
                // UPDATE_AVAILABLE records the available version code and schedules the update
                // reminder; it fires no callback.
                if (appUpdateResult.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    Log.d("w02", "Update available");
                    // The version code is kept as a decimal string, so code 42 becomes "42".
                    this.manager.latestVersion = String.valueOf(appUpdateResult.availableVersionCode());
                    this.manager.scheduleUpdateAlert(appUpdateResult.availableVersionCode());
                    return;
                }
                // Status 2 is logged as downloading and status 5 clears the in-progress flag;
                // every other status is treated as no update.
                int installStatus = appUpdateResult.installStatus();
                if (installStatus == 2) {
                    Log.d("w02", "getNewVersionNumber: UPDATE Downloading");
                    this.manager.setInProgress(true);
                    InAppUpdateCallback updateListener = this.manager.updateListener;
                    // registerInstallListener runs on both paths, while pendingUpdate only gates
                    // the callback, so repeated checks during one download fire onDownloading
                    // once.
                    if (updateListener == null || this.manager.pendingUpdate) {
                        this.manager.registerInstallListener();
                        return;
                    }
                    this.manager.pendingUpdate = true;
                    updateListener.onDownloading();
                    this.manager.registerInstallListener();
                } else if (installStatus == 5) {
                    this.manager.setInProgress(false);
                    InAppUpdateCallback failedListener = this.manager.updateListener;
                    if (failedListener != null) {
                        failedListener.onDownloading();
                    }
                } else {
                    Log.d("w02", "Update not available");
                    InAppUpdateCallback unavailableListener = this.manager.updateListener;
                    if (unavailableListener != null) {
                        unavailableListener.onNotAvailable();
                    }
                    // latestVersion holds a sentinel string in place of a version code here, after
                    // the callback has already run.
                    this.manager.latestVersion = "NOT_AVAILABLE";
                }
                return;
            default: {
                AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
                // A flexible update, so the download runs in the background and is installed later.
                AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build();
                // The flow needs both UPDATE_AVAILABLE and the update type being allowed; either
                // missing counts as no update.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(options)) {
                    Log.d("w02", "Update available");
                    try {
                        Log.d("w02", "Starting update");
                        InAppUpdateCallback callback = this.manager.updateListener;
                        if (callback != null) {
                            callback.onDialogShown();
                        }
                        // The activity is held by reference and may already be gone. The flow is
                        // then skipped even though onDialogShown has fired.
                        activity = this.manager.activityRef.get();
                        // The manager does not start the same result twice. 8294 is the request
                        // code returned with the activity result.
                        if (activity != null) {
                            this.manager.appUpdateManager.startUpdateFlowForResult(updateInfo, activity, options, 8294);
                        }
                    } catch (IntentSender.SendIntentException e) {
                        // The exception is only logged, and no callback reports the failure.
                        Log.e("w02", "Caught an exception while requesting update: " + e.getMessage());
                    }
                } else {
                    Log.d("w02", "No Update available");
                    InAppUpdateCallback callback = this.manager.updateListener;
                    if (callback != null) {
                        callback.onNotAvailable();
                    }
                }
                return;
            }
            case 2:
                // Only DOWNLOADED finishes the download; every other status is just logged.
                if (((AppUpdateInfo) obj).installStatus() == InstallStatus.DOWNLOADED) {
                    InAppUpdateCallback completeListener = this.manager.updateListener;
                    if (completeListener != null) {
                        completeListener.handleDownloadComplete();
                    }
                    Log.d("w02", "An update has been downloaded");
                    Log.d("w02", "There is pending download.");
                    this.manager.setInProgress(false);
                    // This branch uses the static singleton and its activity field rather than
                    // this.manager and activityRef.
                    InAppUpdateManager currentManager = InAppUpdateManager.instance;
                    activity = currentManager.activity;
                    // runOnUiThread posts the dialog to the UI thread, or runs it at once when
                    // already on that thread.
                    activity.runOnUiThread(currentManager::showCompleteUpdateDialog);
                    return;
                }
                // Logs the raw install status code.
                Log.d("w02", "Update availability: " + ((AppUpdateInfo) obj).installStatus());
                return;
        }
    }
}
