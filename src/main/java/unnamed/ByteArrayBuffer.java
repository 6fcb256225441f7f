/*
 * Collects byte ranges into a growable array while enabled; size counts the bytes written so far,
 * and the array itself may be longer.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuffer {
    public static final byte[] START_CODE = {0, 0, 1};
    public Object buffer;
    public boolean enabled;
    public int mark;
    public int size;

    /**
     * Appends data[offset, end) after the first size bytes; calls made while enabled is false are
     * dropped, and buffer must already hold a byte array.
     */
    public void append(byte[] data, int offset, int end) {
        if (!this.enabled) {
            return;
        }
        int count = end - offset;
        Object current = this.buffer;
        byte[] bytes = (byte[]) current;
        int length = bytes.length;
        int size = this.size;
        if (length < size + count) {
            // Grows to twice the needed size: length 128, size 120 and 20 new bytes give a new
            // array of 280.
            byte[] copy = Arrays.copyOf((byte[]) current, (size + count) * 2);
            this.buffer = copy;
            bytes = copy;
        }
        System.arraycopy(data, offset, bytes, this.size, count);
        this.size += count;
    }
}
