/*
 * Wraps the Play Core in-app update API in a process-wide singleton that checks for an update,
 * starts the flexible or immediate update flow, and asks the user to install an update once it has
 * downloaded. initialize must run first; it holds the latest activity weakly, and every dialog,
 * snackbar and update flow uses that activity. Each check asks AppUpdateManager for AppUpdateInfo
 * and acts inside the task's listeners. Flexible mode also registers an install-state listener
 * that shows the install dialog when the download finishes. continueUpdate queries again later, to
 * resume an immediate flow or to offer the install of a finished flexible download, and results
 * reach callers through listener interfaces rather than return values.
 */
package np.com.jalteren.inappupdate.updatelib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import java.lang.ref.WeakReference;

import np.com.jalteren.inappupdate.R;

public class InAppUpdateManager {

    private static final String LOG_TAG = InAppUpdateManager.class.getSimpleName();
    /**
     * Set by the first initialize and kept for the life of the process; continueUpdate and its
     * helpers reach the manager's state through it.
     */
    private static InAppUpdateManager sInstance;
    /**
     * Passed to every startUpdateFlowForResult call, so the activity can recognise the update
     * flow's result by this code.
     */
    private static final int UPDATE_REQUEST_CODE = 8294;
    /**
     * Reported by getNewVersionNumber when no update is available or when the query fails.
     */
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    /**
     * Built once, from the activity given to the first initialize; later initialize calls do not
     * rebuild it.
     */
    private AppUpdateManager mAppUpdateManager;
    /**
     * Holds the latest query started by checkForUpdates or getNewVersionNumber; each of those
     * calls overwrites it.
     */
    private Task<AppUpdateInfo> mAppUpdateInfoTask;

    /**
     * Default update type is {@link com.google.android.play.core.install.model.AppUpdateType#FLEXIBLE} flexible.
     */
    private int mDefaultUpdateMode = UpdateType.APP_UPDATE_TYPE_FLEXIBLE;

    /**
     * The weak reference holds the activity given on the latest initialize. Dialogs, UI-thread
     * posting and resource lookups go through it.
     */
    private WeakReference<Activity> mActivityWeakReference;

    /**
     * Shared by all getNewVersionNumber calls: the success or failure listener writes it, and the
     * completion listener reports it.
     */
    private String versionNumber;

    /**
     * Remembered so that the next setupInstallStateListener can unregister it before it registers
     * a new one.
     */
    private InstallStateUpdatedListener mInstallStateUpdatedListener;

    /**
     * Private, so instances come only from initialize.
     */
    private InAppUpdateManager(Activity activity) {
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.mAppUpdateManager = AppUpdateManagerFactory.create(getWeakActivity());
    }

    /**
     * Reads the activity from the current weak reference, which a later initialize may have
     * replaced.
     */
    private Activity getWeakActivity() {
        return mActivityWeakReference.get();
    }

    /**
     * Only the first call builds the instance. Later calls return that same instance and make
     * their activity the one used for dialogs and the update flow.
     */
    public static InAppUpdateManager initialize(Activity activity) {
        if (sInstance == null) {
            sInstance = new InAppUpdateManager(activity);
        } else {
            // Only the activity is swapped; the AppUpdateManager built from the first activity is
            // kept.
            sInstance.mActivityWeakReference = new WeakReference<>(activity);
        }
        Log.d(LOG_TAG, "Instance created");
        return sInstance;
    }

    /**
     * Stores the mode and returns this, so a check can be chained, as checkForNewVersionUpdate
     * does. Any value other than APP_UPDATE_TYPE_FLEXIBLE is logged with the immediate label but
     * stored unchanged. The label lookup needs a live activity.
     */
    public InAppUpdateManager setDefaultUpdateMode(int updateType) {
        String updateModeText;

        if (updateType == UpdateType.APP_UPDATE_TYPE_FLEXIBLE) {
            updateModeText = mActivityWeakReference.get().getResources()
                    .getString(R.string.app_update_type_flexible);
        } else {
            updateModeText = mActivityWeakReference.get().getResources()
                    .getString(R.string.app_update_type_immediate);
        }
        this.mDefaultUpdateMode = updateType;
        Log.d(LOG_TAG, "Default selected mode: " + updateModeText);
        return this;
    }

    /**
     * Flexible mode registers the install listener before the check, so a DOWNLOADED state that
     * arrives during the flow brings up the install prompt. Each call replaces the previous listener.
     */
    public void startCheckingForUpdates() {

        if (mDefaultUpdateMode == UpdateType.APP_UPDATE_TYPE_FLEXIBLE) {
            setupInstallStateListener();
        }

        checkForUpdates();

    }

