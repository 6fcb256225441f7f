/*
 * Shared unit instance, INSTANCE, whose string form is kotlin.Unit.
 */
package unnamed;

public final class KotlinUnit {
    public static final KotlinUnit INSTANCE = new KotlinUnit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
