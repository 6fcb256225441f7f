/*
 * Returns the shared SerializerObject singleton as a SerializerType.
 */
package unnamed;

public final class SerializerHolder {
    public final SerializerType serializer() {
        return SerializerObject.INSTANCE;
    }
}
