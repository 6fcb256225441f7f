/*
 * Resumption frame for SuspendWorker.execute: invokeSuspend records the resumed result, sets the
 * sign bit 0x80000000 in flags, then re-enters execute with this frame, leaving label for execute
 * to read.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;
    public int flags;
    public final SuspendWorker owner;

    public SuspendContinuation2(SuspendWorker owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= 0x80000000;
        return owner.execute(this);
    }
}
