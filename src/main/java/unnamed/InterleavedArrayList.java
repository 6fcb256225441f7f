/*
 * Read-only list view over a shared array in which element i sits at index 2i plus offset; size is
 * the fixed length, and f always returns true.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbl;
import com.google.android.gms.internal.play_billing.zzca;

import java.util.Objects;

public final class InterleavedArrayList extends zzca {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public InterleavedArrayList(int offset, int length, Object[] elements) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean f() {
        return true;
    }

    @Override
    public final Object get(int i) {
        zzbl.a(i, this.length);
        // Entries are stored in pairs; this view reads one slot of each pair
        Object obj = this.elements[i + i + this.offset];
        // A null slot throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
