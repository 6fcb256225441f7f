/*
 * Accumulates chars in a backing array, where length marks the used prefix. build returns a copy
 * trimmed to exactly that prefix.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableCharBuffer extends ArrayBuilder {

    public char[] chars;
    public int length;

    @Override
    public final Object build() {
        return Arrays.copyOf(chars, length);
    }

    /**
     * Grows to the larger of double the capacity and the request. With capacity 8, a need of 10
     * gives 16 and a need of 20 gives 20. chars must already be non-null.
     */
    @Override
    public final void ensureCapacity(int i) {
        char[] cArr = chars;
        if (cArr.length < i) {
            int length = cArr.length * 2;
            if (i >= length) {
                length = i;
            }
            chars = Arrays.copyOf(cArr, length);
        }
    }

    @Override
    public final int getPosition() {
        return length;
    }
}
