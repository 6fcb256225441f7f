package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import np.com.jalteren.inappupdate.InAppUpdateCallback;

/**
 * A failed update-info request counts as no update: the listener is told and the failure logged.
 */
public final class UpdateFailureListener implements OnFailureListener {
    public final InAppUpdateManager manager;

    public UpdateFailureListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Exception exc) {
        InAppUpdateCallback inAppUpdateCallback = this.manager.updateListener;
        if (inAppUpdateCallback != null) {
            inAppUpdateCallback.onNotAvailable();
        }
        Log.d("w02", "update check failure: " + exc.getMessage());
    }
}
