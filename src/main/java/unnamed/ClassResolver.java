/*
 * Declares lookup of a ResolvedAdapter for a class and a check for whether one exists.
 */
package unnamed;

public interface ClassResolver {
    ResolvedAdapter findAdapter(Class cls);

    boolean hasAdapter(Class cls);
}
