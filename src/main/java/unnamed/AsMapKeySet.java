/*
 * A live set of the keys of a multimap's backing map, where each key maps to a collection of
 * values. Lookups, size, equality and hashing go straight to the map or its key set. Iteration
 * wraps the map's entry iterator in MapEntryIterator. Removing a key empties that key's collection
 * and subtracts its size from the owner's totalSize, so the multimap's overall count stays in
 * step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class AsMapKeySet extends AbstractMapKeySet {
    public final CollectionMultimap owner;
    public final Map map;

    public AsMapKeySet(CollectionMultimap multimap, Map map) {
        this.owner = multimap;
        // getClass() throws NullPointerException here when map is null, so a null map fails at
        // construction instead of on first use.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Each key is removed through MapEntryIterator.remove rather than map.clear(), so every
        // removal takes that iterator's path.
        MapEntryIterator iterator = (MapEntryIterator) iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares against the map's key set, so this equals any Set holding exactly the same
        // keys.
        return this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.map.entrySet().iterator();
        return new MapEntryIterator(this, it);
    }

    @Override
    public final boolean remove(Object obj) {
        int i;
        // Example: a key holding 3 values leaves the map, its collection is emptied and totalSize
        // drops by 3, giving true. An absent key, or a key whose collection is already empty,
        // gives false with totalSize unchanged.
        Collection collection = (Collection) this.map.remove(obj);
        if (collection != null) {
            i = collection.size();
            collection.clear();
            this.owner.totalSize -= i;
        } else {
            i = 0;
        }
        if (i > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
