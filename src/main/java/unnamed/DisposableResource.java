package unnamed;

/**
 * A resource whose work can be disposed of.
 */
public interface DisposableResource {
    void dispose();
}
