// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): the
// SDK's process-wide state that the application sets up at start.
package unnamed;

import android.content.Context;

public final class AthenaSdk {
    /** Makes the handler on which the SDK's init task runs; set by the SDK's own init call. */
    public interface Factory {
        HandlerHolder getHandlerHolder();
    }

    public static Context appContext;
    public static long appIdValue;
    public static AthenaLifecycleCallbacks lifecycleCallbacks;
    /** -1 not yet decided, 0 main process, 1 any other process. */
    public static int processFlag = -1;
    public static Factory sdkFactory;

    private AthenaSdk() {}

    public static void setAppIdValue(long appId) {
        appIdValue = appId;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.appId = appId;
        }
    }
}
