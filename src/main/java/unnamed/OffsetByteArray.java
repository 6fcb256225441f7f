/*
 * Presents a window of a shared byte array as a ByteString. Reads add the stored offset to the
 * index, and size() reports the window length, not the length of the whole array.
 */
package unnamed;

public final class OffsetByteArray extends ByteString {
    public final int length;
    public final int offset;

    public OffsetByteArray(byte[] bArr, int offset, int i) {
        super(bArr);
        ArrayChecks.checkRange(offset, offset + i, bArr.length);
        this.offset = offset;
        this.length = i;
    }

    @Override // unnamed.ByteString
    public final byte byteAt(int i) {
        int i2 = this.length;
        // OR-ing i with length-(i+1) is negative exactly when i < 0 or i >= length; e.g. length 4,
        // i 4 gives -1 and takes the second branch, while i -1 takes the first.
        if (((i2 - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(IndexMessages.append(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(StringFormat.concat(i, i2, "Index > length: ", ", "));
        }
        return this.bytes[this.offset + i];
    }

    @Override // unnamed.ByteString
    public final void copyTo(int i, byte[] bArr) {
        // Copies the first i bytes of the window to the start of bArr; i is not compared with
        // length here.
        System.arraycopy(this.bytes, this.offset, bArr, 0, i);
    }

    @Override // unnamed.ByteString
    public final int getOffset() {
        return this.offset;
    }

    @Override // unnamed.ByteString
    public final byte byteAtUnchecked(int i) {
        return this.bytes[this.offset + i];
    }

    @Override // unnamed.ByteString
    public final int size() {
        return this.length;
    }
}
