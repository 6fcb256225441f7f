/*
 * Holds one empty HashMap; both constructor branches build the same map, so the argument changes
 * nothing.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapHolder {
  public static final IndexedObject DEFAULT_HOLDER = new IndexedObject(1);
  public final HashMap map;

  public HashMapHolder(int medium) {
    switch (medium) {
      case 1 -> map = new HashMap<>();
      default -> map = new HashMap<>();
    }
  }
}
