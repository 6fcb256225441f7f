/*
 * Delivers a result to a suspended caller exactly once, whether resumeWith runs before or after
 * awaitResult. The volatile result moves from UNDECIDED either to the stored value, if resume came
 * first, or to COROUTINE_SUSPENDED, if await came first. It then moves to RESUMED when a late
 * value is forwarded to delegate. Every change goes through compareAndSet on RESULT_UPDATER, so
 * threads racing on the two methods settle on one outcome.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation2, CoroutineFrame {
    /**
     * The updater finds the field by the name "result", which must stay volatile and keep that
     * name or building the updater fails.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    private volatile Object result;
    public final Continuation2 delegate;

    public SafeContinuation(Continuation2 delegate) {
        this.result = CoroutineState.UNDECIDED;
        this.delegate = delegate;
    }

    public final Object awaitResult() {
        Object obj = this.result;
        CoroutineState undecided = CoroutineState.UNDECIDED;
        if (obj == undecided) {
            AtomicReferenceFieldUpdater updater = SafeContinuation.RESULT_UPDATER;
            CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
            do {
                // Winning this swap means no value has arrived yet, so the caller gets the
                // suspended marker and the value later goes to delegate.
                if (updater.compareAndSet(this, undecided, suspended)) {
                    return suspended;
                }
            } while (updater.get(this) == undecided);
            obj = this.result;
        }
        CoroutineState resumed = CoroutineState.RESUMED;
        // RESUMED means the value has already gone to delegate, so the suspended marker is
        // returned.
        if (obj == resumed) {
            return CoroutineState.COROUTINE_SUSPENDED;
        }
        if (obj instanceof FailureResult) {
            throw rethrow(((FailureResult) obj).exception);
        }
        return obj;
    }

    @Override // unnamed.CoroutineFrame
    public final CoroutineFrame getCallerFrame() {
        Continuation2 continuation = this.delegate;
        if (continuation instanceof CoroutineFrame) {
            return (CoroutineFrame) continuation;
        }
        return null;
    }

    @Override // unnamed.Continuation2
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override // unnamed.Continuation2
    public final void resumeWith(Object value) {
        AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
        while (true) {
            Object current = this.result;
            CoroutineState undecided = CoroutineState.UNDECIDED;
            if (current == undecided) {
                do {
                    // Storing the value while the state is UNDECIDED lets awaitResult return it
                    // directly instead of suspending.
                    if (updater.compareAndSet(this, undecided, value)) {
                        return;
                    }
                } while (updater.get(this) == undecided);
            } else {
                CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                if (current != suspended) {
                    // Any state other than UNDECIDED or COROUTINE_SUSPENDED means a value was
                    // already delivered, so a second resume is rejected.
                    CryptoErrors.illegalState("Already resumed");
                    return;
                }
                CoroutineState resumed = CoroutineState.RESUMED;
                do {
                    // Only the thread that swaps SUSPENDED to RESUMED forwards the value, so
                    // delegate is resumed at most once.
                    if (updater.compareAndSet(this, suspended, resumed)) {
                        this.delegate.resumeWith(value);
                        return;
                    }
                } while (updater.get(this) == suspended);
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for ".concat(String.valueOf(this.delegate));
    }

    // Throws the stored failure as it is, without wrapping it in an unchecked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
