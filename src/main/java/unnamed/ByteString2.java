package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class ByteString2 implements Closeable {

  public abstract ByteString2 substring(int maxPos);

  public abstract void writeTo(OutputStream stream, int amount) throws IOException;

  public abstract void copyToBuffer(ByteBuffer buffer);

  public abstract void copyToArray(byte[] bytes, int offset, int length);

  public abstract int size();

  public abstract void truncate(int maxSize);

  public abstract int getTreeDepth();

  /** Returns whether the buffer is composite. */
  public boolean isComposite() {
    return this instanceof CompositeBuffer;
  }

  public void flush() {}

  public void reset() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void close() {}

  /** Check that there is at least {@code size} bytes of data in the buffer. */
  public final void ensureRemaining(int minSize) {
    if (size() < minSize) {
      throw new IndexOutOfBoundsException();
    }
  }
}
