// Host side: Robolectric shadow of the engine library's ProcessPhoenix.forceQuit. On a device the
// quit ends the app's process; here that process is the host's own JVM, so the shadow ends the app
// as the device shows it (the activity's task removed, the process recorded as killed) and leaves
// the JVM running.
package engine;

import android.app.Activity;
import android.os.Process;

import org.godotengine.godot.utils.ProcessPhoenix;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ProcessPhoenix.class)
public class ShadowProcessPhoenix {
    @Implementation
    protected static void forceQuit(Activity activity, int pid) {
        Process.killProcess(pid);
        activity.finishAndRemoveTask();
    }
}
