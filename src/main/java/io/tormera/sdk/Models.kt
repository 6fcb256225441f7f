/*
 * Parses the ad service's JSON into immutable ad models and writes them back out. The small
 * extension readers turn absent or JSON-null keys into Kotlin null. putAll leaves null values out,
 * so toJson followed by from gives back the same nullable fields. Each nested model's companion
 * from accepts a null object and returns null, which lets Advertising.fromJson pass optJSONObject
 * results straight through. Advertising also converts to and from StorableAdvertising, the form
 * kept in storage.
 */
package io.tormera.sdk

import io.tormera.sdk.internal.storage.database.StorableAdvertising
import org.json.JSONObject

/**
 * isNull is true both for a missing key and for an explicit JSON null, so either gives null. A
 * present non-string value is coerced by optString: the number 5 reads as "5".
 */
internal fun JSONObject.str(key: String): String? = if (isNull(key)) null else optString(key)
/**
 * A present value that is not a number reads as 0 through optInt rather than null, so a bad value
 * looks the same as a real zero.
 */
internal fun JSONObject.int(key: String): Int? = if (isNull(key)) null else optInt(key)
internal fun JSONObject.long(key: String): Long? = if (isNull(key)) null else optLong(key)
/**
 * A present non-numeric value becomes NaN here, not null.
 */
internal fun JSONObject.double(key: String): Double? = if (isNull(key)) null else optDouble(key)
internal fun JSONObject.bool(key: String): Boolean? = if (isNull(key)) null else optBoolean(key)
/**
 * Null values are skipped rather than stored, so their keys are absent from the result; it returns
 * the same receiver, so calls chain.
 */
internal fun JSONObject.putAll(vararg pairs: Pair<String, Any?>): JSONObject =
    apply { pairs.forEach { (k, v) -> if (v != null) put(k, v) } }

internal data class AdSource(val high: String?, val mid: String?, val low: String?) {
    /**
     * Picks the first non-null of high, mid and low. An empty string counts as present, so a blank
     * high is returned ahead of a real mid.
     */
    fun best() = high ?: mid ?: low
    fun toJson() = JSONObject().putAll("high" to high, "mid" to mid, "low" to low)
    companion object {
        // A null object yields a null source, not one with every field null.
        fun from(j: JSONObject?) = j?.let { AdSource(it.str("high"), it.str("mid"), it.str("low")) }
    }
}

internal data class AdTracker(
    val impression: String?, val rewardClick: String?, val rewardImpression: String?, val skip: String?,
    val adReward: String?, val videoStart: String?, val video1stQuartile: String?, val videoMidpoint: String?,
    val video3rdQuartile: String?, val videoEnd: String?,
) {
    fun toJson() = JSONObject().putAll("impression" to impression, "rewardClick" to rewardClick,
        "rewardImpression" to rewardImpression, "skip" to skip, "adReward" to adReward, "videoStart" to videoStart,
        "video1stQuartile" to video1stQuartile, "videoMidpoint" to videoMidpoint,
        "video3rdQuartile" to video3rdQuartile, "videoEnd" to videoEnd)
    companion object {
        fun from(j: JSONObject?) = j?.let {
            AdTracker(it.str("impression"), it.str("rewardClick"), it.str("rewardImpression"), it.str("skip"),
                it.str("adReward"), it.str("videoStart"), it.str("video1stQuartile"), it.str("videoMidpoint"),
                it.str("video3rdQuartile"), it.str("videoEnd"))
        }
    }
}

internal data class AdConfig(
    val cpi: Double?, val audioMuted: Boolean?, val skipCountdown: Int?, val skipDelay: Int?,
    val promptPlayback: Int?, val promptDismiss: Int?,
) {
    fun toJson() = JSONObject().putAll("cpi" to cpi, "audioMuted" to audioMuted, "skipCountdown" to skipCountdown,
        "skipDelay" to skipDelay, "promptPlayback" to promptPlayback, "promptDismiss" to promptDismiss)
    companion object {
        fun from(j: JSONObject?) = j?.let {
            AdConfig(it.double("cpi"), it.bool("audioMuted"), it.int("skipCountdown"), it.int("skipDelay"),
                it.int("promptPlayback"), it.int("promptDismiss"))
        }
    }
}

