package unnamed;

/** A mutable int value. */
public final class IntHolder {
  /**
   * Read and written directly with no synchronization, so increments from several threads can be
   * lost.
   */
  public int value;
}
