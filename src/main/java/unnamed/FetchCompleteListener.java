package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.solveno.firebaseremoteconfig.FirebaseRemoteConfig;

/**
 * Reports an immediate fetch to the scripts with immediate_fetch: true when it succeeded, false
 * when it failed or was cancelled.
 */
public final class FetchCompleteListener implements OnCompleteListener, OnCanceledListener {
    public final FirebaseRemoteConfig plugin;

    public FetchCompleteListener(FirebaseRemoteConfig plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onComplete(Task task) {
        plugin.emitSignal(plugin.immediateFetchSignal.getName(), Boolean.valueOf(task.isSuccessful()));
    }

    @Override
    public void onCanceled() {
        plugin.emitSignal(plugin.immediateFetchSignal.getName(), Boolean.FALSE);
    }
}
