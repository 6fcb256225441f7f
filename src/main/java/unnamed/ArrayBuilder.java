package unnamed;

/**
 * A growable buffer that builds an array of the values written so far.
 */
public abstract class ArrayBuilder {
    public abstract Object build();

    public abstract void ensureCapacity(int capacity);

    public abstract int getPosition();
}
