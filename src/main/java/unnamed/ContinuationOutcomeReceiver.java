/*
 * Bridges an Android OutcomeReceiver callback to a Kotlin continuation: the first result resumes
 * it with the value, and the first error resumes it with a failure built from the throwable.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        // The inherited boolean starts false, meaning no outcome has arrived yet.
        super(false);
        this.continuation = continuation;
    }

    @Override // android.os.OutcomeReceiver
    public void onError(Throwable error) {
        // The compare-and-set from false to true lets only the first callback resume the
        // continuation, since a continuation may be resumed once; later calls of either method are
        // ignored.
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override // android.os.OutcomeReceiver
    public void onResult(Object obj) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(obj);
        }
    }

    @Override
    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ')';
    }
}
