package unnamed;

/**
 * String checks for the plugins' arguments.
 */
public final class StringUtil {
    private StringUtil() {}

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
