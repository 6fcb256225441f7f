/*
 * WorkManager constraint controller for work that needs a network. hasConstraint decides which
 * work specs it governs, and track returns a callback-based flow for a constraints object.
 * isCurrentlyConstrained always answers false and reports an error when asked about a spec it
 * governs.
 */
package unnamed;

import android.net.ConnectivityManager;

import androidx.work.impl.model.WorkSpec;

public final class NetworkRequestConstraintController implements ConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkRequestConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }


    @Override
    public final CallbackFlowWrapper track(WorkConstraints constraints) {
        constraints.getClass();
        // Null-checks constraints first; the coroutine receives the constraints, this controller,
        // null and 10.
        return SessionFlags.callbackFlow(new TrackingCoroutine(constraints, this, null, 10));
    }


    @Override
    public final boolean isCurrentlyConstrained(WorkSpec workSpec) {
        // The error is reported only for specs this controller covers, and the method returns
        // false either way.
        if (hasConstraint(workSpec)) {
            CryptoErrors.reportError("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
        }
        return false;
    }


    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        workSpec.getClass();
        // A spec is covered if it names a NetworkRequest or any network type other than
        // NOT_REQUIRED. Example: a spec with no request but type CONNECTED is covered.
        return workSpec.constraints.getRequiredNetworkRequest() != null || workSpec.constraints.requiredNetworkType != NetworkType.NOT_REQUIRED;
    }
}
