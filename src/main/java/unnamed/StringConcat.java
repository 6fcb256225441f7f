package unnamed;

/**
 * String building helper: starts a builder with a text, a number and the text that follows it.
 */
public final class StringConcat {
    public static StringBuilder startBuilder(long value, String prefix, String infix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(infix);
        return builder;
    }
}
