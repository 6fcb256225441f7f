package unnamed;

/**
 * Named prefix variants.
 *
 * <p>A class with fixed instances instead of an enum; instances are compared by reference.
 */
public final class PrefixVariant {
  /** Different prefix types which some keys may use. */
  public static final PrefixVariant TINK = new PrefixVariant("TINK");

  public static final PrefixVariant CRUNCHY = new PrefixVariant("CRUNCHY");
  public static final PrefixVariant LEGACY = new PrefixVariant("LEGACY");
  public static final PrefixVariant NO_PREFIX = new PrefixVariant("NO_PREFIX");

  public final String prefix;

  /**
   * The constructor is public, but a new instance never equals a constant with the same name,
   * because equals is not overridden.
   */
  public PrefixVariant(String prefix) {
    this.prefix = prefix;
  }

  /** Returns the name of this variant. */
  @Override
  public final String toString() {
    return prefix;
  }
}
