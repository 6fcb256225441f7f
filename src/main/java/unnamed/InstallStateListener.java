/*
 * Update-state listener that turns Play install states into calls on the manager's
 * InAppUpdateCallback, using manager.inProgress so the start of a download is reported once. The
 * callback is read once per state and each call is skipped when it is null, while the in-progress
 * flag is still updated.
 */
package unnamed;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import np.com.jalteren.inappupdate.InAppUpdateCallback;

/**
 * Follows a flexible update's download: the first DOWNLOADING state reports update_downloading,
 * DOWNLOADED reports the finished download; any other state ends the download in progress.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final InAppUpdateManager manager;

    public InstallStateListener(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        InAppUpdateCallback listener = this.manager.updateListener;
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            // DOWNLOADING can arrive many times during one download; the flag lets only the first
            // call onDownloading, so three DOWNLOADING states then DOWNLOADED give one
            // onDownloading and one handleDownloadComplete.
            if (!this.manager.inProgress) {
                this.manager.setInProgress(true);
                if (listener != null) {
                    listener.onDownloading();
                }
            }
        } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
            this.manager.setInProgress(false);
            if (listener != null) {
                listener.handleDownloadComplete();
            }
        } else {
            // Any other status clears the flag, so a later DOWNLOADING state is reported again.
            this.manager.setInProgress(false);
        }
    }
}
