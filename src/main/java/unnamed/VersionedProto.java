/*
 * Protobuf message with one int version field, built on the shaded protobuf runtime. A single
 * default instance is created when the class loads; getDefaultInstance returns it and parseFrom
 * starts from it. The method i dispatches on an operation kind to hand out the field table, new
 * instances, a builder factory, the default instance or a lazily created shared parser.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionedProto extends com.google.crypto.tink.shaded.protobuf.e {
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedProto DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int version_;
    static {
        VersionedProto defaultInstance = new VersionedProto();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.crypto.tink.shaded.protobuf.e.v(VersionedProto.class, defaultInstance);
    }

    public static VersionedProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionedProto parseFrom(CodedInput data, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return (VersionedProto) com.google.crypto.tink.shaded.protobuf.e.s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object i(int method) {
        switch (AnchorType.kindOf(method)) {
            case 0:
                return Byte.valueOf((byte)1);
            case 2:
                // The field table lists only version_, with an empty info string and no bit field
                // entry.
                RawMessageInfo messageInfo = new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "version_" });
                return messageInfo;
            case 3:
                return new VersionedProto();
            case 4:
                // The builder is a GeneratedMessageFactory over the default instance with argument
                // 1, where SerializedKeyProto passes 0.
                return new GeneratedMessageFactory(DEFAULT_INSTANCE, 1);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser tmpParser;
                // Double-checked locking on the volatile PARSER, so concurrent first calls share a
                // single RawMessageParser.
                if ((tmpParser = PARSER) == null) {
                    synchronized (VersionedProto.class) {
                        tmpParser = PARSER;
                        if (tmpParser == null) {
                            tmpParser = new RawMessageParser();
                            PARSER = (ProtoParser)tmpParser;
                        }
                    }
                }
                return tmpParser;
            default:
                // Kind 1 and any unlisted kind end here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
