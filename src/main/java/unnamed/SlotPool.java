/*
 * Pool of slots for a shared flow, with subclasses supplying slot and array creation. acquire and
 * release change the count of taken slots under this object's lock. getSharedFlow lazily creates a
 * flow carrying that count, which acquire and release adjust after leaving the lock. The array
 * grows by doubling, and index marks where the next search for a free slot begins.
 */
package unnamed;

import java.util.Arrays;

public abstract class SlotPool {
    public int size;
    public Slot[] slots;
    public SharedFlowImpl sharedFlow;
    public int index;

    public final Slot acquire() {
        Slot slot;
        SharedFlowImpl sharedFlow;

        synchronized (this) {
            Slot[] slots = this.slots;
            // The array is created on first use. When every entry is taken (size reaches length)
            // it doubles, which guarantees the search below finds a free slot. Example: a full
            // array of 2 grows to 4, and the new entries are filled lazily.
            if (slots == null) {
                slots = allocateArray();
                this.slots = slots;
            } else if (this.size >= slots.length) {
                Object[] copyOf = Arrays.copyOf(slots, slots.length * 2);
                this.slots = (Slot[]) copyOf;
                slots = (Slot[]) copyOf;
            }

            // The search starts at index and wraps to 0 at the end; empty entries get a fresh slot
            // from allocate.
            int i = this.index;
            while (true) {
                Slot candidate = slots[i];
                if (candidate == null) {
                    candidate = allocate();
                    slots[i] = candidate;
                }
                i++;
                if (i >= slots.length) {
                    i = 0;
                }

                // tryAcquire decides whether the slot is free; a taken slot moves the search on.
                if (!candidate.tryAcquire(this)) {
                    continue;
                }

                // index is set just past the chosen slot, so the next search starts there.
                this.index = i;
                this.size++;
                sharedFlow = this.sharedFlow;
                slot = candidate;
                break;
            }
        }

        // The count flow, if one was created, is updated outside the lock.
        if (sharedFlow != null) {
            sharedFlow.updateSubscriptionCount(1);
        }

        return slot;
    }

    public abstract Slot allocate();

    public abstract Slot[] allocateArray();

    public final void release(Slot slot) {
        SharedFlowImpl sharedFlow;
        Continuation[] resumes;

        synchronized (this) {
            // Each release must pair with an earlier acquire of the same slot, as size is
            // decremented unconditionally.
            this.size--;
            sharedFlow = this.sharedFlow;
            // Once no slot is taken, the search start returns to 0.
            if (this.size == 0) {
                this.index = 0;
            }

            slot.getClass();
            // Continuations are gathered under the lock but resumed after leaving it, so resumed
            // code does not run inside this pool's monitor.
            resumes = slot.collectContinuations(this);
        }

        for (Continuation continuation : resumes) {
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        }

        if (sharedFlow != null) {
            sharedFlow.updateSubscriptionCount(-1);
        }
    }

    public final SharedFlowImpl getSharedFlow() {
        SharedFlowImpl sharedFlow;

        synchronized (this) {
            // The flow is created on the first call only, and later calls return the same one.
            sharedFlow = this.sharedFlow;
            if (sharedFlow == null) {
                int size = this.size;
                sharedFlow = new SharedFlowImpl(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
                // It is seeded with the count read under the same lock, so it starts at the
                // current number of taken slots before any later acquire or release adjusts it.
                sharedFlow.tryEmit(Integer.valueOf(size));
                this.sharedFlow = sharedFlow;
            }
        }

        return sharedFlow;
    }
}
