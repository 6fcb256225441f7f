/*
 * Reads and writes primitive values at offsets inside objects through sun.misc.Unsafe, while the
 * methods that take a raw address or copy arrays throw UnsupportedOperationException and
 * supportsOffHeapAccess reports false. Byte and boolean accesses go through UnsafeSupport helpers
 * chosen by the static IS_BIG_ENDIAN flag; float and double travel as their int and long bit
 * patterns via the inherited unsafe field. kind is stored, but in every method both switch
 * branches do the same work, so its value does not change behavior.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessorBase {
    public final int kind;

    public UnsafeMemoryAccessor(Unsafe unsafe, int i) {
        // The base constructor always gets 1 as its second argument; i only sets kind.
        super(unsafe, 1);
        kind = i;
    }

    /**
     * Array copies to or from raw memory are rejected in both kinds.
     */
    @Override
    public final void copyToArray(long address, byte[] bytes, long index, long length) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void copyFromArray(byte[] bytes, long index, long address, long length) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean getBoolean(Object o, long l) {
        switch (kind) {
            case 0:
                // A boolean is one byte: any nonzero byte reads as true.
                return UnsafeSupport.IS_BIG_ENDIAN ? UnsafeSupport.getByteBigEndian(o, l) != 0 : UnsafeSupport.getByteLittleEndian(o, l) != 0;
            default:
                return UnsafeSupport.IS_BIG_ENDIAN ? UnsafeSupport.getByteBigEndian(o, l) != 0 : UnsafeSupport.getByteLittleEndian(o, l) != 0;
        }
    }

    @Override
    public final byte getByteAt(long l) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final byte getByte(Object o, long l) {
        switch (kind) {
            case 0:
                return UnsafeSupport.IS_BIG_ENDIAN ? UnsafeSupport.getByteBigEndian(o, l) : UnsafeSupport.getByteLittleEndian(o, l);
            default:
                return UnsafeSupport.IS_BIG_ENDIAN ? UnsafeSupport.getByteBigEndian(o, l) : UnsafeSupport.getByteLittleEndian(o, l);
        }
    }

    @Override
    public final double getDouble(Object o, long l) {
        switch (kind) {
            case 0:
                // The eight bytes are reinterpreted exactly, e.g. the long 0x3FF0000000000000
                // reads back as 1.0.
                return Double.longBitsToDouble(unsafe.getLong(o, l));
            default:
                return Double.longBitsToDouble(unsafe.getLong(o, l));
        }
    }

    @Override
    public final float getFloat(Object o, long l) {
        switch (kind) {
            case 0:
                // Likewise the int 0x3F800000 reads back as 1.0f.
                return Float.intBitsToFloat(unsafe.getInt(o, l));
            default:
                return Float.intBitsToFloat(unsafe.getInt(o, l));
        }
    }

    @Override
    public final long getLongAt(long l) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void putBoolean(Object o, long l, boolean z) {
        switch (kind) {
            case 0:
                if (UnsafeSupport.IS_BIG_ENDIAN) {
                    // true is stored as byte 1 and false as 0, matching the nonzero test in
                    // getBoolean.
                    UnsafeSupport.putByteBigEndian(o, l, (byte) (z ? 1 : 0));
                } else {
                    UnsafeSupport.putByteLittleEndian(o, l, (byte) (z ? 1 : 0));
                }
                return;
            default:
                if (UnsafeSupport.IS_BIG_ENDIAN) {
                    UnsafeSupport.putByteBigEndian(o, l, (byte) (z ? 1 : 0));
                } else {
                    UnsafeSupport.putByteLittleEndian(o, l, (byte) (z ? 1 : 0));
                }
                return;
        }
    }

    @Override
    public final void putByteAt(byte b, long l) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void putByte(Object o, long l, byte b) {
        switch (kind) {
            case 0:
                if (UnsafeSupport.IS_BIG_ENDIAN) {
                    // The static IS_BIG_ENDIAN flag picks the helper on each call.
                    UnsafeSupport.putByteBigEndian(o, l, b);
                } else {
                    UnsafeSupport.putByteLittleEndian(o, l, b);
                }
                return;
            default:
                if (UnsafeSupport.IS_BIG_ENDIAN) {
                    UnsafeSupport.putByteBigEndian(o, l, b);
                } else {
                    UnsafeSupport.putByteLittleEndian(o, l, b);
                }
                return;
        }
    }

    @Override
    public final void putDouble(Object o, long l, double d) {
        switch (kind) {
            case 0:
                {
                    // doubleToLongBits writes every NaN as the single canonical pattern
                    // 0x7ff8000000000000L, so NaN payload bits are not kept.
                    long doubleToLongBits = Double.doubleToLongBits(d);
                    unsafe.putLong(o, l, doubleToLongBits);
                    return;
                }
            default:
                {
                    long doubleToLongBits = Double.doubleToLongBits(d);
                    unsafe.putLong(o, l, doubleToLongBits);
                    return;
                }
        }
    }

    @Override
    public final void putFloat(Object o, long l, float f) {
        switch (kind) {
            case 0:
                {
                    // floatToIntBits likewise stores every NaN as 0x7fc00000.
                    int floatToIntBits = Float.floatToIntBits(f);
                    unsafe.putInt(o, l, floatToIntBits);
                    return;
                }
            default:
                {
                    int floatToIntBits = Float.floatToIntBits(f);
                    unsafe.putInt(o, l, floatToIntBits);
                    return;
                }
        }
    }

    @Override
    public final boolean supportsOffHeapAccess() {
        // False for both kinds, consistent with the throwing raw-address methods.
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
