/*
 * Wraps a ListenableFuture and passes each overridden call, toString included, straight to it, so
 * callers see the delegate's state and results. The overrides use the stored field directly, and
 * delegate() returns that same object for any inherited method. The constructor rejects a null
 * delegate with NullPointerException.
 */
package unnamed;

import com.google.common.util.concurrent.ForwardingListenableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingFuture extends ForwardingListenableFuture {
	public final ListenableFuture delegate;

	public ForwardingFuture(ListenableFuture _delegate) {
		// Failing at construction means no later call needs its own null check.
		delegate = Objects.requireNonNull(_delegate);
	}

	@Override
	protected final ListenableFuture delegate() {
		return delegate;
	}

	@Override
	public final void addListener(Runnable listener, Executor executor) {
		delegate.addListener(listener, executor);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		return delegate.cancel(mayInterruptIfRunning);
	}

	@Override
	public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return delegate.get(timeout, unit);
	}



    

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
        
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
        
    }

    @Override
    public final String toString() {
        // Logs and messages therefore show the wrapped future, not this wrapper.
        return delegate.toString();
        
    }

	@Override
	public final Object get() throws InterruptedException, ExecutionException {
		return delegate.get();
	}
  
}
