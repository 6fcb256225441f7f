/*
 * Serializes a LogEvent into a DataWriter as two tagged fields, using one shared stateless
 * instance. The static block creates that instance and builds descriptors that tag logSource as
 * proto field 1 and logEventDropped as field 2.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder implements BlobEncoder {
    public static final LogEventEncoder INSTANCE;
    public static final FieldDescriptor logEventDroppedDescriptor;
    public static final FieldDescriptor logSourceDescriptor;

    static {
        LogEventEncoder obj = new LogEventEncoder();
        INSTANCE = obj;
        logSourceDescriptor = new FieldDescriptor(
            "logSource",
            DescriptorUtils.immutableCopy(MapUtils.mapOf(ProtoField.class, new ProtoFieldValue(1)))
        );
        logEventDroppedDescriptor = new FieldDescriptor(
            "logEventDropped",
            DescriptorUtils.immutableCopy(MapUtils.mapOf(ProtoField.class, new ProtoFieldValue(2)))
        );
    }

    @Override
    public final void encode(Object obj, Object blobWriter) throws IOException {
        LogEvent event = (LogEvent) obj;
        DataWriter writer = (DataWriter) blobWriter;
        // Fields are written in tag order, logSource first and then logEventDropped. An argument
        // that is not a LogEvent or not a DataWriter fails its cast with ClassCastException.
        writer.add(logSourceDescriptor, event.logSource);
        writer.add(logEventDroppedDescriptor, event.logEventDropped);
    }
}
