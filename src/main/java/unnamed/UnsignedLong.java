/*
 * Wraps a 64-bit value and treats it as unsigned for ordering and decimal text. Equality and
 * hashing use the raw bits.
 */
package unnamed;

import kotlin.text.CharsKt;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long j) {
        this.value = j;
    }

    @Override
    public final int compareTo(Object o) {
        // For example, value -1 stands for 2^64-1. Flipped, it becomes Long.MAX_VALUE, while 1
        // flips to a negative number, so -1 compares greater than 1.
        long signedLongWatermark = ((UnsignedLong) o).value;
        // Flipping the sign bit lets a signed comparison order the values as unsigned.
        long left = this.value ^ 0x8000000000000000L;
        long right = signedLongWatermark ^ 0x8000000000000000L;
        if (left < right) {
            return -1;
        }
        if (left == right) {
            return 0;
        }
        return 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UnsignedLong) {
            UnsignedLong other = (UnsignedLong) obj;
            return this.value == other.value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        long j = this.value;
        // Non-negative values print the same signed or unsigned.
        if (j >= 0) {
            CharsKt.checkRadix(10);
            String s = Long.toString(j, 10);
            s.getClass();
            return s;
        }
        // Unsigned division by 10: halve first, then correct the remainder.
        long j2 = (j >>> 1) / 10L << 1;
        // Tracing -1, that is 18446744073709551615: halving and dividing by 10 gives
        // 922337203685477580, and doubling gives 1844674407370955160. The remainder is 15, which
        // is at least 10, so it becomes 5 and the quotient becomes 1844674407370955161.
        long j3 = j - j2 * 10L;
        if (j3 >= 10L) {
            j3 -= 10L;
            j2++;
        }
        CharsKt.checkRadix(10);
        String l = Long.toString(j2, 10);
        l.getClass();
        CharsKt.checkRadix(10);
        String l2 = Long.toString(j3, 10);
        l2.getClass();
        // The remainder is a single digit from 0 to 9 and the quotient fits in a signed long, so
        // joining the two strings gives the full unsigned decimal.
        return l.concat(l2);
    }
}
