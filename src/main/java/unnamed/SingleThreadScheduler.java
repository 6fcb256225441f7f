/*
 * Runs tasks on one ScheduledExecutorService thread built from a shared factory at construction.
 * a() wraps that executor in an o54 worker, and c() submits a task now or after a delay, returning
 * a dw3 handle that holds its Future. If the executor rejects the task, the error goes to tm5.G
 * and the shared d51.INSTANCE is returned instead.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A scheduler that runs its tasks on a single shared thread.
 */
public final class SingleThreadScheduler extends hw3 {

    // Shut down at once in the static block; it never runs tasks.
    public static final ScheduledExecutorService placeholderExecutor = Executors.newScheduledThreadPool(0);
    public static final zs3 threadFactory;

    public final AtomicReference executor = new AtomicReference();

    static {
        placeholderExecutor.shutdown();

        // Thread priority, clamped to the range 1..10.
        int priority = Integer.getInteger("rx2.single-priority", 5);
        // Clamps the configured value, so 15 becomes 10 and 0 becomes 1, keeping it within Java's
        // thread priority range.
        priority = Math.max(1, Math.min(10, priority));
        threadFactory = new zs3(priority, "RxSingleScheduler", true);
    }

    public SingleThreadScheduler() {
        ScheduledExecutorService e = Executors.newScheduledThreadPool(1, threadFactory);
        // The pool is recorded in mw3.d only when mw3.a is set and the executor really is a
        // ScheduledThreadPoolExecutor.
        if (mw3.a && e instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor poolExecutor = (ScheduledThreadPoolExecutor) e;
            mw3.d.put(poolExecutor, e);
        }
        executor.lazySet(e);
    }

    @Override
    public final gw3 a() {
        return new o54((ScheduledExecutorService) executor.get());
    }

    @Override
    public final oy0 c(Runnable run, long delay, TimeUnit unit) {
        mm4.C(run, "run is null");
        dw3 task = new dw3(run);

        AtomicReference<ScheduledExecutorService> atomicReference = executor;

        try {
            Future<?> f;
            // A zero or negative delay, such as 0 or -5, skips scheduling and submits the task for
            // immediate execution.
            if (delay <= 0) {
                f = atomicReference.get().submit(task);
            } else {
                f = atomicReference.get().schedule(task, delay, unit);
            }
            // The Future is handed to the task wrapper before the wrapper is returned to the
            // caller.
            task.a(f);
            return task;
        } catch (RejectedExecutionException ex) {
            tm5.G(ex);
            return d51.INSTANCE;
        }
    }
}
