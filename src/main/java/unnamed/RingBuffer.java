/*
 * Keeps st3 elements in an ArrayList whose first count slots are in use. push writes at position
 * count, reusing a slot cleared by an earlier pop before growing the list, and throws it3 once a
 * computed capacity is reached. pop reads and clears the slot at count plus a computed step, then
 * moves count by that step. toIndex maps a position to a list index that must fall within 0 to
 * count-1, throwing ht3 otherwise.
 */
package unnamed;

import ads_mobile_sdk.ht3;
import ads_mobile_sdk.it3;
import ads_mobile_sdk.st3;

import java.util.ArrayList;

public final class RingBuffer {
    /**
     * Number of slots in use; items can be longer, since pop nulls slots rather than removing
     * them.
     */
    public int count;
    public ArrayList items;

    public int toIndex(long position) {
        // The offsets are derived from fixed constants at run time.
        int[] constants = {2001100545, 2130723407, 140753313, -149863858, -2003236720, 202391198, 23353437, 1141616124,
                84353895};
        int c0 = constants[0];
        int c1 = constants[1];
        int c2 = constants[2];
        int c3 = constants[3];
        int c4 = constants[4];
        int c5 = constants[5];
        int c6 = constants[6];
        int c7 = constants[7];
        int c8 = constants[8];
        int offset = BitMixer.mix(c1 & ~c0 | c2, c0 & c3 | c4, c5, c6) ^ c7 % c8;
        long[] longConstants = {269441500L, 1994078854L, 158128940L, -158130045L, -1992289935L, 556430036L, 8936987L,
                2147469841L, 438792350L};
        long l0 = longConstants[0];
        long negativeOffset = (~l0 & longConstants[1] | longConstants[2]) + (l0 & longConstants[3] | longConstants[4]) - longConstants[5] + longConstants[6] ^ longConstants[7] % longConstants[8];
        // Non-negative positions are subtracted from count plus offset; negative ones are negated
        // and shifted by negativeOffset.
        long adjustedIndex = position >= 0L ? (long)(this.count + offset) - position : -position + negativeOffset;
        // With count 0 this range is empty, so every position throws ht3.
        if (adjustedIndex >= 0L && adjustedIndex < (long)this.count) {
            return (int)adjustedIndex;
        } else {
            throw sneakyThrow(new ht3());
        }
    }

    public void push(st3 element) {
        int[] constants = {524133589, 740889625, 408955079, 621796408, 24562149, 1207357565, 297783268, 1066077375,
                937558955};
        int c0 = constants[0];
        int c1 = constants[1];
        int c2 = constants[2];
        int c3 = constants[3];
        int c4 = constants[4];
        int c5 = constants[5];
        int c6 = constants[6];
        int c7 = constants[7];
        int c8 = constants[8];
        int capacity = BitMixer.mix(c1 & ~c0 | c2, c0 & c3 | c4, c5, c6) ^ c7 % c8;
        // At the limit push throws it3 and leaves count and items unchanged.
        if (this.count >= capacity) {
            throw sneakyThrow(new it3());
        } else {
            // When count equals the list size there is no spare slot, so the list grows; otherwise
            // the slot a pop cleared is overwritten.
            if (this.count == this.items.size()) {
                this.items.add(element);
            } else {
                this.items.set(this.count, element);
            }

            ++this.count;
        }
    }

    public st3 pop() {
        int[] constants = {91119157, 1459677288, 586253619, -183145911, -1567288443, 919325394, 146725508, 787086305,
                459541652};
        int c0 = constants[0];
        int c1 = constants[1];
        int c2 = constants[2];
        int c3 = constants[3];
        int c4 = constants[4];
        int c5 = constants[5];
        int c6 = constants[6];
        int c7 = constants[7];
        int c8 = constants[8];
        int step = BitMixer.mix(c1 & ~c0 | c2, c0 & c3 | c4, c5, c6) ^ c7 % c8;
        // An empty buffer throws ht3 before the list is touched.
        if (this.count <= 0) {
            throw sneakyThrow(new ht3());
        } else {
            st3 element = (st3)this.items.get(this.count + step);
            // Clearing the slot drops the list's reference to the popped element, while the slot
            // itself stays for push to reuse.
            this.items.set(this.count + step, null);
            this.count += step;
            return element;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
