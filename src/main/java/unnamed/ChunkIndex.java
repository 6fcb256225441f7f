/*
 * Holds a seek table as parallel arrays of segment sizes, offsets, start times and durations. It
 * maps a time to one or two seek points, each built from a time and an offset.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements ux3 {
    public final int segmentCount;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] timesUs;
    public final long[] durationsUs;
    public final long durationUs;

    /**
     * The parameter order is sizes, offsets, durations, times, which differs from the field order.
     * The count comes from sizes alone, so the other arrays need at least that many entries.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        int length = sizes.length;
        this.segmentCount = length;
        if (length > 0) {
            int index = length - 1;
            // The total is the last start plus the last duration: a last time of 2000 and a last
            // duration of 1500 give 3500. With no segments the total is 0.
            this.durationUs = durationsUs[index] + timesUs[index];
        } else {
            this.durationUs = 0L;
        }
    }

    // Returns the chunk at or before the given time and, when it starts earlier and is not the last, the next one too.
    @Override // unnamed.ux3
    public final tx3 d(long j) {
        long[] times = this.timesUs;
        int d = ar4.d(times, j, true);
        wx3 first = new wx3(times[d], this.offsets[d]);
        // One point is returned twice when the found time already reaches j or when no later
        // segment exists. For example, times {0,1000,2000}, j 1500 and d 1 yield points at 1000
        // and 2000.
        if (times[d] >= j || d == this.segmentCount - 1) {
            return new tx3(first, first);
        }
        int i = d + 1;
        return new tx3(first, new wx3(this.timesUs[i], this.offsets[i]));
    }

    @Override // unnamed.ux3
    public final boolean g() {
        return true;
    }

    @Override // unnamed.ux3
    public final long k() {
        return this.durationUs;
    }

    public final String toString() {
        return "ChunkIndex(length=" + this.segmentCount + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets) + ", timeUs=" + Arrays.toString(this.timesUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
