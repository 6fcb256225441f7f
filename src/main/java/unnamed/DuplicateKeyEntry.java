/*
 * Holds a key seen with two different values and builds the error that reports the clash.
 */
package unnamed;

/** A key seen with two different values. */
public final class DuplicateKeyEntry {
  public final Object key;
  public final Object firstValue;
  public final Object secondValue;

  public DuplicateKeyEntry(Object key, Object firstValue, Object secondValue) {
    this.key = key;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  /**
   * Only builds the exception; the caller must throw it. Example: key a with values 1 and 2 gives
   * "Multiple entries with same key: a=1 and a=2".
   */
  public final IllegalArgumentException duplicateKeyError() {
    return new IllegalArgumentException(
        "Multiple entries with same key: " + key + "=" + firstValue + " and " + key + "=" + secondValue);
  }
}
