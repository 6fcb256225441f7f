/*
 * Filter subclass whose sole override replaces the handleException behavior.
 */
package unnamed;

public final class ExceptionFilter extends Filter {
    @Override
    public final boolean handleException(Throwable th) {
        throw null;
    }
}