internal data class AdAuction(val bidCpi: Double?, val bidCpm: Long?, val platform: String?) {
    fun toJson() = JSONObject().putAll("bidCpi" to bidCpi, "bidCpm" to bidCpm, "platform" to platform)
    companion object {
        fun from(j: JSONObject?) = j?.let { AdAuction(it.double("bidCpi"), it.long("bidCpm"), it.str("platform")) }
    }
}

internal data class TargetApp(val storeId: String?, val iconUrl: String?, val storeName: String?) {
    fun toJson() = JSONObject().putAll("storeId" to storeId, "iconUrl" to iconUrl, "storeName" to storeName)
    companion object {
        fun from(j: JSONObject?) = j?.let { TargetApp(it.str("storeId"), it.str("iconUrl"), it.str("storeName")) }
    }
}

internal data class InAppPurchase(
    val productId: String?, val type: String?, val iconUrl: String?, val state: String?, val name: String?,
    val description: String?, val offers: String?, val errorCode: Int?, val errorMessage: String?,
) {
    fun toJson() = JSONObject().putAll("productId" to productId, "type" to type, "iconUrl" to iconUrl,
        "state" to state, "name" to name, "description" to description, "offers" to offers,
        "errorCode" to errorCode, "errorMessage" to errorMessage)
    companion object {
        fun from(j: JSONObject?) = j?.let {
            InAppPurchase(it.str("productId"), it.str("type"), it.str("iconUrl"), it.str("state"), it.str("name"),
                it.str("description"), it.str("offers"), it.int("errorCode"), it.str("errorMessage"))
        }
    }
}

internal data class AdAsset(val isMissing: Boolean?, val contentPath: String?, val assetPath: String?) {
    fun toJson() = JSONObject().putAll("isMissing" to isMissing, "contentPath" to contentPath, "assetPath" to assetPath)
    companion object {
        fun from(j: JSONObject?) = j?.let { AdAsset(it.bool("isMissing"), it.str("contentPath"), it.str("assetPath")) }
    }
}

/** An ad as the service describes it: `type` is its ad type, `contentType` image or video. */
internal data class Advertising(
    val id: String, val type: String, val contentType: String, val duration: Int, val campaignId: String?,
    val source: AdSource?, val tracker: AdTracker?, val config: AdConfig?, val auction: AdAuction?,
    val targetApp: TargetApp?, val inAppPurchase: InAppPurchase?, val asset: AdAsset?,
) {
    /**
     * Nested models are written by their own toJson and left out when null. The keys mirror what
     * fromJson reads, so the two round-trip, campaignId included.
     */
    fun toJson(): JSONObject = JSONObject().putAll("id" to id, "type" to type, "contentType" to contentType,
        "duration" to duration, "campaignId" to campaignId, "source" to source?.toJson(),
        "tracker" to tracker?.toJson(), "config" to config?.toJson(), "auction" to auction?.toJson(),
        "targetApp" to targetApp?.toJson(), "inAppPurchase" to inAppPurchase?.toJson(), "asset" to asset?.toJson())

    /**
     * Arguments follow StorableAdvertising's order, where campaignId comes after asset, not this
     * constructor's order. isOutdated defaults to false for freshly received ads.
     */
    fun toStorable(isOutdated: Boolean = false) = StorableAdvertising(id, type, contentType, duration, source,
        tracker, config, auction, targetApp, inAppPurchase, asset, campaignId, isOutdated)

    companion object {
        // id and type are read with getString, so an ad missing either throws JSONException.
        // contentType falls back to "image" and duration to 0. campaignId defaults to the ad's own
        // key, but a caller may pass the enclosing campaign's id, which then wins.
        fun fromJson(j: JSONObject, campaignId: String? = j.str("campaignId")) = Advertising(j.getString("id"),
            j.getString("type"), j.optString("contentType", "image"), j.optInt("duration", 0), campaignId,
            AdSource.from(j.optJSONObject("source")), AdTracker.from(j.optJSONObject("tracker")),
            AdConfig.from(j.optJSONObject("config")), AdAuction.from(j.optJSONObject("auction")),
            TargetApp.from(j.optJSONObject("targetApp")), InAppPurchase.from(j.optJSONObject("inAppPurchase")),
            AdAsset.from(j.optJSONObject("asset")))

        // isOutdated is not carried over, so converting back and calling toStorable() again resets
        // it to false.
        fun from(s: StorableAdvertising) = Advertising(s.id, s.type, s.contentType, s.duration, s.campaignId,
            s.source, s.tracker, s.config, s.auction, s.targetApp, s.inAppPurchase, s.asset)
    }
}
