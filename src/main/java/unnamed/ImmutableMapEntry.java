/*
 * Implements a read-only key/value pair for Map views. Both parts are fixed at construction,
 * equality and hashing combine the key and the value, and any attempt to change the value throws.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ImmutableMapEntry implements Map.Entry, KMappedMarker {
    public final Object key;
    public final Object value;

    public ImmutableMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (this == obj) {
            equal = true;
        } else {
            // Only another ImmutableMapEntry can compare equal. An entry of some other Map.Entry
            // class with the same key and value gives false.
            if (obj instanceof ImmutableMapEntry) {
                ImmutableMapEntry immutableMapEntry = (ImmutableMapEntry) obj;
                if (Intrinsics.areEqual(this.key, immutableMapEntry.key) && Intrinsics.areEqual(this.value, immutableMapEntry.value)) {
                    return true;
                }
            }
            equal = false;
        }
        return equal;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object keyObject = this.key;
        int i = 0;
        // A null part counts as 0. For example, a key hash of 2 and a value hash of 5 give 2*31+5
        // = 67.
        int hashCode = (keyObject == null ? 0 : keyObject.hashCode()) * 31;
        Object valueObject = this.value;
        if (valueObject != null) {
            i = valueObject.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final Object setValue(Object obj) {
        // Always throws, so the value can never change after construction.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final String toString() {
        return "MapEntry(key=" + this.key + ", value=" + this.value + ")";
    }
}
