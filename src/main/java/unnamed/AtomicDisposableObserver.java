/*
 * Observes a single-result source in one of two modes fixed by the constructor. In kind 0 it
 * relays one onComplete or onError to a ResultObserver, holding the upstream Disposable in its own
 * reference slot and swapping in DisposableRefs.DISPOSED so only the first terminal signal passes.
 * In kind 1 it is one inner observer of a MergeSubscriber: values, completion and errors update
 * the parent's active count, queue and error holder. The parent's atomic integer serves as an
 * emission counter, and only a thread that takes it from 0 signals downstream directly.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposableObserver extends AtomicReference implements Disposable, ResultObserver {
    /**
     * Set to 0 by the ResultObserver constructor and 1 by the MergeSubscriber one; dispose,
     * onComplete, onError and toString branch on it.
     */
    public final int kind;
    /**
     * Typed Object because it holds a ResultObserver in kind 0 and a MergeSubscriber in kind 1.
     */
    public final Object downstream;

    public AtomicDisposableObserver(ResultObserver observer) {
        super();
        this.kind = 0;
        this.downstream = observer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        DisposableRefs.setOnce(this, disposable);
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                DisposableRefs.dispose(this);
                return;
            default:
                DisposableRefs.dispose(this);
                return;
        }
    }

    @Override
    public final void onComplete() {
        int kind = this.kind;
        Object downstream = this.downstream;
        switch (kind) {
            case 0:
                {
                    Object o = get();
                    DisposableRefs disposed = DisposableRefs.DISPOSED;
                    if (o != disposed) {
                        // getAndSet lets exactly one terminal call win: a racing onComplete or
                        // onError gets DISPOSED back and does nothing; null comes back if
                        // onSubscribe never ran.
                        Disposable andSet = (Disposable) getAndSet(disposed);
                        if (andSet != disposed) {
                            // finally disposes the upstream even if the downstream callback
                            // throws.
                            try {
                                ((ResultObserver) downstream).onComplete();
                            } finally {
                                if (andSet != null) {
                                    andSet.dispose();
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    MergeSubscriber parent = (MergeSubscriber) downstream;
                    AtomicInteger active = parent.active;
                    // Removing this inner observer from the parent's set first means a later
                    // set.dispose no longer reaches it.
                    parent.set.delete(this);
                    if (parent.get() == 0) {
                        int last = 0;
                        // Winning the 0-to-1 switch on the parent's counter gives this thread sole
                        // right to signal downstream; otherwise it just decrements active and asks
                        // the parent to drain.
                        if (parent.compareAndSet(0, 1)) {
                            int last1 = active.decrementAndGet() == 0 ? 1 : last;
                            ValueQueue queue = (ValueQueue) parent.queue.get();
                            // Example: with one source left, active drops from 1 to 0 so last1 is
                            // 1; with no queued values the stream ends, with onError if
                            // ErrorHolders.terminate yields an error, otherwise onComplete.
                            if (last1 != 0 && (queue == null || queue.isEmpty())) {
                                Throwable e = ErrorHolders.terminate(parent.errors);
                                ValueSubscriber actual = parent.downstream;
                                if (e != null) {
                                    actual.onError(e);
                                    return;
                                }
                                actual.onComplete();
                                return;
                            }
                            // Releasing the counter; a nonzero result means other work arrived
                            // meanwhile, so drainLoop runs here.
                            if (parent.decrementAndGet() == 0) {
                                return;
                            }
                            parent.drainLoop();
                            return;
                        }
                    }
                    active.decrementAndGet();
                    parent.drain();
                    return;
                }
        }
    }

    @Override
    public final void onError(Throwable e) {
        int kind = this.kind;
        Object downstream = this.downstream;
        switch (kind) {
            case 0:
                {
                    // A null error is replaced so the downstream always receives a non-null
                    // Throwable.
                    Throwable error = e == null
                            ? new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
                            : e;
                    Object o = get();
                    DisposableRefs disposed = DisposableRefs.DISPOSED;
                    if (o != disposed) {
                        Disposable andSet = (Disposable) getAndSet(disposed);
                        if (andSet != disposed) {
                            try {
                                ((ResultObserver) downstream).onError(error);
                            } finally {
                                if (andSet != null) {
                                    andSet.dispose();
                                }
                            }
                            return;
                        }
                    }
                    // Reached when already terminated; the error cannot go downstream, so it is
                    // passed to GlobalErrors.report.
                    GlobalErrors.report(e);
                    return;
                }
            default:
                {
                    MergeSubscriber parent = (MergeSubscriber) downstream;
                    DisposableSet set = parent.set;
                    set.delete(this);
                    // When the error is accepted into the parent's errors, the whole merge is torn
                    // down: upstream is cancelled and every remaining inner observer disposed
                    // before draining delivers the error; if addError returns false the error is
                    // reported globally instead.
                    if (ErrorHolders.addError(parent.errors, e)) {
                        parent.upstream.cancel();
                        set.dispose();
                        parent.active.decrementAndGet();
                        parent.drain();
                    } else {
                        GlobalErrors.report(e);
                    }
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object o) {
        MergeSubscriber parent = (MergeSubscriber) this.downstream;
        parent.set.delete(this);
        if (parent.get() == 0) {
            int last = 0;
            if (parent.compareAndSet(0, 1)) {
                if (parent.active.decrementAndGet() == 0) {
                    last = 1;
                }
                // With outstanding request the value goes straight downstream and
                // RequestCounters.produced consumes one unit, unless this was the last source with
                // nothing queued, in which case the stream terminates at once.
                if (parent.requested.get() != 0L) {
                    parent.downstream.onNext(o);
                    ValueQueue queue = (ValueQueue) parent.queue.get();
                    if (last != 0 && (queue == null || queue.isEmpty())) {
                        Throwable e = ErrorHolders.terminate(parent.errors);
                        ValueSubscriber actual = parent.downstream;
                        if (e != null) {
                            actual.onError(e);
                            return;
                        }
                        actual.onComplete();
                        return;
                    }
                    RequestCounters.produced(parent.requested, 1L);
                } else {
                    // Without request the value is queued; the queue is locked because other inner
                    // observers may offer into it from other threads.
                    ValueQueue queue = parent.getOrCreateQueue();
                    synchronized (queue) {
                        queue.offer(o);
                    }
                }
                if (parent.decrementAndGet() == 0) {
                    return;
                }
                parent.drainLoop();
                return;
            }
        }
        // Slow path when another thread holds the counter: queue the value, then getAndIncrement;
        // only a caller that found 0 runs drainLoop, others leave the value for the current owner.
        ValueQueue queue = parent.getOrCreateQueue();
        synchronized (queue) {
            queue.offer(o);
        }
        parent.active.decrementAndGet();
        if (parent.getAndIncrement() != 0) {
            return;
        }
        parent.drainLoop();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Kind 0 wraps the AtomicReference text, which shows the held Disposable, in the
                // class's simple name.
                return Strings.concat(AtomicDisposableObserver.class.getSimpleName(), "{", super.toString(), "}");
            default:
                return super.toString();
        }
    }

    public AtomicDisposableObserver(MergeSubscriber parent) {
        super();
        this.kind = 1;
        this.downstream = parent;
    }
}
