/*
 * Wraps a Runnable as a Callable whose run state and submitted Future share one atomic slot.
 * call() runs the task and then stores the FINISHED sentinel; dispose() swaps in DISPOSED and
 * cancels whatever Future was held; setFuture() records the Future from submission, or cancels it
 * at once if dispose() got there first. The two sentinels are compared only by identity.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.functions.Functions;

public final class DisposableRunnable
        extends AtomicReference<Future<?>>
        implements Callable<Object>, DisposableResource {
    /**
     * Identity markers for the slot; their empty runnables are not what this class executes.
     */
    public static final FutureTask<Object> FINISHED;
    public static final FutureTask<Object> DISPOSED;

    static {
        FINISHED =
                new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
        DISPOSED =
                new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    }

    public final Runnable runnable;
    /**
     * Thread inside call(), or null; lets a cancel coming from that same thread skip interrupting
     * itself.
     */
    public Thread runner;

    public DisposableRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object call() {
        Future<Object> f = FINISHED;
        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            // Stored even when the task throws, so later dispose() and setFuture() calls return
            // without cancelling anything.
            lazySet(f);
            runner = null;
        }
        return null;
    }

    @Override
    public void dispose() {
        for (; ; ) {
            Future<?> current = get();
            if (current == FINISHED) {
                return;
            } else if (current == DISPOSED) {
                return;
            }

            Future<?> next = DISPOSED;
            // A concurrent call() or setFuture() changing the slot fails this compare-and-set and
            // the loop retries.
            if (compareAndSet(current, next)) {
                if (current != null) {
                    // Null when disposed before any Future was set; interrupts only if another
                    // thread is disposing.
                    current.cancel(runner != Thread.currentThread());
                }
                return;
            }
        }
    }

    public final void setFuture(Future<?> f) {
        for (; ; ) {
            Future<?> a = get();
            if (a == FINISHED) {
                return;
            }
            if (a == DISPOSED) {
                f.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(a, f)) {
                return;
            }
        }
    }
}
