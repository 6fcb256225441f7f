// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): the
// host app id it was given.
package unnamed;

public final class HostAppId {
    public static long appIdSetCount;

    private HostAppId() {}
}
