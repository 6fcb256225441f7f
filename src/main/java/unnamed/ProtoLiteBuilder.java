package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Concrete protobuf lite builder that only passes its message to the base Builder constructor.
 */
public final class ProtoLiteBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ProtoLiteBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
