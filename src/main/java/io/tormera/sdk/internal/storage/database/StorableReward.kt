/*
 * Stored record of one reward: id, ad type, claimed flag and timestamp, the ad flow source, an
 * optional segment control state and click source, two install-tracking flags and the Advertising
 * it belongs to. hashCode, equals and toString are written by hand over all ten fields. hashCode
 * comes before equals here, but both use the same fields, so equal rewards hash alike.
 */
package io.tormera.sdk.internal.storage.database

import io.tormera.sdk.AdExtras
import io.tormera.sdk.AdViewClickEvent
import io.tormera.sdk.Advertising
import io.tormera.sdk.SegmentControlState

internal class StorableReward(
    val id: String,
    val adType: String,
    val claimed: Boolean,
    val timestamp: Long,
    val adFlowSource: AdExtras,
    val segmentControlState: SegmentControlState?,
    val clickSource: AdViewClickEvent?,
    val wasInstallOpportunityTracked: Boolean,
    val wasInstallClickTracked: Boolean,
    val advertising: Advertising,
) {
    /**
     * Boolean fields add 1 or 0, and segmentControlState and clickSource add 0 when null.
     * advertising's own hashCode is included, so hashing a reward also hashes its whole
     * Advertising object.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + (if (claimed) 1 else 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + adFlowSource.hashCode()
        result = 31 * result + (segmentControlState?.hashCode() ?: 0)
        result = 31 * result + (clickSource?.hashCode() ?: 0)
        result = 31 * result + (if (wasInstallOpportunityTracked) 1 else 0)
        result = 31 * result + (if (wasInstallClickTracked) 1 else 0)
        result = 31 * result + advertising.hashCode()
        return result
    }

    /**
     * claimed and both tracking flags are compared. A reward read before and after being marked
     * claimed is therefore not equal to itself, even though the id is the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorableReward) return false

        if (id != other.id) return false
        if (adType != other.adType) return false
        if (claimed != other.claimed) return false
        if (timestamp != other.timestamp) return false
        if (adFlowSource != other.adFlowSource) return false
        if (segmentControlState != other.segmentControlState) return false
        if (clickSource != other.clickSource) return false
        if (wasInstallOpportunityTracked != other.wasInstallOpportunityTracked) return false
        if (wasInstallClickTracked != other.wasInstallClickTracked) return false
        if (advertising != other.advertising) return false

        return true
    }

    /**
     * advertising is printed through its own toString, so this output includes the full ad.
     */
    override fun toString(): String {
        return "StorableReward(id=$id, adType=$adType, claimed=$claimed, timestamp=$timestamp," +
            " adFlowSource=$adFlowSource, segmentControlState=$segmentControlState, clickSource=$clickSource," +
            " wasInstallOpportunityTracked=$wasInstallOpportunityTracked, wasInstallClickTracked=$wasInstallClickTracked," +
            " advertising=$advertising)"
    }
}
