/*
 * Exposes an inner future while holding its owning Completer only weakly. Every method delegates
 * to the inner future. cancel also, when cancellation succeeded and the completer is still
 * reachable, clears the completer's tag and future and sets its cancellation future.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCancelableFuture implements ListenableFuture {
    /**
     * Weak so this future does not keep the completer alive; once it is collected, cancel only
     * cancels the inner future.
     */
    public final WeakReference ownerRef;
    public final InnerFuture syncFuture = new InnerFuture(this);

    public WeakCancelableFuture(final Completer owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void addListener(final Runnable r, final Executor executor) {
        this.syncFuture.addListener(r, executor);
    }

    @Override
    public final boolean cancel(final boolean b) {
        // Taking a strong local reference first keeps the completer reachable for the cleanup
        // below.
        final Completer owner = (Completer) ownerRef.get();
        final boolean cancel = syncFuture.cancel(b);

        if (cancel && owner != null) {
            owner.tag = null;
            owner.future = null;
            owner.cancellationFuture.set(null);
        }

        return cancel;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.syncFuture.get();
    }

    @Override
    public final Object get(final long duration, final TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.syncFuture.get(duration, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        // Cancelled means the inner future's stored value is a Cancellation object, read directly
        // from its field.
        return this.syncFuture.value instanceof Cancellation;
    }

    @Override
    public final boolean isDone() {
        return this.syncFuture.isDone();
    }

    @Override
    public final String toString() {
        return this.syncFuture.toString();
    }
}
