/*
 * Holds six strings describing an application install (identifier, version, display version,
 * installation UUID, development platform and its version) as a SessionApplication, with equals,
 * hashCode and toString all built over the same fields in the same order. The fields are final and
 * set only by the constructor, so a value's hash stays stable once it is placed in a hash-based
 * collection. toString prints a fixed organization=null entry between displayVersion and
 * installationUuid.
 */
package unnamed;

public final class ApplicationData extends SessionApplication {
    public final String identifier;
    public final String version;
    public final String displayVersion;
    public final String installationUuid;
    public final String developmentPlatform;
    public final String developmentPlatformVersion;

    /**
     * Stores every argument as given with no null checks; identifier and version must be non-null
     * because equals and hashCode dereference them directly.
     */
    public ApplicationData(String identifier, String version, String displayVersion, String installationUuid, String developmentPlatform, String developmentPlatformVersion) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SessionApplication) {
            ApplicationData other = (ApplicationData) (SessionApplication) o;
            String identifier = other.identifier;
            // Identifier and version use plain equals; the four later fields are compared
            // null-safely, so two nulls count as equal and null never equals a non-null string.
            if (this.identifier.equals(identifier) && version.equals(other.version)) {
                String displayVersion = other.displayVersion;
                String displayVersion1 = this.displayVersion;
                if (displayVersion1 == null ? displayVersion == null : displayVersion1.equals(displayVersion)) {
                    String installationUuid = other.installationUuid;
                    String installationUuid1 = this.installationUuid;
                    if (installationUuid1 == null ? installationUuid == null : installationUuid1.equals(installationUuid)) {
                        String developmentPlatform = other.developmentPlatform;
                        String developmentPlatform1 = this.developmentPlatform;
                        if (developmentPlatform1 == null ? developmentPlatform == null : developmentPlatform1.equals(developmentPlatform)) {
                            String developmentPlatformVersion = other.developmentPlatformVersion;
                            String developmentPlatformVersion1 = this.developmentPlatformVersion;
                            if (developmentPlatformVersion1 == null ? developmentPlatformVersion == null : developmentPlatformVersion1.equals(developmentPlatformVersion)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, the multiplier used between fields, so this reads as starting from
        // 1, multiplying by 1000003 and xoring in each field in turn; a null optional field
        // contributes 0.
        int hash = ((identifier.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode()) * 1000003;
        String displayVersion = this.displayVersion;
        // the always-null organization folds into this multiplier (1000003 squared)
        int hash1 = (hash ^ (displayVersion == null ? 0 : displayVersion.hashCode())) * -721379959;
        String installationUuid = this.installationUuid;
        int hash2 = (hash1 ^ (installationUuid == null ? 0 : installationUuid.hashCode())) * 1000003;
        String developmentPlatform = this.developmentPlatform;
        int hash3 = (hash2 ^ (developmentPlatform == null ? 0 : developmentPlatform.hashCode())) * 1000003;
        String developmentPlatformVersion = this.developmentPlatformVersion;
        // The last field is xored in without a trailing multiply, ending the chain.
        return hash3 ^ (developmentPlatformVersion != null ? developmentPlatformVersion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields print in declaration order; TextUtil.appendClosing receives the last value, the
        // closing brace and the builder to produce the result.
        StringBuilder builder = new StringBuilder("Application{identifier=").append(identifier).append(", version=").append(version)
                .append(", displayVersion=").append(displayVersion).append(", organization=null, installationUuid=").append(installationUuid)
                .append(", developmentPlatform=").append(developmentPlatform).append(", developmentPlatformVersion=");
        return TextUtil.appendClosing(developmentPlatformVersion, "}", builder);
    }
}
