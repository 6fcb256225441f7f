/*
 * Adapts a callback carrying a Status and a Bundle into the TaskCompletionSource given at
 * construction. The superclass is built with the callback's interface descriptor string, and P
 * hands each call's status, bundle and taskSource to TaskResultHelper.setResultOrApiException.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzj;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BundleCallbackAdapter extends zzj {
    public final int type;

    public BundleCallbackAdapter(int type, TaskCompletionSource taskSource) {
        super("com.google.android.gms.auth.account.data.IBundleCallback");
        this.type = type;
        this.taskSource = taskSource;
    }

    public final TaskCompletionSource taskSource;

    @Override
    public final void P(Status status, Bundle bundle) {
        // Every type value leads to the same call, so type does not change the outcome here.
        switch (this.type) {
            case 0:
                TaskResultHelper.setResultOrApiException(status, bundle, this.taskSource);
                return;
            default:
                TaskResultHelper.setResultOrApiException(status, bundle, this.taskSource);
                return;
        }
    }
}
