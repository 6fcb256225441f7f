/*
 * Holds one stored advertising record: id, type, content type, duration, the optional ad sections,
 * campaign id and an isOutdated flag. equals, hashCode and toString are written by hand over all
 * thirteen fields in the same order. Nested parts are compared and hashed through their own equals
 * and hashCode.
 */
package io.tormera.sdk.internal.storage.database

import io.tormera.sdk.AdAsset
import io.tormera.sdk.AdAuction
import io.tormera.sdk.AdConfig
import io.tormera.sdk.AdSource
import io.tormera.sdk.AdTracker
import io.tormera.sdk.InAppPurchase
import io.tormera.sdk.TargetApp

internal class StorableAdvertising(
    val id: String,
    val type: String,
    val contentType: String,
    val duration: Int,
    val source: AdSource?,
    val tracker: AdTracker?,
    val config: AdConfig?,
    val auction: AdAuction?,
    val targetApp: TargetApp?,
    val inAppPurchase: InAppPurchase?,
    val asset: AdAsset?,
    val campaignId: String?,
    val isOutdated: Boolean,
) {
    /**
     * Equal only when every field matches. A copy that differs just in isOutdated is therefore not
     * equal to the original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorableAdvertising) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (contentType != other.contentType) return false
        if (duration != other.duration) return false
        if (source != other.source) return false
        if (tracker != other.tracker) return false
        if (config != other.config) return false
        if (auction != other.auction) return false
        if (targetApp != other.targetApp) return false
        if (inAppPurchase != other.inAppPurchase) return false
        if (asset != other.asset) return false
        if (campaignId != other.campaignId) return false
        if (isOutdated != other.isOutdated) return false

        return true
    }

    /**
     * 31-multiplier fold over the same fields equals compares, so equal records give equal hashes.
     * A null part adds 0, duration adds its raw value and isOutdated adds 1 or 0. For example, a
     * running result of 10 becomes 310 or 311 at the last step. Int overflow wraps around without
     * error.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + duration
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (tracker?.hashCode() ?: 0)
        result = 31 * result + (config?.hashCode() ?: 0)
        result = 31 * result + (auction?.hashCode() ?: 0)
        result = 31 * result + (targetApp?.hashCode() ?: 0)
        result = 31 * result + (inAppPurchase?.hashCode() ?: 0)
        result = 31 * result + (asset?.hashCode() ?: 0)
        result = 31 * result + (campaignId?.hashCode() ?: 0)
        result = 31 * result + (if (isOutdated) 1 else 0)
        return result
    }

    /**
     * Nested objects are printed through their own toString.
     */
    override fun toString(): String {
        return "StorableAdvertising(id=$id, type=$type, contentType=$contentType, duration=$duration," +
            " source=$source, tracker=$tracker, config=$config, auction=$auction, targetApp=$targetApp," +
            " inAppPurchase=$inAppPurchase, asset=$asset, campaignId=$campaignId, isOutdated=$isOutdated)"
    }
}
