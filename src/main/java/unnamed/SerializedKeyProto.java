package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class SerializedKeyProto extends com.google.crypto.tink.shaded.protobuf.e {
    private static final SerializedKeyProto DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    static {
        SerializedKeyProto defaultInstance = new SerializedKeyProto();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.crypto.tink.shaded.protobuf.e.v(SerializedKeyProto.class, defaultInstance);
    }

    public static SerializedKeyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void parseFrom(CodedInput data, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        com.google.crypto.tink.shaded.protobuf.e.s(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object i(int method) {
        switch (AnchorType.kindOf(method)) {
            case 0:
                return Byte.valueOf((byte)1);
            case 2:
                RawMessageInfo messageInfo = new RawMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                return messageInfo;
            case 3:
                return new SerializedKeyProto();
            case 4:
                return new GeneratedMessageFactory(DEFAULT_INSTANCE, 0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser tmpParser;
                if ((tmpParser = PARSER) == null) {
                    synchronized (SerializedKeyProto.class) {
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
}
