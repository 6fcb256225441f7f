/*
 * A task with a nanos deadline that can be added to a DelayedQueue and later disposed. _heap holds
 * either the owning queue or the DISPOSED marker. Once that marker is set, setHeap fails its
 * requirement check and tryScheduleAt returns 2. Both tryScheduleAt and dispose lock the task
 * before they lock the queue.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Disposable {
	public long nanos;
	private volatile Object _heap;

	public int index;

	public DelayedTask(long nanos) {
		this.nanos = nanos;
		this.index = -1;
	}

	@Override
	public int compareTo(Object other) {
		// Ordering uses the sign of the difference, so deadlines still compare correctly after
		// long overflow, as long as they are within half the long range of each other.
		long diff = this.nanos - ((DelayedTask) other).nanos;
		if (diff > 0) return 1;
		if (diff < 0) return -1;
		return 0;
	}

	@Override
	public String toString() {
		return TextBuilders.appendAndClose(new StringBuilder("Delayed[nanos="), this.nanos, ']');
	}

	public void setHeap(DelayedQueue heap) {
		boolean allowed;
		if (this._heap != DelayedTaskMarkers.DISPOSED) {
			allowed = true;
		} else {
			allowed = false;
		}
		if (allowed) {
			this._heap = heap;
		} else {
			Checks.requireFailed("Failed requirement.");
		}
	}

	// 0: scheduled, 1: event loop completed, 2: task already disposed
	public final int tryScheduleAt(long now, DelayedQueue queue, LoopScheduler loop) {
		DelayedTask[] tasks;
		DelayedTask firstTask;
		synchronized (this) {
			if (this._heap == DelayedTaskMarkers.DISPOSED) {
				return 2;
			}
			synchronized (queue) {
				tasks = queue.heap;
				if (tasks != null) {
					firstTask = tasks[0];
				} else {
					firstTask = null;
				}
				int completedFlag = LoopScheduler.COMPLETED_FLAG;
				// Only a completed flag equal to 1 refuses scheduling; then 1 is returned and
				// nothing is added.
				if (UnsafeAccess.UNSAFE.getIntVolatile(loop, LoopScheduler.COMPLETED_OFFSET) != 1) {
					if (firstTask == null) {
						queue.timeNow = now;
					} else {
						long firstNanos = firstTask.nanos;
						// Example: now 100, head deadline 80, queue time 70. now becomes 80 and
						// the queue time advances to 80, since it never moves back. A task due at
						// 50 is then raised to 80, so it is never earlier than the queue time.
						if (firstNanos - now < 0) {
							now = firstNanos;
						}
						if (now - queue.timeNow > 0) {
							queue.timeNow = now;
						}
					}
					long ownNanos = this.nanos;
					long queueTime = queue.timeNow;
					if (ownNanos - queueTime < 0) {
						this.nanos = queueTime;
					}
					queue.addTask(this);
					return 0;
				}
				return 1;
			}
		}
	}

	@Override
	public final void dispose() {
		LockedHeap heap;
		synchronized (this) {
			Object current = this._heap;
			Marker disposed = DelayedTaskMarkers.DISPOSED;
			if (current != disposed) {
				if (current instanceof DelayedQueue) {
					heap = (DelayedQueue) current;
				} else {
					heap = null;
				}
				if (heap != null) {
					synchronized (heap) {
						Object latest = this._heap;
						if ((latest instanceof LockedHeap ? (LockedHeap) latest : null) != null) {
							heap.removeAtIndex(this.index);
						}
					}
				}
				this._heap = disposed;
			}
		}
	}
}
