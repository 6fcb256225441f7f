/*
 * A sublist view over a window of a parent list that copies no elements. Indexes are shifted by
 * offset into the parent. e() returns the parent's backing array, and c() and b() give this
 * window's start and end in that array. Example: parent c() is 2, offset is 3 and length is 4, so
 * c() gives 5 and b() gives 9.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzbm;
import com.google.android.gms.internal.fido.zzcc;

public final class ImmutableSubList extends zzcc {
    public final zzcc parentList;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(zzcc parent, int offset, int length) {
        this.parentList = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override // com.google.android.gms.internal.fido.zzcc
    public final int b() {
        return this.parentList.c() + this.offset + this.length;
    }

    @Override // com.google.android.gms.internal.fido.zzcc
    public final int c() {
        return this.parentList.c() + this.offset;
    }

    @Override // com.google.android.gms.internal.fido.zzcc
    public final Object[] e() {
        return this.parentList.e();
    }

    @Override // java.util.List
    public final Object get(int i) {
        zzbm.a(i, this.length);
        return this.parentList.get(i + this.offset);
    }

    @Override // com.google.android.gms.internal.fido.zzcc
    public final zzcc subList(int fromIndex, int toIndex) {
        zzbm.b(fromIndex, toIndex, this.length);
        zzcc parent = this.parentList;
        int offset = this.offset;
        // Nested sublists are cut from the parent directly, so no chain of views builds up.
        // Example: with offset 3, subList(1, 3) becomes parent.subList(4, 6).
        return parent.subList(fromIndex + offset, toIndex + offset);
    }

    @Override // java.util.List
    public final int size() {
        return this.length;
    }
}
