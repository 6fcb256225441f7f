/*
 * Notifier that defers each new value by delayMillis on the given Handler and keeps only the
 * latest scheduled value as pending. dispatchValue hands a value straight to the base notifier's
 * newValue with no delay.
 */
package unnamed;

import android.os.Handler;

import com.smaato.sdk.core.util.Objects;

public final class DelayedValueNotifier extends com.smaato.sdk.core.util.notifier.a {

    public final Handler handler;

    public final HandlerConsumer postAction;
    public final long delayMillis;

    public ValueTask pending;

    public DelayedValueNotifier(Object initialValue, long delayMillis, Handler handler) {
        super(initialValue);
        this.handler = Objects.requireNonNull(handler);
        this.delayMillis = delayMillis;
        postAction = new HandlerConsumer(7, this, handler);
    }

    public final void dispatchValue(Object value) {
        super.newValue(value);
    }

    @Override
    public final void newValue(Object value) {
        // Holding the lock on the inherited field a makes cancelling the old task and posting the
        // new one a single step, so pending always names the last posted task.
        synchronized (a) {
            // drop the previously scheduled value before scheduling this one
            Objects.onNotNull(pending, postAction);
            pending = new ValueTask(7, this, value);
            handler.postDelayed(pending, delayMillis);
        }
    }
}
