/*
 * Sits between an upstream and a downstream subscriber and serializes what reaches downstream,
 * using its own AtomicInteger value as the work counter. onNext forwards an item only when no
 * other signal is in flight. A terminal signal is delivered once, by whichever call finds the
 * counter at zero or sees it raised while it was emitting. Errors are pooled in an ErrorCollector,
 * and done is set by either terminal event. The object is also the Subscription given to
 * downstream, so requests made before upstream arrives are accumulated and flushed in onSubscribe.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The inherited int is the counter: 0 means idle; a nonzero value means an onNext is emitting or a
 * terminal signal has been claimed.
 */
public final class DrainingSubscriber extends AtomicInteger implements DownstreamSubscriber, Subscription2 {
    public volatile boolean done;
    public final DownstreamSubscriber downstream;
    public final ErrorCollector errors;
    public final AtomicLong requested;
    public final AtomicReference upstream;
    public final AtomicBoolean subscribed = new AtomicBoolean();

    public DrainingSubscriber(DownstreamSubscriber downstreamSubscriber) {
        this.downstream = downstreamSubscriber;
        this.errors = new ErrorCollector();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference();
    }

    @Override // unnamed.Subscription2
    public final void cancel() {
        // Once a terminal event has arrived, cancel no longer touches upstream.
        if (!this.done) {
            SubscriptionUtil.cancelUpstream(this.upstream);
        }
    }

    @Override // unnamed.DownstreamSubscriber
    public final void onComplete() {
        this.done = true;
        DownstreamSubscriber downstreamSubscriber = this.downstream;
        ErrorCollector errorCollector = this.errors;
        // Only a caller that moves the counter from 0 emits the terminal signal; if an onNext is
        // running, it sees this increment when it decrements and emits it instead.
        if (getAndIncrement() == 0) {
            Throwable b = ErrorUtil.takeError(errorCollector);
            if (b != null) {
                downstreamSubscriber.onError(b);
            } else {
                downstreamSubscriber.onComplete();
            }
        }
    }

    @Override // unnamed.DownstreamSubscriber
    public final void onError(Throwable th) {
        this.done = true;
        DownstreamSubscriber downstreamSubscriber = this.downstream;
        ErrorCollector errorCollector = this.errors;
        // If the collector refuses the error, it goes to PluginHooks.reportError rather than
        // downstream.
        if (ErrorUtil.addError(errorCollector, th)) {
            if (getAndIncrement() == 0) {
                downstreamSubscriber.onError(ErrorUtil.takeError(errorCollector));
            }
        } else {
            PluginHooks.reportError(th);
        }
    }

    @Override // unnamed.DownstreamSubscriber
    public final void onNext(Object obj) {
        // The CAS from 0 to 1 claims emission; if a terminal signal already holds the counter, the
        // item is dropped.
        if (get() == 0 && compareAndSet(0, 1)) {
            DownstreamSubscriber downstreamSubscriber = this.downstream;
            downstreamSubscriber.onNext(obj);
            // A nonzero result means a terminal call arrived during emission and skipped delivery,
            // so it is delivered here; e.g. 1 during onNext, onComplete raises it to 2, and the
            // decrement to 1 leads to onComplete.
            if (decrementAndGet() != 0) {
                Throwable b = ErrorUtil.takeError(this.errors);
                if (b != null) {
                    downstreamSubscriber.onError(b);
                } else {
                    downstreamSubscriber.onComplete();
                }
            }
        }
    }

    @Override // unnamed.DownstreamSubscriber
    public final void onSubscribe(Subscription2 subscription2) {
        if (this.subscribed.compareAndSet(false, true)) {
            // Downstream receives this before upstream is stored, so requests it makes here go
            // into requested and are flushed just below.
            this.downstream.onSubscribe(this);
            if (SubscriptionUtil.trySet(this.upstream, subscription2)) {
                // getAndSet(0) takes the accumulated amount exactly once, so nothing is requested
                // twice.
                long andSet = this.requested.getAndSet(0L);
                if (andSet != 0) {
                    subscription2.request(andSet);
                    return;
                }
                return;
            }
            return;
        }
        // On a second onSubscribe, the new subscription and the existing upstream are both
        // cancelled, and downstream gets a protocol error.
        subscription2.cancel();
        cancel();
        onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
    }

    @Override // unnamed.Subscription2
    public final void request(long j) {
        // Zero or negative amounts cancel the subscription and raise an error instead of being
        // forwarded.
        if (j <= 0) {
            cancel();
            onError(new IllegalArgumentException(StringFormats.joinValue(j, "§3.9 violated: positive request amount required but it was ")));
            return;
        }
        AtomicReference atomicReference = this.upstream;
        Subscription2 subscription2 = (Subscription2) atomicReference.get();
        if (subscription2 != null) {
            subscription2.request(j);
            return;
        }
        if (SubscriptionUtil.isValidRequest(j)) {
            AtomicLong atomicLong = this.requested;
            RequestCounter.add(atomicLong, j);
            // Upstream is re-read after adding, because onSubscribe may have drained requested
            // between the first read and the add; getAndSet lets only one side forward the amount.
            Subscription2 subscription22 = (Subscription2) atomicReference.get();
            if (subscription22 != null) {
                long andSet = atomicLong.getAndSet(0L);
                if (andSet != 0) {
                    subscription22.request(andSet);
                }
            }
        }
    }
}
