/*
 * Implements AtomicHelper's compare-and-set and get-and-clear operations by locking the object
 * whose field changes. Each check and write therefore happens as one step for threads that also
 * use this helper.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzcu;

/**
 * Using synchronized as a way to emulate the atomicity and volatility provided by
 * {@code java.util.concurrent.atomic.AtomicReferenceFieldUpdater}.
 */
public final class SynchronizedAtomicHelper extends AtomicHelper {
    /**
     * setThread and setNext are plain field writes and take no lock.
     */
    @Override public void setThread(Node node, Thread thread) {
        node.thread = thread;
    }

    @Override public void setNext(Node node, Node next) {
        node.next = next;
    }

    /**
     * The check uses reference identity: the swap happens only when the current value is the very
     * object passed as expect. A false result leaves the field unchanged.
     */
    @Override public boolean casWaiter(zzcu future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.b != expect) {
                return false;
            }
            future.b = update;
            return true;
        }
    }

    /**
     * Works the same way as casWaiter but locks the holder; casNext below applies the same check
     * to the holder's next link.
     */
    @Override public boolean casValue(Holder2 holder, Object expect, Object update) {
        synchronized (holder) {
            if (holder.value != expect) {
                return false;
            }
            holder.value = update;
            return true;
        }
    }

    @Override public boolean casNext(Holder2 holder, Node expect, Node update) {
        synchronized (holder) {
            if (holder.next != expect) {
                return false;
            }
            holder.next = update;
            return true;
        }
    }

    @Override
    public Waiter getAndUnsetWaiter(zzcu future) {
        // Swaps in Waiter.NONE and returns the previous value. If the field already holds NONE, it
        // is left as is and NONE is returned, so the caller can tell that nothing was taken.
        Waiter empty = Waiter.NONE;
        Waiter returnedValue;
        synchronized (future) {
            returnedValue = future.b;
            if (returnedValue != empty) {
                future.b = empty;
            }
        }
        return returnedValue;
    }

    @Override
    public Node getAndUnsetNext(zzcu node) {
        // Works like getAndUnsetWaiter, but on the Node field, with Node.NONE as the empty marker.
        Node empty = Node.NONE;
        Node returnedValue;
        synchronized (node) {
            returnedValue = node.c;
            if (returnedValue != empty) {
                node.c = empty;
            }
        }
        return returnedValue;
    }
}
