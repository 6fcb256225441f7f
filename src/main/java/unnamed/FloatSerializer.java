/*
 * Serializes Kotlin Float values by delegating to the decoder's and encoder's float operations,
 * described by one shared primitive descriptor.
 */
package unnamed;

public final class FloatSerializer implements SerializerType {

    public static final FloatSerializer INSTANCE = new FloatSerializer();

    public static final PrimitiveValueDescriptor descriptor = new PrimitiveValueDescriptor("kotlin.Float", PrimitiveValueKind.FLOAT);

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }

    @Override
    public ValueDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // Casting to Number accepts any boxed numeric value, so an Integer 3 is written as 3.0f; a
        // non-Number value throws ClassCastException.
        float floatValue = ((Number) value).floatValue();
        encoder.encodeFloat(floatValue);
    }
}
