/*
 * Passes in-app update and review-flow events from Play services to Godot as signals on the owning
 * InAppUpdate. The eventType given at construction decides what a finished download does: it is
 * either only reported, or reported and followed by starting the install. As a Task success and
 * failure listener, it also turns the review task's result into a true or false ratingFormResponse
 * signal.
 */
package np.com.jalteren.inappupdate;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import unnamed.ActionRunnable;
import unnamed.InAppUpdateManager;

public final class UpdateResultListener implements OnSuccessListener, OnFailureListener {
    public final InAppUpdate owner;
    public final int eventType;
    public UpdateResultListener(InAppUpdate owner, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }
    public void onDownloading() {
        Log.d(owner.TAG, "onUpdateDownloading: Emitting signal update downloading");
        owner.emitSignal(owner.updateDownloading.getName());
    }
    public void onUpdateDownloaded() {
        // eventType 2 only signals that the download finished. Any other value emits
        // updateInstalling and then tries to install.
        switch (eventType){
            case 2:
                Log.d(owner.TAG, "onUpdateDownloaded: Signal Emitting");
                owner.emitSignal(owner.updateDownloaded.getName());
                break;
            default:
                Log.d(owner.TAG,  "uploaded downloaded");
                owner.emitSignal(owner.updateInstalling.getName());
                InAppUpdateManager manager = owner.mInAppUpdateManager;
                InstallListener installListener = new InstallListener(this);
                Activity activity = manager.mActivity;
                // The install needs both the activity and the AppUpdateManager. If either is null,
                // only a log line is written, even though updateInstalling has already been
                // emitted.
                if (activity == null) {
                    Log.d("i02", "installUpdate : mActivity is null");
                } else if (manager.mAppUpdateManager == null) {
                    Log.d("i02", "installUpdate : mAppUpdateManager is null");
                } else {
                    // The install action runs on the UI thread, and an InstallListener built
                    // around this listener receives the outcome.
                    activity.runOnUiThread(new ActionRunnable(27, manager, installListener));
                }
                break;
        }
    }
    public void onDialogShown() {
        Log.d(owner.TAG, "onUpdateDialogueShown: Signal Emitting");
        owner.emitSignal(owner.updateDialogDisplayed.getName());
    }
    public void onNotAvailable() {
        // Both branches emit updateNotAvailable. eventType 2 only adds a log line.
        switch (eventType) {
            case 2:
                Log.d(owner.TAG, "onUpdateNotAvailable: Signal Emitting");
                owner.emitSignal(owner.updateNotAvailable.getName());
                break;
            default:
                owner.emitSignal(owner.updateNotAvailable.getName());
                break;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Log.d(owner.TAG, "Rating failure");
        // The exception is not passed on, so Godot receives false with no reason attached.
        owner.emitSignal(owner.ratingFormResponse.getName(), false);
    }

    @Override
    public void onSuccess(Object result) {
        Log.d(owner.TAG, "Rating success");
        owner.emitSignal(owner.ratingFormResponse.getName(), true);
    }
}
