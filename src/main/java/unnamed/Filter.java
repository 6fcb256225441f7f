package unnamed;

/**
 * Decides whether a thrown exception is handled.
 */
public abstract class Filter {
    public abstract boolean handleException(Throwable th);
}
