/*
 * Immutable value holding required session details, an optional background time and an optional
 * per-process data map, with value-based equals, hashCode and toString. The masked constructor
 * builds instances from serialized fields and uses a presence bitmask, while the plain constructor
 * creates them directly. copy builds a new instance, keeping each old field whose bit is set.
 */
package unnamed;

import java.util.Map;

@SerializableType
public final class SessionData {
    public static final SessionDataCompanion Companion = new SessionDataCompanion();
    /**
     * One slot per field; only the third slot, for processDataMap, holds a lazy value, and the
     * other two are null.
     */
    public static final LazyValue[] childSerializers = {null, null, Lazies.lazyOf(LazyMode.PUBLICATION, new LazyInitializer(28))};
    public final TimeValue backgroundTime;
    public final Map processDataMap;
    public final SessionDetails sessionDetails;

    /**
     * Bit 0 of i marks sessionDetails present and is required; bits 1 and 2 mark backgroundTime
     * and processDataMap, and an unmarked field is stored as null whatever is passed. Example: i =
     * 5 keeps sessionDetails and processDataMap and nulls backgroundTime.
     */
    public SessionData(int i, SessionDetails sessionDetails, TimeValue backgroundTime, Map processDataMap) {
        if (1 != (i & 1)) {
            SerializationErrors.throwMissingFields(i, 1, SessionDataSerializer.INSTANCE.getDescriptor());
            // If throwMissingFields returns, throw null raises NullPointerException, so no field
            // is assigned when bit 0 is missing.
            throw null;
        }
        this.sessionDetails = sessionDetails;
        if ((i & 2) == 0) {
            this.backgroundTime = null;
        } else {
            this.backgroundTime = backgroundTime;
        }
        if ((i & 4) == 0) {
            this.processDataMap = null;
        } else {
            this.processDataMap = processDataMap;
        }
    }

    public SessionData(SessionDetails sessionDetails, TimeValue backgroundTime, Map processDataMap) {
        // Throws NullPointerException for a null sessionDetails; the other two fields may be null.
        sessionDetails.getClass();
        this.sessionDetails = sessionDetails;
        this.backgroundTime = backgroundTime;
        this.processDataMap = processDataMap;
    }

    /**
     * A set bit here means keep the old value: bit 0 sessionDetails, bit 1 backgroundTime, bit 2
     * processDataMap. Example: i = 6 takes the new sessionDetails and copies the other two from
     * sessionData.
     */
    public static SessionData copy(SessionData sessionData, SessionDetails sessionDetails, TimeValue backgroundTime, Map processDataMap, int i) {
        if ((i & 1) != 0) {
            sessionDetails = sessionData.sessionDetails;
        }
        if ((i & 2) != 0) {
            backgroundTime = sessionData.backgroundTime;
        }
        if ((i & 4) != 0) {
            processDataMap = sessionData.processDataMap;
        }
        sessionData.getClass();
        sessionDetails.getClass();
        return new SessionData(sessionDetails, backgroundTime, processDataMap);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionData)) {
            return false;
        }
        SessionData sessionData = (SessionData) obj;
        if (!NullSafe.areEqual(this.sessionDetails, sessionData.sessionDetails) || !NullSafe.areEqual(this.backgroundTime, sessionData.backgroundTime) || !NullSafe.areEqual(this.processDataMap, sessionData.processDataMap)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int iHashCode = this.sessionDetails.hashCode() * 31;
        TimeValue time = this.backgroundTime;
        // Hashes the raw long inside backgroundTime and uses 0 for each null optional field.
        int iHashCode2 = (iHashCode + (time == null ? 0 : Long.hashCode(time.value))) * 31;
        Map map = this.processDataMap;
        return iHashCode2 + (map != null ? map.hashCode() : 0);
    }

    public String toString() {
        return "SessionData(sessionDetails=" + this.sessionDetails + ", backgroundTime=" + this.backgroundTime + ", processDataMap=" + this.processDataMap + ')';
    }
}
