/*
 * Builds, once in a static initializer, a shared protobuf lite map entry prototype whose key and
 * value types are both STRING.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class MapEntryDefaults {
    public static final MapEntryLite STRING_MAP_ENTRY;

    static {
        WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
        STRING_MAP_ENTRY = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
    }
}
