// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): whether
// its app id request went out.
package unnamed;

public final class SdkState {
    public static volatile boolean initialized;

    private SdkState() {}
}
