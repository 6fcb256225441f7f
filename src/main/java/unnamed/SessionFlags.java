package unnamed;

/**
 * Process-wide flag: true while the PlaySuper store dialog is showing.
 */
public final class SessionFlags {
    public static boolean storeShowing;

    private SessionFlags() {
    }
}
