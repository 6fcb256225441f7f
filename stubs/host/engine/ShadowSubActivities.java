// Host side: Robolectric's Activity shadow, extended with what the system does on
// finishActivity(requestCode): the app's activity that was started for a result with that request
// code finishes, and the start hands its result back. Robolectric otherwise ignores the call.
package engine;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowSubActivities extends ShadowActivity {
    @Implementation
    protected void finishActivity(int requestCode) {
        Start.finishOpened(requestCode);
    }
}
