/*
 * Completion and failure listener for a remote-config fetch. onComplete emits fetched only for a
 * successful task, and onFailure only logs, so the scripts hear of a fetch only when it succeeded.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import ru.solveno.firebaseremoteconfig.FirebaseRemoteConfig;

/**
 * Reports a finished fetch to the scripts with the fetched signal; failures are only logged.
 */
public final class FetchListener implements OnCompleteListener, OnFailureListener {
    public final FirebaseRemoteConfig plugin;

    public FetchListener(FirebaseRemoteConfig plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onComplete(Task task) {
        // An unsuccessful task emits nothing here; its exception is logged by onFailure when this
        // listener is also registered for failures.
        if (task.isSuccessful()) {
            Log.d("RemoteConfig", "fetch: fetched");
            plugin.emitSignal(plugin.fetchedSignal.getName());
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("RemoteConfig", "fetch failed: " + e.getLocalizedMessage(), e);
    }
}
