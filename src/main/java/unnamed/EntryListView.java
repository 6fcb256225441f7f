/*
 * Presents the map behind an entry set as a list of immutable key/value pairs. Each get builds a
 * new pair from the same index of two lists held by that map, and the size comes from the second
 * list.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzcc;
import com.google.android.gms.internal.fido.zzcj;

import java.util.AbstractMap;

public final class EntryListView extends zzcc {

    public final MapEntrySet source;

    public EntryListView(MapEntrySet entrySet) {
        this.source = entrySet;
    }

    @Override
    public final Object get(int i) {
        zzcj backing = this.source.map;
        return new AbstractMap.SimpleImmutableEntry<>(backing.c_3.f.get(i), backing.d.get(i));
    }

    @Override
    public final int size() {
        return this.source.map.d.size();
    }
}
