/*
 * Holds an immutable copy of a given list; the static block runs once at class load and touches
 * the builder, an empty instance and keys 0 and 1.
 */
package unnamed;

import java.util.List;

public final class ImmutableTrackList {
    public static final int DEFAULT_INDEX = 0;
    public final ImmutableList items;

    public ImmutableTrackList(List list) {
        this.items = ImmutableList.copyOf(list);
    }

    static {
        // Read only for its class-initialization side effect.
        ImmutableListBuilder builder = ImmutableList.b;
        new ImmutableTrackList(ImmutableLists.EMPTY);
        KeyUtil.toKey(0);
        KeyUtil.toKey(1);
    }
}
