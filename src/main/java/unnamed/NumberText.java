package unnamed;

/**
 * String building helper: appends a number and a closing text to a builder.
 */
public final class NumberText {
    public static String appendAndBuild(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
