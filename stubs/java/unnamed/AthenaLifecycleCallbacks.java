// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): the
// activity callbacks through which it follows the app's sessions.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class AthenaLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public long appId;
    public int startedActivities;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
