/*
 * Wraps a map entry whose value is a zzael holder and exposes the message inside it through
 * Map.Entry. getKey passes straight through, while getValue and setValue act on the holder rather
 * than on the entry.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzael;
import com.google.android.gms.internal.measurement.zzaem;
import com.google.android.gms.internal.measurement.zzafc;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyFieldEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        zzaem lazyValue = (zzael) this.entry.getValue();
        // A null holder yields null; otherwise c(null) always runs on the holder before its field
        // a is read.
        if (lazyValue == null) {
            return null;
        }
        lazyValue.c(null);
        return lazyValue.a;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object newValue) {
        // Only a zzafc is accepted. It replaces a, b is cleared and the old a is returned, while
        // the entry keeps the same holder.
        if (newValue instanceof zzafc) {
            zzaem lazyValue = (zzael) this.entry.getValue();
            zzafc message = (zzafc) newValue;
            zzafc previous = lazyValue.a;
            lazyValue.b = null;
            lazyValue.a = message;
            return previous;
        }
        // Any other value goes to Preconditions2.reportInvalid, and null is returned if that call
        // comes back.
        Preconditions2.reportInvalid("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        return null;
    }
}
