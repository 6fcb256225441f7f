/*
 * Shared INSTANCE of an f33 implementation whose toString returns "Active".
 */
package unnamed;

public final class ActiveState implements f33 {
    public static final ActiveState INSTANCE = new ActiveState();

    public final String toString() {
        return "Active";
    }
}
