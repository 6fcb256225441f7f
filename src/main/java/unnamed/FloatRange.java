/*
 * Mutable pair of optional float bounds. Either field may be null.
 */
package unnamed;

public final class FloatRange {
    public Float min;
    public Float max;
}
