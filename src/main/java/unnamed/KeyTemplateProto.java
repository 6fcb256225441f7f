/*
 * Protobuf message holding an int version and a KeyFormat params, built on the shaded protobuf
 * runtime. One default instance is created when the class loads, and both parseFrom and newBuilder
 * start from it. The method i dispatches on an operation kind to hand out the field table, new
 * instances, builders, the default instance or a lazily created shared parser.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyTemplateProto extends com.google.crypto.tink.shaded.protobuf.e {
    private static final KeyTemplateProto DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile ProtoParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int bitField0_;
    private KeyFormat params_;
    private int version_;
    static {
        KeyTemplateProto defaultInstance = new KeyTemplateProto();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.crypto.tink.shaded.protobuf.e.v(KeyTemplateProto.class, defaultInstance);
    }

    public static KeyTemplateProto parseFrom(CodedInput data, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return (KeyTemplateProto) com.google.crypto.tink.shaded.protobuf.e.s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeyTemplateBuilder newBuilder() {
        return (KeyTemplateBuilder) DEFAULT_INSTANCE.h();
    }

    public final void setParams(KeyFormat v) {
        this.params_ = v;
        // Bit 1 of bitField0_ marks params as set. getParams does not consult it; it checks the
        // field for null instead.
        this.bitField0_ |= 1;
    }
    @Override
    public final Object i(int method) {
        // Kind 0 yields the byte 1, kind 2 the field table listing bitField0_, version_ and
        // params_ in that order, 3 a fresh message, 4 a builder over the default instance, 5 the
        // default instance and 6 the parser. Any other kind, including 1, reaches the default
        // case, where throw null raises a NullPointerException.
        switch (AnchorType.kindOf(method)) {
            case 0:
                return Byte.valueOf((byte)1);
            case 2:
                RawMessageInfo tmp = new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "version_", "params_" });
                return tmp;
            case 3:
                return new KeyTemplateProto();
            case 4:
                return new KeyTemplateBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser tmpParser;
                // Double-checked locking on the volatile PARSER: the field is read outside the
                // lock and again inside it, so concurrent first calls create only one
                // RawMessageParser.
                if ((tmpParser = PARSER) == null) {
                    synchronized (KeyTemplateProto.class) {
                        tmpParser = PARSER;
                        if (tmpParser == null) {
                            tmpParser = new RawMessageParser();
                            PARSER = (ProtoParser)tmpParser;
                        }
                    }
                }
                return tmpParser;
            default:
                throw null;
        }
    }

    public final KeyFormat getParams() {
        KeyFormat tmpParams = this.params_;
        // An unset params reads as the default KeyFormat, so callers never receive null.
        return (tmpParams == null) ? KeyFormat.getDefaultInstance() : tmpParams;
    }

    public final int getVersion() {
        return this.version_;
    }
}
