/*
 * Moves the SDK's data between the device and the ad service. ApiClient runs blocking OkHttp calls
 * and raises ApiError on non-2xx replies, and the interceptor gates each call on connectivity.
 * ManifestRequester builds the manifest request. ManifestManager.sync applies the reply to the
 * caches, the ad store, the asset and product preloaders and the purchase validator. The
 * BreathSynchronizer subclasses rerun manifest sync, asset downloads, product notes, installed-app
 * checks and analytics uploads on each breath, and CompositeSynchronizer starts and stops them
 * together. The uploaders delete stored events only after the service accepted them.
 */
package io.tormera.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Disposable
import java.io.IOException

/**
 * code is the HTTP status. The message holds the response body or a short description, and
 * ManifestRequester branches on the code.
 */
internal class ApiError(val code: Int, message: String) : IOException(message)

/** Talks JSON to the ad service and fetches its files. Blocking: call it off the main thread. */
internal class ApiClient(
    private val networkMonitor: NetworkMonitor,
    private val logger: Logger,
    private val httpClient: OkHttpClient,
) {
    fun post(url: String, body: JSONObject): JSONObject {
        val request = Request.Builder().url(url)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string() ?: ""
            logger.debug("post", "$url -> ${response.code}")
            if (!response.isSuccessful) throw ApiError(response.code, text)
            // A blank successful body becomes an empty object, while a non-blank one that is not
            // JSON throws from the JSONObject constructor. use closes the response on every path.
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        }
    }

    fun download(url: String): ByteArray {
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw ApiError(response.code, "download failed: $url")
            // The whole file is read into memory at once.
            return response.body!!.bytes()
        }
    }
}

/** Refuses calls while offline, and tells the service the network type of each call. */
internal class NetworkStateInterceptor(private val networkMonitor: NetworkMonitor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val state = networkMonitor.current()
        // Checked on every call, so a request made while offline fails with IOException before
        // reaching the network. The header names the current network type.
        if (!state.connected) throw IOException("no network")
        return chain.proceed(chain.request().newBuilder().header("X-Network-Type", state.networkType).build())
    }
}

/** Asks the service for the manifest: flags, settings, campaigns with their ads, and granted offers. */
internal class ManifestRequester(
    private val apiKey: String,
    private val idProvider: IdProvider,
    private val repository: SdkDependencies,
    private val apiClient: ApiClient,
    private val billingConfigCache: BillingConfigCache,
    private val purchaseValidator: PurchaseValidator,
    private val userContextUpdater: UserContextUpdater,
    private val logger: Logger,
) {
    fun request(): JSONObject {
        val context: Context = repository.context
        // putAll drops billingCountry when the cache has no country, so the key is absent rather
        // than null. deliveredPurchases lists the tokens already confirmed.
        val body = JSONObject()
            .put("apiKey", apiKey)
            .put("bundleId", context.packageName)
            .put("installId", idProvider.identity().id)
            .put("userContext", userContextUpdater.current())
            .put("deliveredPurchases", JSONArray(purchaseValidator.delivered()))
            .putAll("billingCountry" to billingConfigCache.countryCode)
        try {
            return apiClient.post(SdkHolder.settings.apiUrl(context) + "/v1/manifest", body)
        } catch (e: ApiError) {
            logger.debug("request", "refused: ${e.code}")
            // Only HTTP refusals are mapped: 401 and 403 become INVALID_API_KEY_FOR_BUNDLE_ID, and
            // any other status becomes INVALID_RESPONSE. Network IOExceptions and JSON parse
            // errors pass through unchanged.
            throw when (e.code) {
                401, 403 -> InitError(InitError.Type.INVALID_API_KEY_FOR_BUNDLE_ID, e.message)
                else -> InitError(InitError.Type.INVALID_RESPONSE, e.message)
            }
        }
    }
}

