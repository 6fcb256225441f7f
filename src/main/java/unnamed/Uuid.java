/*
 * Immutable 128-bit identifier stored as two longs, with an all-zero NIL constant, unsigned
 * ordering, value equality and the usual 36-character hyphenated hex text.
 */
package unnamed;

import java.io.Serializable;

public final class Uuid implements Comparable, Serializable {
    public static final Uuid NIL = new Uuid(0L, 0L);

    public final long mostSigBits;
    public final long leastSigBits;

    public Uuid(long mostSigBits, long leastSigBits) {
        this.mostSigBits = mostSigBits;
        this.leastSigBits = leastSigBits;
    }

    // Compares both halves as unsigned values
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Uuid uuid = (Uuid) obj;
        long otherMost = uuid.mostSigBits;
        long thisMost = this.mostSigBits;
        // XOR with Long.MIN_VALUE flips the sign bit, so the signed compare orders the values as
        // unsigned; for example, all ones (signed −1) sorts after 1. The low halves are compared
        // only when the high halves match.
        return thisMost != otherMost ? Long.compare(thisMost ^ Long.MIN_VALUE, otherMost ^ Long.MIN_VALUE) : Long.compare(this.leastSigBits ^ Long.MIN_VALUE, uuid.leastSigBits ^ Long.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Uuid)) {
            return false;
        }
        Uuid uuid = (Uuid) obj;
        return this.mostSigBits == uuid.mostSigBits && this.leastSigBits == uuid.leastSigBits;
    }

    @Override
    public final int hashCode() {
        // XOR folding gives equal Uuids equal hashes, and swapping the two halves yields the same
        // hash.
        return Long.hashCode(this.mostSigBits ^ this.leastSigBits);
    }

    @Override
    public final String toString() {
        // Builds the 8-4-4-4-12 layout, with hyphens at indexes 8, 13, 18 and 23; each writeHex
        // call fills one group from the given long.
        byte[] bytes = new byte[36];
        HexCodec.writeHex(this.mostSigBits, bytes, 0, 0, 4);
        bytes[8] = '-';
        HexCodec.writeHex(this.mostSigBits, bytes, 9, 4, 6);
        bytes[13] = '-';
        HexCodec.writeHex(this.mostSigBits, bytes, 14, 6, 8);
        bytes[18] = '-';
        HexCodec.writeHex(this.leastSigBits, bytes, 19, 0, 2);
        bytes[23] = '-';
        HexCodec.writeHex(this.leastSigBits, bytes, 24, 2, 8);
        return ByteStrings.decode(bytes);
    }
}
