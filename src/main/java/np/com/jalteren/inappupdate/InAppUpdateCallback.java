/*
 * Turns in-app update events and rating-form task results into signals emitted on the owning
 * InAppUpdate. The state field picks the branch: with state 2 a finished download only emits
 * updateDownloaded, while any other state emits updateInstalling and asks the owner's update
 * manager to complete the update. An InstallCallback then emits updateInstalled once that
 * succeeds. As a Tasks success and failure listener, it reports ratingFormResponse as true or
 * false.
 */
package np.com.jalteren.inappupdate;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import unnamed.InAppUpdateManager;

public final class InAppUpdateCallback implements OnSuccessListener<Void>, OnFailureListener {

    /**
     * Fixed at construction; only the value 2 is special-cased, in onNotAvailable and
     * handleDownloadComplete.
     */
    public final int state;
    public final InAppUpdate owner;

    public InAppUpdateCallback(InAppUpdate owner , int state){
        this.state = state;
        this.owner = owner;
    }

    public void onDialogShown() {
        Log.d(owner.TAG, "onUpdateDialogueShown: Signal Emitting");
        owner.emitSignal(InAppUpdate.updateDialogDisplayed.getName());
    }

    public void onDownloading() {
        Log.d(owner.TAG, "onUpdateDownloading: Emitting signal update downloading");
        owner.emitSignal(InAppUpdate.updateDownloading.getName());
    }

    public void onNotAvailable() {
        // Both branches emit the same signal; state 2 only adds a log line.
        switch (state) {
            case 2:
                Log.d(owner.TAG, "onUpdateNotAvailable: Signal Emitting");
                owner.emitSignal(InAppUpdate.updateNotAvailable.getName());
                break;
            default:
                owner.emitSignal(InAppUpdate.updateNotAvailable.getName());
        }
    }

    public void handleDownloadComplete() {
        switch (state){

            case 2:
                Log.d(owner.TAG, "onUpdateDownloaded: Signal Emitting");
                owner.emitSignal(InAppUpdate.updateDownloaded.getName());
                break;
            default:
                Log.d(owner.TAG, "uploaded downloaded");
                owner.emitSignal(InAppUpdate.updateInstalling.getName());
                // If the manager's activity or appUpdateManager is null, the install step is
                // skipped with only a log, though updateInstalling has already been emitted.
                InAppUpdateManager updateManager = owner.mInAppUpdateManager;
                InstallCallback installCallback = new InstallCallback(this);
                Activity activity = updateManager.activity;
                if (activity == null) {
                    Log.d("w02", "installUpdate : mActivity is null");
                } else if (updateManager.appUpdateManager == null) {
                    Log.d("w02", "installUpdate : mAppUpdateManager is null");
                } else {
                    // The install is asked for on the UI thread; updateInstalled follows its success.
                    activity.runOnUiThread(() -> updateManager.appUpdateManager.completeUpdate()
                            .addOnSuccessListener(result -> installCallback.onInstalled()));
                }
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(owner.TAG,"Rating failure");
        owner.emitSignal(InAppUpdate.ratingFormResponse.getName(), false);
    }

    @Override
    public void onSuccess(Void aVoid) {
        Log.d(owner.TAG,"Rating success");
        owner.emitSignal(InAppUpdate.ratingFormResponse.getName(), true);
    }
}
