/*
 * Keeps key/value entries in one flat array, with entry i's name bytes at slot 2i and its encoded
 * value at 2i+1 for i below size. put appends, get scans from the newest entry so the last value
 * put for a name wins, removeKey compacts the kept entries in place, and merge appends another
 * instance's entries. growArray reallocates and copies the used prefix for all of them. toString
 * prints values whose names end in "-bin" through the unpadded encoding and all other values as
 * text.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

public final class Metadata {
    public static final Logger logger = Logger.getLogger(Metadata.class.getName());
    public static final IndexedSupplier emptyPool = new IndexedSupplier(7);
    /**
     * Derived from ByteEncoding.BASE64 with the padding character dropped; toString uses it for
     * binary values.
     */
    public static final ByteEncoding emptyInstance;
    /**
     * Alternating name and value slots; slots past size * 2 are spare capacity.
     */
    public Object[] keyValues;
    public int size;

    static {
        StandardByteEncoding base64 = ByteEncoding.BASE64;
        // Use the encoding without its padding character, if it has one
        emptyInstance = base64.paddingChar != null ? base64.newInstance(base64.alphabet, null) : base64;
    }

    /**
     * The argument counts slots, not entries, so callers pass twice the number of entries wanted.
     */
    public final void growArray(int i) {
        Object[] objArr = new Object[i];
        if (this.size != 0) {
            System.arraycopy(this.keyValues, 0, objArr, 0, this.size * 2);
        }
        this.keyValues = objArr;
    }

    public final void merge(Metadata metadata) {
        int i = metadata.size;
        if (i != 0) {
            int length;
            Object[] objArr = this.keyValues;
            if (objArr != null) {
                length = objArr.length;
            } else {
                length = 0;
            }
            if (this.size != 0) {
                // Grows to exactly the combined length when the free slots can't take the incoming
                // pairs. For example, 3 entries in 8 slots plus 2 more: 8 - 6 = 2 < 4, so the
                // array grows to 10.
                if (length - (this.size * 2) < i * 2) {
                    growArray((this.size * 2) + (i * 2));
                }
            } else {
                // With no entries yet, a new array of exactly i * 2 slots replaces any existing
                // one.
                growArray(i * 2);
            }
            System.arraycopy(metadata.keyValues, 0, this.keyValues, this.size * 2, metadata.size * 2);
            this.size += metadata.size;
        }
    }

    public final void put(MetadataKey key, Object value) {
        Checks.notNull(key, "key");
        Checks.notNull(value, "value");
        Object[] objArr = this.keyValues;
        // Capacity doubles when full, with a floor of 8 slots (4 entries). Empty grows to 8, and 4
        // entries in 8 slots grow to 16.
        if (size * 2 != 0) {
            if (size * 2 == (objArr != null ? objArr.length : 0)) {
                growArray(Math.max(size * 4, 8));
            }
        } else {
            growArray(Math.max(size * 4, 8));
        }
        objArr = this.keyValues;
        int index = this.size;
        // The value is stored in the form key.toBytes returns, which get and toString expect to be
        // byte[].
        objArr[index * 2] = key.nameBytes;
        objArr[(index * 2) + 1] = key.toBytes(value);
        this.size++;
    }

    public final Object get(MetadataKey key) {
        // The reverse scan makes the most recent put for a name win; the method returns null when
        // no entry matches.
        for (int i = size - 1; i >= 0; i--) {
            if (Arrays.equals(key.nameBytes, (byte[]) keyValues[i * 2])) {
                Object obj = keyValues[(i * 2) + 1];
                if (obj instanceof byte[]) {
                    return key.parseBytes((byte[]) obj);
                }
                // A non-byte[] value goes to LazyValues.unsupported(); if that returns, null is
                // the result.
                LazyValues.unsupported();
                return null;
            }
        }
        return null;
    }

    public final void removeKey(MetadataKey key) {
        if (this.size != 0) {
            int i = 0;
            int i2 = 0;
            // i reads every entry and i2 writes the kept ones, so order is preserved. Removing B
            // from A,B,C leaves A,C with size 2.
            while (i < this.size) {
                if (!Arrays.equals(key.nameBytes, (byte[]) this.keyValues[i * 2])) {
                    Object[] objArr = this.keyValues;
                    objArr[i2 * 2] = objArr[i * 2];
                    Object value = objArr[(i * 2) + 1];
                    if (objArr instanceof byte[][]) {
                        growArray(objArr.length);
                    }
                    this.keyValues[(i2 * 2) + 1] = value;
                    i2++;
                }
                i++;
            }
            // Nulls the vacated slots so removed names and values aren't kept reachable by the
            // array.
            Arrays.fill(this.keyValues, i2 * 2, this.size * 2, null);
            this.size = i2;
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Metadata(");
        Object obj;
        for (int i = 0; i < this.size; i++) {
            if (i != 0) {
                stringBuilder.append(',');
            }
            String name = new String((byte[]) this.keyValues[i * 2], MetadataCharsets.KEY_CHARSET);
            stringBuilder.append(name);
            stringBuilder.append('=');
            boolean endsWith = name.endsWith("-bin");
            if (endsWith) {
                obj = this.keyValues[(i * 2) + 1];
                if (obj instanceof byte[]) {
                    stringBuilder.append(emptyInstance.encode((byte[]) obj));
                } else {
                    TypeErrors.unexpectedType(obj);
                    throw null;
                }
            } else {
                obj = this.keyValues[(i * 2) + 1];
                if (obj instanceof byte[]) {
                    stringBuilder.append(new String((byte[]) obj, MetadataCharsets.KEY_CHARSET));
                } else {
                    TypeErrors.unexpectedType(obj);
                    throw null;
                }
            }
        }
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
