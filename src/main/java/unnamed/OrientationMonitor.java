package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

import com.syvora.game.GodotApp;
import com.syvora.game.OrientationChangeTask;

/**
 * Follows the device's angle and lets OrientationChangeTask flip the activity between landscape
 * and reverse landscape on the UI thread.
 */
public final class OrientationMonitor extends OrientationEventListener {
    public final GodotApp godotApp;
    public final FragmentActivity activity;

    public OrientationMonitor(Context context, GodotApp godotApp, FragmentActivity activity) {
        super(context);
        this.godotApp = godotApp;
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        activity.runOnUiThread(new OrientationChangeTask(this, orientation));
    }
}
