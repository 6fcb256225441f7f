/*
 * Holds one immutable snapshot of context values: app and SDK details, locale and platform,
 * timestamps, session statistics, level and stage progress, ad and purchase counters, currency
 * balances, event totals and free-form attributes. Each constructor property carries a
 * SerializedKey on its backing field, so a serializer that reads the annotation sees the quoted
 * key rather than the Kotlin name. For example, sdkVersion is keyed lorletroSdkVersion,
 * countryCode is keyed country and platform is keyed os. Per-item groups, such as stage counts or
 * ecpm values, are maps from a string key to a value.
 */
package ai.lorletro.internal.network.body

import ai.lorletro.core.parser.ContextsParser
import co.ab180.core.common.parser.RuleWith
import co.ab180.core.common.parser.SerializedKey

/**
 * RuleWith ties this type to ContextsParser, so renaming, retyping, adding or removing a property
 * here should be checked against that class. Because this is a data class, two snapshots with
 * equal values compare equal, and copy can derive an updated snapshot without changing the
 * original. Nine Long properties are non-null and must be given on every construction:
 * currentTimestamp, installTimestamp, the five session figures, eventIapCount and eventCount.
 * Every other property, including every map, accepts null.
 */
@RuleWith(ContextsParser::class)
data class Contexts(
	@field:SerializedKey("appVersion")
	val appVersion: String?,

	@field:SerializedKey("lorletroSdkVersion")
	val sdkVersion: String?,
	@field:SerializedKey("lorletroSdkAttributes")
	val sdkAttributes: Map<String, Any?>?,

	@field:SerializedKey("country")
	val countryCode: String?,
	@field:SerializedKey("os")
	val platform: String?,
	@field:SerializedKey("timezone")
	val timezone: String?,
	@field:SerializedKey("language")
	val languageCode: String?,
	@field:SerializedKey("currentTimestamp")
	val currentTimestamp: Long,
	@field:SerializedKey("installTimestamp")
	val installTimestamp: Long,
	@field:SerializedKey("externalUserId")
	val externalUserId: String?,

	@field:SerializedKey("sessionStartTimestamp")
	val sessionStartTimestamp: Long,
	@field:SerializedKey("sessionCount")
	val sessionCount: Long,
	@field:SerializedKey("sessionSumSec")
	val sessionSumSec: Long,
	@field:SerializedKey("sessionAvgSec")
	val sessionAvgSec: Long,
	@field:SerializedKey("sessionMaxSec")
	val sessionMaxSec: Long,

	@field:SerializedKey("currentLevel")
	val currentLevel: Long?,
	@field:SerializedKey("maxLevel")
	val maxLevel: Long?,
	@field:SerializedKey("lastEventAchieveLevelTimestamp")
	val lastEventAchieveLevelTimestamp: Long?,

	@field:SerializedKey("currentStartedStages")
	val currentStartedStages: Map<String, Long>?,
	@field:SerializedKey("maxStartedStages")
	val maxStartedStages: Map<String, Long>?,
	@field:SerializedKey("lastEventStartedStageAttributes")
	val lastEventStartedStageAttributes: Map<String, String>?,
	@field:SerializedKey("lastEventStartedStageTimestamps")
	val lastEventStartedStageTimestamps: Map<String, Long>?,
	@field:SerializedKey("inSessionLastEventStartedStageTimestamps")
	val inSessionLastEventStartedStageTimestamps: Map<String, Long>?,
	@field:SerializedKey("eventStartedStageCounts")
	val eventStartedStageCounts: Map<String, Long>?,

	@field:SerializedKey("currentFinishedStages")
	val currentFinishedStages: Map<String, Long>?,
	@field:SerializedKey("maxFinishedStages")
	val maxFinishedStages: Map<String, Long>?,
	@field:SerializedKey("lastEventFinishedStageAttributes")
	val lastEventFinishedStageAttributes: Map<String, String>?,
	@field:SerializedKey("lastEventFinishedStageTimestamps")
	val lastEventFinishedStageTimestamps: Map<String, Long>?,
	@field:SerializedKey("inSessionLastEventFinishedStageTimestamps")
	val inSessionLastEventFinishedStageTimestamps: Map<String, Long>?,
	@field:SerializedKey("eventFinishedStageCounts")
	val eventFinishedStageCounts: Map<String, Long>?,
	@field:SerializedKey("currentTotalFinishedStages")
	val currentTotalFinishedStages: Map<String, Long>?,

	@field:SerializedKey("lastEcpmValues")
	val lastEcpmValues: Map<String, Double>?,
	@field:SerializedKey("lastEcpmCurrencies")
	val lastEcpmCurrencies: Map<String, String>?,
	@field:SerializedKey("eventIaaCounts")
	val eventIaaCounts: Map<String, Long>?,
	@field:SerializedKey("lastEventIaaTimestamps")
	val lastEventIaaTimestamps: Map<String, Long>?,
	@field:SerializedKey("inSessionLastEventIaaTimestamps")
	val inSessionLastEventIaaTimestamps: Map<String, Long>?,

	@field:SerializedKey("eventIapCount")
	val eventIapCount: Long,
	@field:SerializedKey("lastEventIapTimestamp")
	val lastEventIapTimestamp: Long?,
	@field:SerializedKey("inSessionLastEventIapTimestamp")
	val inSessionLastEventIapTimestamp: Long?,

	@field:SerializedKey("currentHardCurrencies")
	val currentHardCurrencies: Map<String, String>?,
	@field:SerializedKey("currentSoftCurrencies")
	val currentSoftCurrencies: Map<String, String>?,

	@field:SerializedKey("eventCount")
	val eventCount: Long,
	@field:SerializedKey("lastEventTimestamp")
	val lastEventTimestamp: Long?,

	@field:SerializedKey("attributes")
	val attributes: Map<String, Any?>?
)
