/*
 * Declares a package-private final subclass of xm2 that adds no members.
 */
package unnamed;

final class EmptySubtype extends xm2 {

}
