/*
 * Two build modes, debug and release, as a plain enum.
 */
package unnamed;

public enum BuildMode {
	DEBUG,
	RELEASE;
}
