package unnamed;

import java.util.RandomAccess;

/**
 * Base class for list implementations backed by an int array.
 */
public abstract class IntList extends BaseList implements RandomAccess {
    public int[] values;

    public abstract void addInt(int input);

    public abstract int getInt(int index);
}
