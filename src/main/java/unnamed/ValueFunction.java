/*
 * Single-method interface mapping one untyped object to another.
 */
package unnamed;

public interface ValueFunction {
    Object apply(Object object);
}
