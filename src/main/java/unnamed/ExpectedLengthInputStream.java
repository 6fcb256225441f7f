/*
 * Filter stream that counts every byte read. When the wrapped stream reports end of data, it
 * throws an IOException if fewer bytes than expected arrived, while reading more is allowed.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    public ExpectedLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream has ready.
        // Expecting 100 with 40 read and 10 ready gives 60.
        return (int)Math.max(this.expectedLength - ((long)this.bytesRead), this.in.available());
    }

    // A negative count marks the end of the stream; it fails if fewer bytes arrived than expected.
    public final void recordRead(int count) throws IOException {
        int readSoFar = this.bytesRead;
        if(count >= 0) {
            this.bytesRead = readSoFar + count;
            return;
        }
        long readTotal = readSoFar;
        // End of stream after 100 of 100 bytes returns quietly, while after 80 of 100 it throws,
        // naming expected 100 and read 80.
        if(this.expectedLength - readTotal <= 0L) {
            return;
        }
        throw new IOException(StringConcat.startBuilder(this.expectedLength, "Failed to read all expected data, expected: ", ", but read: ").append(this.bytesRead).toString());
    }

    @Override
    public final synchronized int read() throws IOException {
        int value = super.read();
        this.recordRead((value < 0 ? -1 : 1));
        return value;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Delegates to the ranged read so each byte is counted once.
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        this.recordRead(count);
        return count;
    }
}
