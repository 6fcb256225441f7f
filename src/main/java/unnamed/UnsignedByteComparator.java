/*
 * Orders byte arrays by comparing bytes as unsigned values, then by length.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares two byte arrays lexicographically, treating each byte as unsigned.
 */
public enum UnsignedByteComparator implements Comparator {
  INSTANCE;
  @Override
  public int compare(Object left, Object right) {
    byte[] l = (byte[]) left;
    byte[] r = (byte[]) right;
    int minLength = Math.min(l.length, r.length);
    for (int i = 0; i < minLength; i++) {
      // Masking with 0xFF turns -1 into 255, so {-1} sorts after {1}.
      int result = (l[i] & 0xFF) - (r[i] & 0xFF);
      if (result != 0) {
        return result;
      }
    }
    // When one array is a prefix of the other, the shorter sorts first: {1, 2} comes before {1, 2,
    // 3}.
    return l.length - r.length;
  }

  @Override
  public String toString() {
    return "UnsignedBytes.lexicographicalComparator() (pure Java version)";
  }
}
