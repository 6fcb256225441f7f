/*
 * Implements the atomic primitives of QueueSynchronizerBase with five reflective field updaters
 * passed in by the caller, one per field of the queue and task nodes. The compare-and-set methods
 * return true on success and false only once the field is seen holding something other than the
 * expected value. The setters use lazySet, an ordered write without a full fence.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterQueueSync extends QueueSynchronizerBase {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater tailUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    /**
     * The parameter order (thread, next, tail, head, state) differs from the field order, so
     * callers must pass the updaters in this order.
     */
    public AtomicUpdaterQueueSync(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater tailUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater){
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.tailUpdater = tailUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
    }

    @Override
    public final boolean casHead(QueueNode node, WaiterNode expected, WaiterNode update) {
        // A failed compareAndSet is retried while the field still holds expected, so false means
        // another value was really observed.
        while (!this.headUpdater.compareAndSet(node, expected, update)) {
            if (this.headUpdater.get(node) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casState(QueueNode node, Object expected, Object update) {
        while (!this.stateUpdater.compareAndSet(node, expected, update)) {
            if (this.stateUpdater.get(node) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casTail(QueueNode node, TaskNode expected, TaskNode update) {
        while (!this.tailUpdater.compareAndSet(node, expected, update)) {
            if (this.tailUpdater.get(node) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setNext(TaskNode taskNode, TaskNode next) {
        // lazySet makes the write visible later without blocking, which is enough when the link is
        // published by a following CAS.
        this.nextUpdater.lazySet(taskNode, next);
    }

    @Override
    public final void setThread(TaskNode taskNode, Thread thread) {
        this.threadUpdater.lazySet(taskNode, thread);
    }
}
