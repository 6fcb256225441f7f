/*
 * Fills part of a caller's byte array via read, returning an int.
 */
package unnamed;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length);
}
