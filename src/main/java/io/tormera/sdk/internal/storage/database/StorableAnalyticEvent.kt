/*
 * Stored analytics event identified by id, with name, timestamp, session and cookie ids, a payload
 * string and an EventPriority. The hand-written equals, hashCode and toString use all seven
 * fields.
 */
package io.tormera.sdk.internal.storage.database

import io.tormera.sdk.EventPriority

internal class StorableAnalyticEvent(
    val id: String,
    val name: String,
    val timestamp: Long,
    val sessionId: String,
    val cookieId: String,
    val payload: String,
    val priority: EventPriority,
) {
    /**
     * priority takes part in equality, so the same event stored with two different priorities
     * gives two unequal records.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorableAnalyticEvent) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (timestamp != other.timestamp) return false
        if (sessionId != other.sessionId) return false
        if (cookieId != other.cookieId) return false
        if (payload != other.payload) return false
        if (priority != other.priority) return false

        return true
    }

    /**
     * Folds the fields in the same order equals checks them, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + cookieId.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + priority.hashCode()
        return result
    }

    /**
     * payload and priority are printed as they are, so a long payload makes a long string.
     */
    override fun toString(): String {
        return "StorableAnalyticEvent(id=$id, name=$name, timestamp=$timestamp, sessionId=$sessionId," +
            " cookieId=$cookieId, payload=$payload, priority=$priority)"
    }
}
