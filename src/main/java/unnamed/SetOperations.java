/*
 * Builds the union of a set and a collection as an insertion-ordered LinkedHashSet.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetOperations extends RequestSpec {
    public static LinkedHashSet union(Set first, Collection second) {
        first.getClass();
        second.getClass();
        // Capacity is sized for both inputs, so adding them needs no regrowth. Elements of first
        // come first, and a duplicate from second keeps its earlier position.
        Set set = new LinkedHashSet(CollectionsUtil.mapCapacity(first.size() + second.size()));
        set.addAll(first);
        CollectionHelpers.addAllTo(second, set);
        return (LinkedHashSet) set;
    }
}
