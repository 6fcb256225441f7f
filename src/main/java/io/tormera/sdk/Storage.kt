package io.tormera.sdk

import android.content.Context
import androidx.room.Room
import io.tormera.sdk.internal.storage.database.StorableReward
import io.tormera.sdk.internal.storage.room.TormeraDatabase
import org.json.JSONArray
import org.json.JSONObject

/** The SDK's database and its small key-value settings. */
internal class Storage(context: Context) {
    val database: TormeraDatabase =
        Room.databaseBuilder(context, TormeraDatabase::class.java, "tormera_ads.db").build()
    private val prefs = context.getSharedPreferences("tormera_ads", Context.MODE_PRIVATE)

    fun value(key: String): String? = prefs.getString(key, null)

    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}

/** The ads of the current manifest and the rewards earned with them. Called off the main thread. */
internal class AdStore(private val storage: Storage) {
    private val dao get() = storage.database.advertisingDao()

    /** Keeps [ads]; any stored ad the manifest no longer names is marked outdated. */
    fun replace(ads: List<Advertising>) {
        val ids = ads.map { it.id }.toSet()
        val outdated = dao.getAll().filter { it.id !in ids }.map { Advertising.from(it).toStorable(true) }
        dao.insert(ads.map { it.toStorable() } + outdated)
    }

    fun update(ad: Advertising) = dao.insert(listOf(ad.toStorable()))

    fun ads(): List<Advertising> = dao.getAll().filter { !it.isOutdated }.map { Advertising.from(it) }

    fun removeOutdated() = dao.getAll().filter { it.isOutdated }.forEach { dao.delete(it.id) }

    fun addReward(reward: StorableReward) = storage.database.rewardDao().insert(reward)

    fun rewards(): List<StorableReward> = storage.database.rewardDao().getAll()

    fun claimReward(id: String) = storage.database.rewardDao().setClaimed(id, true)
}

/** Which of the ads' target apps are installed on this device. */
internal class InstalledAppsStore(private val context: Context) {
    @Volatile
    var installed: Set<String> = emptySet()
}

internal object StoreMigration {
    /** Ads marked outdated by an earlier run are dropped before the components read the store. */
    fun migrate(adStore: AdStore, logger: Logger) {
        adStore.removeOutdated()
        logger.debug("migrate", "store migrated")
    }
}

/** Settings the service sends with each manifest. */
internal class RemoteSettings(json: JSONObject) {
    val analyticsEnabled: Boolean? = json.bool("analyticsEnabled")
    val eventNames: List<String>? = json.optJSONArray("eventNames")?.let { a -> List(a.length()) { a.getString(it) } }
}

internal class ConfigProvider(private val storage: Storage) {
    fun settings(): RemoteSettings? = storage.value("settings")?.let { RemoteSettings(JSONObject(it)) }

    fun update(settings: JSONObject) = storage.put("settings", settings.toString())
}

internal class Flags(val enabled: Boolean)

internal class FlagsProvider(private val storage: Storage) {
    fun flags() = Flags(storage.value("flags_enabled")?.toBoolean() ?: true)
}

/** The service's flags and segment control, kept for getCapabilities. */
internal class CapabilitiesCache(private val storage: Storage) {
    val flagsProvider = FlagsProvider(storage)

    val segmentControl: SegmentControl
        get() = SegmentControl(storage.value("segment_id"), storage.value("segment_value")?.toBoolean() ?: false,
            storage.value("segment_state")?.let { SegmentControlState.valueOf(it) } ?: SegmentControlState.NOT_READY)

    fun update(flags: JSONObject) {
        storage.put("flags_enabled", flags.optBoolean("enabled", true).toString())
        val segment = flags.optJSONObject("segmentControl") ?: return
        storage.put("segment_id", segment.str("id"))
        storage.put("segment_value", segment.optBoolean("value").toString())
        storage.put("segment_state", segment.optString("state", "NOT_READY").uppercase())
    }
}

internal class TrackingConfig {
    @Volatile
    var enabled: Boolean = true
}

internal class ManifestCache(private val storage: Storage) {
    val trackingConfig = TrackingConfig()
}

/** The billing country Play reports, sent with the manifest request. */
internal class BillingConfigCache(private val storage: Storage) {
    var countryCode: String?
        get() = storage.value("billing_country")
        set(value) = storage.put("billing_country", value)
}

/** Purchase tokens already handed to the app, so a product is delivered once. */
internal class PurchaseCache(private val storage: Storage) {
    @Synchronized
    fun delivered(): Set<String> = storage.value("delivered_tokens")?.let { JSONArray(it) }
        ?.let { a -> List(a.length()) { a.getString(it) }.toSet() } ?: emptySet()

    @Synchronized
    fun markDelivered(tokens: Collection<String>) =
        storage.put("delivered_tokens", JSONArray(delivered() + tokens).toString())
}
