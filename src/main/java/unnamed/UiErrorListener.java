/*
 * Forwards an error bundle to the wrapped callback after posting a UiErrorTask, built from the
 * activity, label, event name and extras, to the activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public final class UiErrorListener extends ForwardingCallback {
    public final Activity activity;
    public final String label;
    public final String eventName;
    public final Map extras;

    public UiErrorListener(ParentHandler parent, ads_mobile_sdk.o01 callback, Activity activity, String str, String str2, Map map) {
        super(callback);
        this.activity = activity;
        this.label = str;
        this.eventName = str2;
        this.extras = map;
    }

    @Override
    public final void onError(Bundle bundle) {
        int i = 5;
        Activity activity = this.activity;
        String str = this.label;
        String str2 = this.eventName;
        Map map = this.extras;
        // runOnUiThread runs the task at once on the UI thread and queues it otherwise, so
        // super.onError may run before the task.
        activity.runOnUiThread(new UiErrorTask(activity, str, str2, map, i, false));
        super.onError(bundle);
    }
}
