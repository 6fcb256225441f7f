/*
 * Queues tasks in a chain of segments, with a single field pointing at the current one. That field
 * is read and replaced only through Unsafe, using an offset resolved once in the static block.
 * Offer, poll and close each read the current segment and act on it. When the segment cannot serve
 * the request, they compare-and-swap the field to segment.next() and retry, so no lock is taken.
 */
package unnamed;

import sun.misc.Unsafe;

public class LockFreeTaskQueue {
    public static final long stateOffset;
    /**
     * Starts as Segment(8, false); after construction it changes only through the Unsafe calls at
     * stateOffset.
     */
    private volatile Object _cur$volatile = new Segment(8, false);

    static {
        try {
            // The field is looked up by name, so it must keep its name.
            stateOffset = UnsafeAccess.UNSAFE.objectFieldOffset(LockFreeTaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable thrown) {
            // A static initializer cannot throw a checked exception, so sneakyThrow rethrows the
            // lookup failure unchecked, and loading the class fails.
            throw sneakyThrow(thrown);
        }
    }

    public final boolean offer(Runnable runnable) {
        while (true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = stateOffset;
            Segment segment = (Segment) unsafe.getObjectVolatile(this, offset);
            // Code 0 means the task was stored; code 1 makes this loop advance to the next
            // segment; code 2 rejects the task; any other code retries against a fresh read.
            int iOffer = segment.offer(runnable);
            if (iOffer == 0) {
                return true;
            }
            if (iOffer != 1) {
                if (iOffer != 2) {
                    continue;
                }
                return false;
            }
            // Move on to the next segment and retry.
            Segment next = segment.next();
            Unsafe casUnsafe;
            // The CAS loop ends when this thread's swap succeeds or when another thread has
            // already replaced the segment; either way the outer loop then rereads the current
            // segment.
            do {
                casUnsafe = UnsafeAccess.UNSAFE;
            } while (!casUnsafe.compareAndSwapObject(this, stateOffset, segment, next)
                    && casUnsafe.getObjectVolatile(this, offset) == segment);
        }
    }

    /**
     * Returns only once the current segment reports isClosed(); each segment found open is swapped
     * out for its next().
     */
    public final void close() {
        while (true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = stateOffset;
            Segment segment = (Segment) unsafe.getObjectVolatile(this, offset);
            if (segment.isClosed()) {
                return;
            }
            Segment next = segment.next();
            while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, stateOffset, segment, next)
                    && UnsafeAccess.UNSAFE.getObjectVolatile(this, offset) == segment) {
            }
        }
    }

    public final int size() {
        Segment segment = (Segment) UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset);
        // Counts only the current segment's packed state, not later segments; for example head
        // 0x3ffffffe and tail 1 give (1 - 0x3ffffffe) masked to 30 bits, which is 3, so the
        // wraparound still yields the right count.
        long state = UnsafeAccess.UNSAFE.getLongVolatile(segment, Segment.stateOffset);
        // tail index (bits 30..59) minus head index (bits 0..29), masked to 30 bits
        return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
    }

    public final Object poll() {
        while (true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = stateOffset;
            Segment segment = (Segment) unsafe.getObjectVolatile(this, offset);
            // Any value other than CLOSED is returned to the caller as is; only CLOSED moves the
            // queue on to the next segment.
            Object objPoll = segment.poll();
            if (objPoll != Segment.CLOSED) {
                return objPoll;
            }
            Segment next = segment.next();
            while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, stateOffset, segment, next)
                    && UnsafeAccess.UNSAFE.getObjectVolatile(this, offset) == segment) {
            }
        }
    }

    /**
     * The unchecked cast to the inferred type T lets the compiler accept a checked throwable here;
     * the RuntimeException return type only allows callers to write throw sneakyThrow(...), since
     * the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
