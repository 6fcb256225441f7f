/*
 * Message base whose constructor hands the superclass DEFAULT_FLAGS, which the static block sets
 * to 0.
 */
package unnamed;

public abstract class AbstractGeneratedMessage extends GeneratedMessageBase
    implements MessageLiteOrBuilder {

  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
  }

  protected AbstractGeneratedMessage() {
    super(DEFAULT_FLAGS);
  }
}
