/*
 * Maps each upstream item to a MaybeSource, subscribes a ConcatInnerObserver to it, and relays
 * values placed in the shared queue to the downstream within the amount it has requested. The
 * object itself, as an AtomicInteger, is the drain work counter: only the caller that raises it
 * from zero runs drainLoop, and later callers just bump it so the loop makes another pass. The
 * active counter starts at one for the upstream and rises for each inner source, so completion is
 * sent only once everything has finished and the queue is empty. Errors gather in one collector
 * and end the stream on the next drain.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ConcatMaybeSubscriber
        extends AtomicInteger
        implements DownstreamSubscriber, Subscription2 {

    public final DownstreamSubscriber downstream;

    public final Function2 mapper;

    public final AtomicLong requested;

    public final DisposableSet disposables;

    public final ErrorCollector errors;

    public final AtomicReference queue;

    public final AtomicInteger active;

    public Subscription2 upstream;

    public volatile boolean cancelled;

    public ConcatMaybeSubscriber(DownstreamSubscriber downstream, Function2 mapper) {
        this.downstream = downstream;

        this.mapper = mapper;
        this.requested = new AtomicLong();
        this.disposables = new DisposableSet(0);
        this.errors = new ErrorCollector();
        // The initial one stands for the upstream; its onError or onComplete takes it back.
        this.active = new AtomicInteger(1);
        this.queue = new AtomicReference<>();
    }

    @Override
    public final void onSubscribe(Subscription2 s) {
        if (SubscriptionHelper.validateSubscription(upstream, s)) {
            upstream = s;
            downstream.onSubscribe(this);
            // Upstream is asked for everything at once; backpressure applies only on the
            // downstream side, through requested.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onNext(Object t) {
        MaybeSource source;
        try {
            Object o = mapper.apply(t);
            ObjectHelper.requireNonNull(o, "The mapper returned a null MaybeSource");
            source = (MaybeSource) o;
        }
        catch (Throwable e) {
            // Fatal errors are rethrown; anything else cancels upstream and is reported through
            // onError like an upstream failure.
            CoroutineLauncher.throwIfFatal(e);
            upstream.cancel();
            onError(e);
            return;
        }

        // Raised before subscribing, so the count already includes this source by the time it can
        // signal.
        active.getAndIncrement();

        ConcatInnerObserver inner = new ConcatInnerObserver(this);
        // When cancelled, or when the set does not accept the observer, the source is never
        // subscribed.
        if (!cancelled && disposables.add(inner)) {
            source.subscribe(inner);
        }
    }

    @Override
    public final void onError(Throwable t) {
        active.decrementAndGet();
        // When the collector accepts the error, all inner sources are disposed and drain delivers
        // it; otherwise it goes to the global plugin hook.
        if (ExceptionHelper.addThrowable(errors, t)) {
            disposables.dispose();
            drain();
        } else {
            PluginHooks.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        active.decrementAndGet();
        drain();
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validateRequest(n)) {
            BackpressureHelper.add(requested, n);
            drain();
        }
    }

    @Override
    public final void cancel() {
        // Set first so that drainLoop and onNext see it and stop.
        cancelled = true;
        upstream.cancel();
        disposables.dispose();
    }

    public final void drain() {
        // Concurrent callers only increment the counter, which makes the running loop go round
        // again instead of entering twice.
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

    // Emits queued values while there is demand and finishes once no inner source is active.
    public final void drainLoop() {
        final DownstreamSubscriber downstream = this.downstream;
        final AtomicInteger active = this.active;
        final AtomicReference queue = this.queue;

        int missed = 1;

        for (; ; ) {

            long r = requested.get();
            long e = 0L;

            // Emits until the count e reaches the demand r read at the start of the pass; for
            // example, with r=3, two queued values and active above zero, it emits 2 and then
            // breaks on empty.
            while (e != r) {
                if (cancelled) {
                    clearQueue();
                    return;
                }

                if (errors.get() != null) {
                    Throwable ex = ExceptionHelper.terminate(errors);
                    clearQueue();
                    downstream.onError(ex);
                    return;
                }

                // Active is read before polling, so zero here means no inner source can add a
                // value after this poll.
                boolean d = active.get() == 0;

                SpscArrayQueue q = (SpscArrayQueue) queue.get();

                Object v = q != null ? q.poll() : null;
                boolean empty = v == null;

                // Terminating the collector here makes an error recorded late still win over
                // completion.
                if (d && empty) {
                    Throwable ex = ExceptionHelper.terminate(errors);
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }
                    return;
                }

                if (empty) {
                    break;
                }

                downstream.onNext(v);

                e++;
            }

            // With demand used up, terminal states are still checked so an error or completion is
            // not held back waiting for a request.
            if (e == r) {
                if (cancelled) {
                    clearQueue();
                    return;
                }

                if (errors.get() != null) {
                    Throwable ex = ExceptionHelper.terminate(errors);
                    clearQueue();
                    downstream.onError(ex);
                    return;
                }

                boolean d = active.get() == 0;

                SpscArrayQueue q = (SpscArrayQueue) queue.get();

                boolean empty = q == null || q.isEmpty();

                if (d && empty) {
                    Throwable ex = ExceptionHelper.terminate(errors);
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }
                    return;
                }
            }

            if (e != 0) {
                BackpressureHelper.produced(requested, e);
            }

            // Subtracts the passes handled; a nonzero result means drain was called during this
            // pass, so the loop runs again.
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Does nothing when no queue has been created yet.
     */
    public final void clearQueue() {
        SpscArrayQueue q = (SpscArrayQueue) queue.get();
        if (q != null) {
            q.clear();
        }
    }

    /**
     * Creates the queue lazily; compareAndSet keeps a single instance when two threads race, and
     * the losing thread loops and returns the winner's queue.
     */
    public final SpscArrayQueue getOrCreateQueue() {
        for (; ; ) {
            SpscArrayQueue q = (SpscArrayQueue) queue.get();
            if (q != null) {
                return q;
            }

            q = new SpscArrayQueue(BufferDefaults.bufferSize);

            if (queue.compareAndSet(null, q)) {
                return q;
            }
        }
    }
}
