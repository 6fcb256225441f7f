// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): its
// configuration.
package unnamed;

public final class AthenaConfig {
    public static String demoAppId;

    private AthenaConfig() {}
}
