package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result of a runtime permission request: a denial is logged.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (!Boolean.TRUE.equals(granted)) {
            Log.d("Permission", "permission denied");
        }
    }
}
