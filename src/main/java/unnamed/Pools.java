package unnamed;

/**
 * Holds one shared static ObjectPool, constructed with the argument 8.
 */
public final class Pools {
    public static final ObjectPool POOL = new ObjectPool(8);
}