    /**
     * Queries AppUpdateInfo and, on success, starts the flow in the default mode only when an
     * update is available and Play allows that mode. Failure and completion are only logged.
     */
    private void checkForUpdates() {
        Log.d(LOG_TAG, "Checking for updates");
        mAppUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

        mAppUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Example: an update is available but only immediate updates are allowed while the
            // mode is flexible, so isUpdateAvailable is false and no flow starts.
            boolean isUpdateAvailable = appUpdateInfo.updateAvailability() ==
                    UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(mDefaultUpdateMode);

            if (isUpdateAvailable) {
                Log.d(LOG_TAG,"Update available");
                startUpdate(appUpdateInfo);
            } else {
                Log.d(LOG_TAG,"No Update available");
            }
        });

        mAppUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(LOG_TAG, "update check failure");
            }
        });

        mAppUpdateInfoTask.addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(Task<AppUpdateInfo> task) {
                Log.d(LOG_TAG, "update check complete ");
            }
        });
    }

    /**
     * Unlike checkForUpdates, this ignores whether the default mode is allowed and starts no flow;
     * it hands the available version code to the listener. When no update is available but a
     * download has already finished, it shows the install dialog instead.
     */
    public void checkAvailableUpdateIfFound(OnAvailableVersionListener onAvailableVersionListener) {

        Task<AppUpdateInfo> task = mAppUpdateManager.getAppUpdateInfo();

        task.addOnSuccessListener(appUpdateInfo -> {
            boolean isUpdateAvailable = appUpdateInfo.updateAvailability() ==
                    UpdateAvailability.UPDATE_AVAILABLE;

            if (isUpdateAvailable) {
                Log.d(LOG_TAG, "Update available");
                onAvailableVersionListener.onNewVersionAvailable(appUpdateInfo.availableVersionCode());
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d(LOG_TAG, "An update has been downloaded");
                Log.d(LOG_TAG, "There is pending download.");
                sInstance.popupSnackbarForCompleteUpdate();
            } else {
                Log.d(LOG_TAG, "No Update available");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(LOG_TAG, "update check failure");
            }
        });

        task.addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(Task<AppUpdateInfo> task) {
                Log.d(LOG_TAG, "update check complete");

            }
        });

    }

    /**
     * Reports to the listener either the available version code as text or NOT_AVAILABLE. The
     * result travels through the versionNumber field, so the completion listener sends whatever
     * the success or failure listener left there.
     */
    public void getNewVersionNumber(OnNewVersionListener onNewVersionListener) {

        try {
            versionNumber = "some default version number";
            mAppUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();


            mAppUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                boolean isUpdateAvailable = appUpdateInfo.updateAvailability() ==
                        UpdateAvailability.UPDATE_AVAILABLE;

                if (isUpdateAvailable) {
                    Log.d(LOG_TAG, "Update available");
                    // Example: an availableVersionCode of 42 becomes "42", which the completion
                    // listener then passes on.
                    versionNumber = String.valueOf(appUpdateInfo.availableVersionCode());
                } else {
                    Log.d(LOG_TAG, "Update not available");
                    versionNumber = NOT_AVAILABLE;
                }
            });

            mAppUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(LOG_TAG, "update check failure");
                    versionNumber = NOT_AVAILABLE;
                }
            });
            mAppUpdateInfoTask.addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
                @Override
                public void onComplete(Task<AppUpdateInfo> task) {
                    Log.d(LOG_TAG, "update check complete");

                    /**
                     * Instead of making get and set, the below callback pattern has been used
                     */
                    onNewVersionListener.onNewVersionNumberAvailable(versionNumber);
                }
            });
        } catch (Exception exception) {
            // Catches only exceptions thrown while the query is being set up; the listeners run
            // later, outside this try.
            exception.printStackTrace();
            Log.d(LOG_TAG, String.valueOf(exception.getLocalizedMessage()));
        }
    }

    /**
     * Launches the Play update flow for info that has already been checked, using the default
     * mode, the current activity and UPDATE_REQUEST_CODE. A failure to launch is logged, not
     * rethrown.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            Log.d(LOG_TAG, "Starting update");
            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, mDefaultUpdateMode, getWeakActivity(), UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException exception) {
            Log.e(LOG_TAG, "Caught an exception while requesting update: " + exception.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.d(LOG_TAG, String.valueOf(exception.getLocalizedMessage()));
        }

    }

    /**
     * Shows the install prompt once the update is downloaded and ready to be installed
     */
    private void setupInstallStateListener() {
        InstallStateUpdatedListener installStateUpdatedListener = state -> {
            // Only DOWNLOADED brings up the install dialog; every other install status is ignored.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d(LOG_TAG, "An update has been downloaded");
                popupSnackbarForCompleteUpdate();
            }
        };

        // A listener registered by an earlier call is unregistered first.
        if (mInstallStateUpdatedListener != null) {
            mAppUpdateManager.unregisterListener(mInstallStateUpdatedListener);
        }
        mInstallStateUpdatedListener = installStateUpdatedListener;
        mAppUpdateManager.registerListener(installStateUpdatedListener);
    }

    /**
     * Tells the user that the update was declined, with a long snackbar on the activity's content
     * view. Posting to the UI thread lets this be called from any thread.
     */
    public void popupSnackbarForUpdateRejection() {
        getWeakActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(
                        getWeakActivity().getWindow().getDecorView().findViewById(android.R.id.content), getWeakActivity().getResources().getString(R.string.app_update_available_dialog_rejection_message),
                        Snackbar.LENGTH_LONG
                ).show();
            }
        });
    }

    /**
     * Shows, on the UI thread, a dialog whose only button calls completeUpdate to install the
     * downloaded update.
     */
    private void popupSnackbarForCompleteUpdate() {
        getWeakActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialAlertDialogBuilder(getWeakActivity()).
                        setMessage(getWeakActivity().getResources().getString(R.string.app_update_download_complete))
                        .setPositiveButton(getWeakActivity().getResources().getString(R.string.app_update_download_complete_install_action), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAppUpdateManager.completeUpdate();
                            }
                        }).show();
            }
        });
    }

    /**
     * Queries AppUpdateInfo again and, if a flexible download has already finished, shows the
     * install dialog; any other install status is only logged.
     */
    private void continueUpdateForFlexible() {
        sInstance.mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d(LOG_TAG, "An update has been downloaded");
                Log.d(LOG_TAG, "There is pending download.");
                sInstance.popupSnackbarForCompleteUpdate();
            } else {
                Log.d(LOG_TAG, "Update availability: " + appUpdateInfo.installStatus());
            }
        });
    }

    /**
     * Resumes an update started earlier and chooses the path by the stored default mode. It goes
     * through sInstance, so initialize must have run.
     */
    public void continueUpdate() {
        if (sInstance.mDefaultUpdateMode == UpdateType.APP_UPDATE_TYPE_FLEXIBLE) {
            continueUpdateForFlexible();
        } else {
            continueUpdateForImmediate();
        }
    }

    /**
     * Restarts the immediate flow only when Play reports that an update triggered by the app is
     * still in progress; other availability values are only logged. Only SendIntentException is
     * caught here.
     */
    private void continueUpdateForImmediate() {
        sInstance.mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    sInstance.mAppUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            sInstance.mDefaultUpdateMode,
                            getWeakActivity(),
                            UPDATE_REQUEST_CODE
                    );
                } catch (IntentSender.SendIntentException exception) {
                    Log.d(LOG_TAG, "Exception occurred: " + exception.getMessage());

                }
            } else {
                Log.d(LOG_TAG, "Update availability: " + appUpdateInfo.updateAvailability());
            }
        });
    }

    /**
     * Asks the user whether to update and reports ACCEPTED or DENIED to the listener; it starts no
     * update itself. The listener is checked for null only when a button is pressed, so a null
     * listener still lets the dialog appear and then throws on the click.
     */
    public void popupDialogForUpdateAvailability(IUserResponseListener userResponseListener) {

        getWeakActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialAlertDialogBuilder(getWeakActivity()).setTitle(getWeakActivity().getResources().getString(R.string.app_update_available_dialog_title))
                        .setMessage(getWeakActivity().getResources().getString(R.string.app_update_available_dialog_message))
                        .setPositiveButton(getWeakActivity().getResources().getString(R.string.app_update_dialog_positive_button_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (userResponseListener == null) {
                                    throw new RuntimeException("IUserResponseListener cannot be null");
                                }
                                userResponseListener.onUserResponseNoted(UserResponse.ACCEPTED);
                            }
                        })
                        .setNegativeButton(getWeakActivity().getResources().getString(R.string.app_update_dialog_negative_button_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (userResponseListener == null) {
                                    throw new RuntimeException("IUserResponseListener cannot be null");
                                }
                                userResponseListener.onUserResponseNoted(UserResponse.DENIED);
                            }
                        }).show();
            }
        });


    }

    /**
     * Runs checkAvailableUpdateIfFound and, when a version is found, switches to flexible mode and
     * runs a full check. That check queries AppUpdateInfo a second time and starts the flexible
     * flow if Play allows it.
     */
    public void checkForNewVersionUpdate() {
        try {
            // checking for update availability
            checkAvailableUpdateIfFound(new OnAvailableVersionListener() {
                @Override
                public void onNewVersionAvailable(int versionCode) {
                    Log.d(LOG_TAG, "Found new version: " + versionCode);
                    Log.d(LOG_TAG, "new update available popup: " + versionCode);
                    // setDefaultUpdateMode returns this, so the mode is set before
                    // startCheckingForUpdates registers the install listener and queries again.
                    setDefaultUpdateMode(UpdateType.APP_UPDATE_TYPE_FLEXIBLE).startCheckingForUpdates();
                }
            });

        } catch (Exception exception) {
            // Reached only by exceptions thrown while the query is being set up; exceptions inside
            // the later success callback are not caught here.
            Log.d(LOG_TAG, String.valueOf(exception.getLocalizedMessage()));
            Log.d(LOG_TAG, "exception in checking new update: " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Wraps continueUpdate so that an exception thrown at once is logged instead of reaching the
     * caller.
     */
    public void checkForPendingUpdates() {
        try {
            // continue with pending update
            continueUpdate();
        } catch (Exception exception) {
            Log.d(LOG_TAG, String.valueOf(exception.getLocalizedMessage()));
            Log.d(LOG_TAG, "exception in check for pending update: " + exception.getMessage());
            exception.printStackTrace();
        }

    }

    /**
     * Shows a short toast on the UI thread, using the current activity as the context.
     */
    private void showToast(String msg) {
        getWeakActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getWeakActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
