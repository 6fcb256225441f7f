/*
 * Wraps a shaded protobuf message built on aq1; the default instance returns the inherited field,
 * and clone delegates to c_4.
 */
package unnamed;

public final class TinkProtobufMessage extends aq1 implements wu2 {
  public TinkProtobufMessage(com.google.crypto.tink.shaded.protobuf.e chars) {
    super(chars);
  }

  @Override
  public final com.google.crypto.tink.shaded.protobuf.e getDefaultInstanceForType() {
    return a;
  }

  @Override
  public final Object clone() {
    return c_4();
  }
}
