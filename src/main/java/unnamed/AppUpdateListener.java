package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import np.com.jalteren.inappupdate.InAppUpdateCallback;

/**
 * One listener class whose behaviour depends on kind. Kind 0 records or reports version
 * availability, kind 2 reacts to install status, and any other value starts the update flow.
 */
public final class AppUpdateListener implements OnSuccessListener {
    public final int kind;
    public final InAppUpdateManager manager;

    public AppUpdateListener(InAppUpdateManager manager, int i) {
        this.kind = i;
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object obj) {
        Activity activity;
        switch (this.kind) {
            case 0:
                AppUpdateResult appUpdateResult = (AppUpdateResult) obj;
                // Availability 2 only records the available version code and fires no callback.
                if (appUpdateResult.updateAvailability == 2) {
                    Log.d("w02", "Update available");
                    this.manager.latestVersion = String.valueOf(appUpdateResult.availableVersionCode);
                    return;
                }
                int installStatus = appUpdateResult.installStatus;
                if (installStatus == 2) {
                    Log.d("w02", "getNewVersionNumber: UPDATE Downloading");
                    this.manager.setInProgress(true);
                    InAppUpdateCallback updateListener = this.manager.updateListener;
                    // pendingUpdate makes onDownloading fire at most once per manager. The install
                    // listener is registered on both paths regardless.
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
                    // Any status other than 2 or 5 notifies onNotAvailable and marks the version
                    // NOT_AVAILABLE.
                    Log.d("w02", "Update not available");
                    InAppUpdateCallback unavailableListener = this.manager.updateListener;
                    if (unavailableListener != null) {
                        unavailableListener.onNotAvailable();
                    }
                    this.manager.latestVersion = "NOT_AVAILABLE";
                }
                return;
            default: {
                AppUpdateResult updateInfo = (AppUpdateResult) obj;
                PendingIntent updateIntent = updateInfo.updateIntent;
                // The flow needs both availability 2 and a non-null intent; either missing counts
                // as no update.
                if (updateInfo.updateAvailability == 2 && updateIntent != null) {
                    Log.d("w02", "Update available");
                    try {
                        Log.d("w02", "Starting update");
                        InAppUpdateCallback callback = this.manager.updateListener;
                        if (callback != null) {
                            callback.onUpdateStarting();
                        }
                        // The activity is held by reference and may already be gone. The flow is
                        // then skipped even though onUpdateStarting has fired.
                        activity = (Activity) this.manager.activityReference.get();
                        // Both update options are always set, so this validation never fails
                        byte setOptions = (byte) ((byte) (0 | 1) | 2);
                        if (setOptions != 3) {
                            StringBuilder missing = new StringBuilder();
                            if ((setOptions & 1) == 0) {
                                missing.append(" appUpdateType");
                            }
                            if ((setOptions & 2) == 0) {
                                missing.append(" allowAssetPackDeletion");
                            }
                            throw new IllegalStateException("Missing required properties:"
                                    .concat(missing.toString()));
                        }
                        // updateFlowStarted stops the same result from launching the flow twice.
                        // 8294 is the request code returned with the activity result.
                        if (activity != null && updateIntent != null && !updateInfo.updateFlowStarted) {
                            updateInfo.updateFlowStarted = true;
                            activity.startIntentSenderForResult(updateIntent.getIntentSender(), 8294,
                                    null, 0, 0, 0, null);
                        }
                    } catch (IntentSender.SendIntentException e) {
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
                // Only install status 11 finishes the download; every other status is just logged.
                if (((AppUpdateResult) obj).installStatus == 11) {
                    this.manager.updateListener.handleDownloadComplete();
                    Log.d("w02", "An update has been downloaded");
                    Log.d("w02", "There is pending download.");
                    this.manager.setInProgress(false);
                    // The follow-up runs on the UI thread through the shared instance's activity,
                    // not through this.manager.
                    InAppUpdateManager currentManager = InAppUpdateManager.instance;
                    activity = currentManager.activity;
                    activity.runOnUiThread(new TaskRunner2(currentManager, 19));
                    return;
                }
                Log.d("w02", "Update availability: " + ((AppUpdateResult) obj).installStatus);
                return;
        }
    }
}
