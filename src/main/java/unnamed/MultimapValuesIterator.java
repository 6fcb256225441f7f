/*
 * Iterates every value of a MapMultimap by walking the map's entries and, inside each, that
 * entry's value collection. Removal goes through both iterators and keeps the owner's totalSize in
 * step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MultimapValuesIterator implements Iterator {
    public final Iterator mapIterator;
    public Collection currentValues = null;
    /**
     * Starts empty so the first next() moves straight to the first map entry.
     */
    public Iterator valueIterator = EmptyIterator.INSTANCE;
    public Object currentKey = null;
    public final MapMultimap owner;

    public MultimapValuesIterator(MapMultimap multimapCollection) {
        owner = multimapCollection;
        mapIterator = owner.map.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return mapIterator.hasNext() || valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Moves to the next entry only once the current collection is used up; each collection
        // reached this way must be non-empty, or valueIterator.next() throws.
        if (!valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) mapIterator.next();
            currentKey = entry.getKey();
            currentValues = (Collection) entry.getValue();
            valueIterator = currentValues.iterator();
        }
        return valueIterator.next();
    }

    @Override
    public final void remove() {
        valueIterator.remove();
        Objects.requireNonNull(currentValues);
        // Drops the map entry once its last value is removed, so removal through this iterator
        // leaves no empty collection in the map.
        if (currentValues.isEmpty()) {
            mapIterator.remove();
        }
        owner.totalSize--;
    }
}