/** Fetches the manifest and spreads it: flags, settings, ads and their assets, granted offers. */
internal class ManifestManager(
    private val context: Context,
    private val requester: ManifestRequester,
    private val repository: SdkDependencies,
    private val storage: Storage,
    private val settingsStorage: Storage,
    private val manifestCache: ManifestCache,
    private val capabilitiesCache: CapabilitiesCache,
    private val userStorage: Storage,
    private val cleaner: DefaultAdAssetCacheCleaner,
    private val purchaseValidator: PurchaseValidator,
    private val appSheetDisplayController: DefaultAppSheetDisplayController,
    private val assetPreloader: AssetPreloader,
    private val productPreloader: ProductPreloader,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun sync(): Unit = withContext(ioDispatcher) {
        val manifest = requester.request()
        // Checked before anything is applied, so a manifest without campaigns leaves flags,
        // settings and ads as they were.
        val campaigns = manifest.optJSONArray("campaigns") ?: throw InitError(InitError.Type.INVALID_RESPONSE, "no campaigns")
        capabilitiesCache.update(manifest.optJSONObject("flags") ?: JSONObject())
        ConfigProvider(settingsStorage).update(manifest.optJSONObject("settings") ?: JSONObject())
        // Tracking stays enabled when the manifest has no tracking object or no enabled key.
        manifestCache.trackingConfig.enabled = manifest.optJSONObject("tracking")?.optBoolean("enabled", true) ?: true
        // Every campaign must hold an ads array, or getJSONArray throws and sync stops after flags
        // and settings were already updated. Each ad takes its campaign's id. For example,
        // campaigns with 3 and 0 ads give 3 ads, all tagged with the first campaign's id.
        val ads = (0 until campaigns.length()).flatMap { i ->
            val campaign = campaigns.getJSONObject(i)
            val list = campaign.getJSONArray("ads")
            (0 until list.length()).map { Advertising.fromJson(list.getJSONObject(it), campaign.str("id")) }
        }
        // The store is replaced wholesale with the preloaded copies, so ads missing from this
        // manifest drop out. The cleaner runs only after the new set is in place.
        repository.adStore().replace(ads.map { assetPreloader.preload(it) })
        ads.forEach { productPreloader.preload(it) }
        cleaner.clean()
        val granted = manifest.optJSONArray("purchases") ?: JSONArray()
        // Each granted purchase needs an id and a purchaseToken, or the sync throws; quantity
        // defaults to 1. The validator then filters out tokens that are already delivered or
        // pending.
        purchaseValidator.submit((0 until granted.length()).map { granted.getJSONObject(it) }.map {
            TormeraPurchasedProduct(it.getString("id"), it.str("orderId"), it.getString("purchaseToken"), it.optInt("quantity", 1))
        })
        logger.debug("sync", "manifest with ${ads.size} ads")
    }
}

internal interface Synchronizer {
    fun start()
    fun stop()
    /**
     * The default clear does nothing; CompositeSynchronizer forwards to it.
     */
    fun clear() {}
}

