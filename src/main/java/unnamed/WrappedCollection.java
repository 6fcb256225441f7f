/*
 * Provides a live list view of the values under one key of a multimap. Changes go to a delegate
 * collection and keep the multimap's totalSize and backingMap in step. The first value added puts
 * the delegate into backingMap, and emptying it removes the key. Sublists are further views whose
 * ancestor is the root view; they pass map updates to that root. They fail through
 * ConcurrentModifications if the root's delegate has been replaced. Most calls run refreshIfEmpty
 * first, so an empty view adopts a collection stored for its key since.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

public class WrappedCollection<V> extends AbstractCollection<V> implements List<V> {
    /**
     * Swapped by refreshIfEmpty when this root view is empty and backingMap holds a collection for
     * the key.
     */
    public Collection<V> delegate;
    public final Object key;
    /**
     * Null for a root view; subList always passes the root here, so sublists of sublists still
     * point one level up.
     */
    public final WrappedCollection ancestor;
    /**
     * The ancestor's delegate at creation, kept so refreshIfEmpty can tell that the root switched
     * collections.
     */
    public final Collection ancestorDelegate;
    public final Multimap owner;
    public final Multimap map;

    public WrappedCollection(
            Multimap multimap,
            Object key,
            List<V> delegate,
            WrappedCollection ancestor
    ) {
        this.owner = multimap;
        this.map = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    /**
     * Only a root writes to backingMap, storing its own delegate under the key; a sublist climbs
     * to it. Callers invoke this when a view goes from empty to non-empty.
     */
    public final void addToMap() {
        WrappedCollection parent = this.ancestor;
        if (parent != null) {
            parent.addToMap();
        } else {
            this.map.backingMap.put(this.key, this.delegate);
        }
    }

    @Override
    public final boolean add(V value) {
        // Refreshing first makes wasEmpty reflect the stored collection and keeps the value out of
        // a stale empty delegate.
        refreshIfEmpty();
        boolean wasEmpty = this.delegate.isEmpty();
        boolean added = this.delegate.add(value);
        if (added) {
            this.map.totalSize++;
            // Only the empty-to-non-empty change touches the map; adding to a list of 2 leaves
            // backingMap as it is.
            if (wasEmpty) {
                addToMap();
            }
        }
        return added;
    }

    @Override
    public final boolean addAll(int i, Collection<? extends V> collection) {
        // An empty argument returns false at once, before size() triggers a refresh.
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = ((List) this.delegate).addAll(i, collection);
        if (changed) {
            // Counts the real growth, so 3 before and 5 after adds 2 to totalSize.
            int sizeIncrease = this.delegate.size() - oldSize;
            this.owner.totalSize += sizeIncrease;
            if (oldSize == 0) {
                addToMap();
            }
        }
        return changed;
    }

    /**
     * A sublist refreshes its root, then fails if the root now holds a different delegate than at
     * creation. A root with elements keeps its delegate, and an empty root adopts the collection
     * stored for its key, if there is one.
     */
    public final void refreshIfEmpty() {
        Collection collection;
        WrappedCollection parent = this.ancestor;
        if (parent != null) {
            parent.refreshIfEmpty();
            if (parent.delegate != this.ancestorDelegate) {
                ConcurrentModifications.fail();
            }
            return;
        }
        if (!this.delegate.isEmpty()) {
            return;
        }
        Multimap multimap = this.map;
        Object obj = this.key;
        Collection stored = (Collection) multimap.backingMap.get(obj);
        if (stored != null) {
            collection = stored;
            this.delegate = collection;
        }
    }

    /**
     * Only the root decides, by its own delegate, so emptying a range of a longer list keeps the
     * key in backingMap.
     */
    public final void removeIfEmpty() {
        WrappedCollection parent = this.ancestor;
        if (parent != null) {
            parent.removeIfEmpty();
        } else {
            if (!this.delegate.isEmpty()) {
                return;
            }
            Map map = this.map.backingMap;
            Object obj = this.key;
            map.remove(obj);
        }
    }

    @Override
    public final void clear() {
        // size() refreshes first, so the count subtracted from totalSize matches what clear
        // removes.
        int size = size();
        if (size == 0) {
            return;
        }
        this.delegate.clear();
        this.map.totalSize -= size;
        removeIfEmpty();
    }

    @Override
    public final boolean contains(Object key) {
        refreshIfEmpty();
        return this.delegate.contains(key);
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        refreshIfEmpty();
        return this.delegate.containsAll(c);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        refreshIfEmpty();
        // Uses the delegate's own equals, so a plain list with the same elements in order compares
        // equal.
        return this.delegate.equals(object);
    }

    @Override
    public final V get(int i) {
        refreshIfEmpty();
        return (V) ((List) this.delegate).get(i);
    }

    @Override
    public final int hashCode() {
        refreshIfEmpty();
        return this.delegate.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        refreshIfEmpty();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override
    public final Iterator<V> iterator() {
        refreshIfEmpty();
        return new WrappedIterator(this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        refreshIfEmpty();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override
    public final ListIterator<V> listIterator() {
        refreshIfEmpty();
        return new WrappedListIterator(this);
    }

    @Override
    public final boolean remove(Object object) {
        refreshIfEmpty();
        boolean removed = this.delegate.remove(object);
        if (removed) {
            // remove(Object) drops at most one element, so one is subtracted.
            this.map.totalSize--;
            removeIfEmpty();
        }
        return removed;
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        if (c.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = this.delegate.removeAll(c);
        if (changed) {
            // The change is negative: 5 before and 3 after subtracts 2 from totalSize.
            int sizeChange = this.delegate.size() - oldSize;
            this.map.totalSize += sizeChange;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        // Throws NullPointerException on a null argument; unlike removeAll, an empty argument is
        // passed on and can empty the list.
        c.getClass();
        int oldSize = size();
        boolean changed = this.delegate.retainAll(c);
        if (changed) {
            int sizeChange = this.delegate.size() - oldSize;
            this.map.totalSize += sizeChange;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final V set(int index, V element) {
        refreshIfEmpty();
        return (V) ((List) this.delegate).set(index, element);
    }

    @Override
    public final int size() {
        refreshIfEmpty();
        return this.delegate.size();
    }

    @Override
    public final List<V> subList(int fromIndex, int toIndex) {
        refreshIfEmpty();
        List<V> subList = ((List) this.delegate).subList(fromIndex, toIndex);
        WrappedCollection self = this;
        WrappedCollection ancestor = this.ancestor;
        // The root becomes the new view's ancestor, which keeps every sublist one level below a
        // root.
        WrappedCollection root = ancestor;
        if (ancestor == null) {
            root = self;
        }
        // RandomAccess ranges get the RandomAccessWrappedList variant; others get a plain wrapper.
        if (subList instanceof RandomAccess) {
            return new RandomAccessWrappedList(this.owner, this.key, subList, root);
        } else {
            return new WrappedCollection(this.owner, this.key, subList, root);
        }
    }

    @Override
    public final String toString() {
        refreshIfEmpty();
        return this.delegate.toString();
    }

    @Override
    public final ListIterator<V> listIterator(int i) {
        refreshIfEmpty();
        return new WrappedListIterator(this, i);
    }

    @Override
    public final V remove(int i) {
        refreshIfEmpty();
        V v = (V) ((List) this.delegate).remove(i);
        // List.remove(int) either removes one element or throws, so totalSize is decremented
        // without a check.
        this.owner.totalSize--;
        removeIfEmpty();
        return v;
    }

    @Override
    public final void add(int i, V element) {
        refreshIfEmpty();
        // List.add(int, element) returns nothing and either inserts or throws, so the count always
        // grows by one.
        boolean wasEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, element);
        this.owner.totalSize++;
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public final boolean addAll(Collection<? extends V> collection) {
        // An empty argument returns false without refreshing or touching totalSize.
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = this.delegate.addAll(collection);
        if (changed) {
            int sizeIncrease = this.delegate.size() - oldSize;
            this.map.totalSize += sizeIncrease;
            if (oldSize == 0) {
                addToMap();
            }
        }
        return changed;
    }
}
