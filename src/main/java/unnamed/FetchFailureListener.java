/*
 * Failure listener for an immediate remote-config fetch: logs the message and stack trace at error
 * level under RemoteConfig; kind does not change the output.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed immediate fetch.
 */
public final class FetchFailureListener implements OnFailureListener {
    public final int kind;

    public FetchFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("RemoteConfig", "fetch_immediately failed: " + e.getLocalizedMessage(), e);
    }
}
