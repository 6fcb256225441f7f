/*
 * Splits a long into its quotient by ten and the remainder, which has the sign of the value, for
 * example -23 gives -2 and -3.
 */
package unnamed;

public final class DecimalTime {

    public static final DecimalTime INFINITE = new DecimalTime(4611686018427387903L, true);
    public final long wholeUnits;
    public final long remainder;

    public DecimalTime(long value, boolean fastPath) {
        this.wholeUnits = value / 10;
        this.remainder = value % 10;
    }

}