/** Runs [work] on every breath while started. */
internal abstract class BreathSynchronizer(
    private val breathMonitor: BreathMonitor,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : Synchronizer {
    /**
     * Kept between start and stop so the breath subscription can be disposed.
     */
    private var subscription: Disposable? = null
    @Volatile private var job: Job? = null

    abstract suspend fun work()

    override fun start() {
        subscription = breathMonitor.subscribe {
            // A breath that arrives while the previous run is still active is skipped, so runs of
            // one synchronizer don't stack up. Work lasting two breaths is launched once, not
            // twice.
            if (job?.isActive != true) job = CoroutineScope(ioDispatcher).launch {
                // Failures are logged and swallowed, so one bad run does not end the subscription;
                // the next breath tries again.
                runCatching { work() }.onFailure { logger.warn("sync failed", it) }
            }
        }
    }

    /**
     * Disposing first stops new runs. Cancelling the job stops the run in flight at its next
     * suspension point.
     */
    override fun stop() {
        subscription?.dispose()
        subscription = null
        job?.cancel()
        job = null
    }
}

internal class ManifestSynchronizer(
    private val manager: ManifestManager,
    breathMonitor: BreathMonitor,
    logger: Logger,
    ioDispatcher: CoroutineDispatcher,
) : BreathSynchronizer(breathMonitor, logger, ioDispatcher) {
    override suspend fun work() = manager.sync()
}

/** Downloads the assets of ads whose files are still missing. */
internal class AssetSynchronizer(
    breathMonitor: BreathMonitor,
    private val campaignStore: AdStore,
    private val assetPreloader: AssetPreloader,
    logger: Logger,
    ioDispatcher: CoroutineDispatcher,
) : BreathSynchronizer(breathMonitor, logger, ioDispatcher) {
    /**
     * isMissing != false selects ads whose asset is flagged missing, has no flag, or is absent
     * altogether. Each is preloaded and written back one by one.
     */
    override suspend fun work() = campaignStore.ads().filter { it.asset?.isMissing != false }
        .forEach { campaignStore.update(assetPreloader.preload(it)) }
}

internal class ProductSynchronizer(
    breathMonitor: BreathMonitor,
    private val campaignStore: AdStore,
    private val productPreloader: ProductPreloader,
    logger: Logger,
    ioDispatcher: CoroutineDispatcher,
) : BreathSynchronizer(breathMonitor, logger, ioDispatcher) {
    override suspend fun work() = campaignStore.ads().forEach { productPreloader.preload(it) }
}

/** Notes which target apps of the ads are now installed. */
internal class InstalledAppsSynchronizer(
    breathMonitor: BreathMonitor,
    private val installedAppsStore: InstalledAppsStore,
    private val appStoreChecker: AppStoreChecker,
    logger: Logger,
    ioDispatcher: CoroutineDispatcher,
) : BreathSynchronizer(breathMonitor, logger, ioDispatcher) {
    override suspend fun work() {
        // Replaces the whole set on each run rather than adding to it.
        installedAppsStore.installed = appStoreChecker.installed()
    }
}

/**
 * Members are called in list order.
 */
internal class CompositeSynchronizer(private val synchronizers: List<Synchronizer>) : Synchronizer {
    override fun start() = synchronizers.forEach { it.start() }
    override fun stop() = synchronizers.forEach { it.stop() }
    override fun clear() = synchronizers.forEach { it.clear() }
}

internal interface AnalyticsUploader {
    suspend fun upload()
}

/** Sends the stored analytic events to the service and deletes the ones it took. */
internal class EventUploader(
    private val apiKey: String,
    private val repository: SdkDependencies,
    private val apiClient: ApiClient,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : AnalyticsUploader {
    override suspend fun upload() = withContext(ioDispatcher) {
        val dao = repository.storage.database.analyticEventDao()
        // With no stored events, no request is made.
        val events = dao.getAll().ifEmpty { return@withContext }
        val array = JSONArray(events.map {
            // payload is stored as text and parsed here, so a payload that is not a JSON object
            // throws and the whole upload fails.
            JSONObject().put("id", it.id).put("name", it.name).put("timestamp", it.timestamp)
                .put("sessionId", it.sessionId).put("payload", JSONObject(it.payload)).put("priority", it.priority.name)
        })
        apiClient.post(SdkHolder.settings.apiUrl(repository.context) + "/v1/events",
            JSONObject().put("apiKey", apiKey).put("events", array))
        // Deletion happens only after post returns, so a failed upload keeps every event for the
        // next breath. Events stored after getAll keep their rows, because only the ids that were
        // read are deleted.
        events.forEach { dao.delete(it.id) }
        logger.debug("upload", "${events.size} events")
    }
}

/** Tells the service that this install has a session running. */
internal class SessionUploader(
    private val apiKey: String,
    private val repository: SdkDependencies,
    private val apiClient: ApiClient,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : AnalyticsUploader {
    override suspend fun upload() = withContext(ioDispatcher) {
        apiClient.post(SdkHolder.settings.apiUrl(repository.context) + "/v1/session",
            JSONObject().put("apiKey", apiKey).put("installId", repository.idProvider.identity().id))
        // Makes the block's value Unit rather than the post's JSONObject.
        Unit
    }
}

/** Sends the ads' impression and playback events while the manifest allows tracking. */
internal class ManifestEventUploader(
    private val apiKey: String,
    private val repository: SdkDependencies,
    private val apiClient: ApiClient,
    private val trackingConfig: TrackingConfig,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) : AnalyticsUploader {
    override suspend fun upload() = withContext(ioDispatcher) {
        // While tracking is off, ad events stay stored and are sent once a later manifest enables
        // tracking again.
        if (!trackingConfig.enabled) return@withContext
        val dao = repository.storage.database.advertisingEventDao()
        val events = dao.getAll().ifEmpty { return@withContext }
        val array = JSONArray(events.map {
            JSONObject().put("id", it.id).put("adId", it.adId).put("timestamp", it.timestamp)
                .put("eventType", it.eventType).put("tracker", it.tracker)
        })
        apiClient.post(SdkHolder.settings.apiUrl(repository.context) + "/v1/ad-events",
            JSONObject().put("apiKey", apiKey).put("events", array))
        events.forEach { dao.delete(it.id) }
        logger.debug("upload", "${events.size} ad events")
    }
}

internal class AnalyticsSynchronizer(
    breathMonitor: BreathMonitor,
    private val eventTracker: EventTracker,
    private val uploaders: List<AnalyticsUploader>,
    logger: Logger,
    ioDispatcher: CoroutineDispatcher,
) : BreathSynchronizer(breathMonitor, logger, ioDispatcher) {
    /**
     * Uploaders run in list order. One that throws skips the rest for this breath, and
     * BreathSynchronizer logs the failure.
     */
    override suspend fun work() = uploaders.forEach { it.upload() }
}
