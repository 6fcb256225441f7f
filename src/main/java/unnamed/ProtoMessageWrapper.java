/*
 * Protobuf message wrapper over a shaded value; clone delegates to copyMessage and the default
 * instance is the base's stored field.
 */
package unnamed;

public final class ProtoMessageWrapper extends ProtoBuilderBase implements ProtoMessageType {

    @Override
    public final Object clone() {
        return this.copyMessage();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public ProtoMessageWrapper(com.google.crypto.tink.shaded.protobuf.e block) {
        super(block);
    }
}
