/*
 * ConfigFlag subclass whose only behaviour is returning its fixed flag key string.
 */
package unnamed;

public final class SdkDisabledVersionsFlag extends ConfigFlag {
    public static SdkDisabledVersionsFlag instance;

    @Override // unnamed.ConfigFlag
    public final String getFlagKey() {
        return "com.google.firebase.perf.SdkDisabledVersions";
    }
}
