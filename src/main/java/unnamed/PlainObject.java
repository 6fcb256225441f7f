/*
 * Concrete BaseObject subclass that adds no fields or methods.
 */
package unnamed;

public final class PlainObject extends BaseObject {
}
