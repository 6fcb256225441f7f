/*
 * Named posture values with two shared constants; toString returns the name, and the public
 * constructor allows further instances.
 */
package unnamed;

public final class FoldPosture {
	public static final FoldPosture FLAT = new FoldPosture("FLAT");
	public static final FoldPosture HALF_OPENED = new FoldPosture("HALF_OPENED");

	@Override
	public final String toString() {
		return this.name;
	}

	public FoldPosture(String name) {
		this.name = name;
	}

	public final String name;

}
