/*
 * Cancellation listener for an immediate remote-config fetch that only writes a debug log line;
 * kind plays no part in it.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;

/**
 * Logs a cancelled immediate fetch.
 */
public final class FetchCancelListener implements OnCanceledListener {
    public final int kind;

    public FetchCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCanceled() {
        Log.d("RemoteConfig", "fetch_immediately: cancelled");
    }
}
