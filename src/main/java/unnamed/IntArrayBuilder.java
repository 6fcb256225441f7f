/*
 * Growable int array whose first size slots hold the values that build copies out.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuilder extends IntBuilder {
    public int[] values;
    public int size;

    @Override // unnamed.IntBuilder
    public final Object build() {
        return new ArrayValue(Arrays.copyOf(this.values, this.size));
    }

    /**
     * Grows to the larger of double the current length and the request: length 4 asking for 5
     * gives 8, while asking for 20 gives 20.
     */
    @Override // unnamed.IntBuilder
    public final void ensureCapacity(int i) {
        int[] iArr = this.values;
        if (iArr.length < i) {
            int length = iArr.length * 2;
            if (i >= length) {
                length = i;
            }
            this.values = Arrays.copyOf(iArr, length);
        }
    }

    @Override // unnamed.IntBuilder
    public final int getSize() {
        return this.size;
    }
}
