/*
 * Wraps a task for an Android Handler: dispose removes this wrapper from the handler's queue, and
 * any throwable the task raises goes to RxJavaPlugins.onError instead of propagating.
 */
package unnamed;

import android.os.Handler;

import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerDisposableTask implements Runnable, DisposableResource {
    public final Handler handler;
    public final Runnable task;

    public HandlerDisposableTask(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void dispose() {
        // Removes only postings of this wrapper, not postings of the bare task.
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        try {
            task.run();
        } catch (Throwable e) {
            RxJavaPlugins.onError(e);
        }
    }
}
