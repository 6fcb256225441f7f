/*
 * Immutable value object holding a session's two identifiers, index, event timestamp, data
 * collection status, installation id and auth token. The constructor runs Validator.checkAll on
 * some fields before assigning all seven, and equals, hashCode and toString each cover every
 * field.
 */
package unnamed;

public final class SessionInfo {

    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;

    public final DataCollectionStatus dataCollectionStatus;

    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public SessionInfo(
            String sessionId,
            String firstSessionId,
            int sessionIndex,
            long eventTimestampUs,
            DataCollectionStatus dataCollectionStatus,
            String firebaseInstallationId,
            String firebaseAuthenticationToken) {
        // Only sessionId, firstSessionId and firebaseAuthenticationToken go through this check;
        // firebaseInstallationId and dataCollectionStatus are stored without it.
        Validator.checkAll(sessionId, firstSessionId, firebaseAuthenticationToken);

        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SessionInfo)) {
            return false;
        }

        SessionInfo other = (SessionInfo) obj;
        // The three string fields compare through safeEquals, but dataCollectionStatus and
        // firebaseInstallationId call equals directly, so those two must be non-null on this side.
        return ObjectChecks.safeEquals(this.sessionId, other.sessionId) &&
                ObjectChecks.safeEquals(this.firstSessionId, other.firstSessionId) &&
                this.sessionIndex == other.sessionIndex &&
                this.eventTimestampUs == other.eventTimestampUs &&
                this.dataCollectionStatus.equals(other.dataCollectionStatus) &&
                this.firebaseInstallationId.equals(other.firebaseInstallationId) &&
                ObjectChecks.safeEquals(this.firebaseAuthenticationToken, other.firebaseAuthenticationToken);
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order with factor 31 through the mixing helpers; sessionId,
        // dataCollectionStatus and firebaseAuthenticationToken are dereferenced directly, so a
        // null in any of them throws here.
        int hash = CodegenHelpers.mixStringHash(sessionId.hashCode() * 31, 31, firstSessionId);
        int withTimestamp = CodegenHelpers.mixLongHash(HashHelpers.mixIntHash(sessionIndex, hash, 31), eventTimestampUs, 31);
        int withInstallation = CodegenHelpers.mixStringHash((dataCollectionStatus.hashCode() + withTimestamp) * 31, 31,
                firebaseInstallationId);
        return firebaseAuthenticationToken.hashCode() + withInstallation;
    }

    @Override
    public String toString() {
        // The builder stops after "firebaseAuthenticationToken="; finishToString receives the
        // token and the closing ')' to complete the text.
        return CodegenHelpers.finishToString(new StringBuilder("SessionInfo(sessionId=").append(sessionId)
                .append(", firstSessionId=").append(firstSessionId)
                .append(", sessionIndex=").append(sessionIndex)
                .append(", eventTimestampUs=").append(eventTimestampUs)
                .append(", dataCollectionStatus=").append(dataCollectionStatus)
                .append(", firebaseInstallationId=").append(firebaseInstallationId)
                .append(", firebaseAuthenticationToken="), firebaseAuthenticationToken, ')');
    }
}
