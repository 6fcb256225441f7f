/*
 * Stored record of one event tied to an ad through adId, with its timestamp, event type, tracker,
 * payload text and session and cookie ids. All eight fields are non-null, and the hand-written
 * equals, hashCode and toString each cover all of them.
 */
package io.tormera.sdk.internal.storage.database

internal class StorableAdvertisingEvent(
    val id: String,
    val adId: String,
    val timestamp: Long,
    val eventType: String,
    val tracker: String,
    val payload: String,
    val sessionId: String,
    val cookieId: String,
) {

    /**
     * Compares field by field, so two events with the same content but different ids are distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorableAdvertisingEvent) return false

        if (id != other.id) return false
        if (adId != other.adId) return false
        if (timestamp != other.timestamp) return false
        if (eventType != other.eventType) return false
        if (tracker != other.tracker) return false
        if (payload != other.payload) return false
        if (sessionId != other.sessionId) return false
        if (cookieId != other.cookieId) return false

        return true
    }

    /**
     * timestamp.hashCode() folds the Long's high and low 32 bits together, so timestamps that
     * differ only in the upper bits still change the hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + adId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + tracker.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + cookieId.hashCode()
        return result
    }

    /**
     * payload is printed in full, so this string grows with it.
     */
    override fun toString(): String {
        return "StorableAdvertisingEvent(id=$id, adId=$adId, timestamp=$timestamp, eventType=$eventType," +
            " tracker=$tracker, payload=$payload, sessionId=$sessionId, cookieId=$cookieId)"
    }
}
