/*
 * ArrayDeque subclass that makes every concrete subclass supply its own add.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class BoundedDeque extends ArrayDeque {
    @Override
    public abstract boolean add(Object obj);
}
