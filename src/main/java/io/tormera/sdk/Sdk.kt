/*
 * Shared plumbing for the ad SDK: a tagged logger, small conversions, event tracking and the
 * lazily built objects that one application context shares. SdkHolder builds each dependency on
 * its first request under a lock and then keeps it; prepareMainThread asks for the core ones early
 * so later calls find them ready. EventTracker turns ShowEvents and ad events into rows that it
 * inserts on the IO dispatcher. ObservableStateSource runs a source only while it has observers;
 * NetworkMonitor, BatteryMonitor and BreathMonitor build on it, and BreathMonitor reads network,
 * battery and app state to decide when to fire its periodic tick.
 */
package io.tormera.sdk

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.FrameLayout
import io.tormera.sdk.internal.storage.database.StorableAdvertisingEvent
import io.tormera.sdk.internal.storage.database.StorableAnalyticEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.Disposable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * SDK log lines all go out under one tag; each line names the class and method it comes from.
 */
internal class Logger(private val tag: String) {
    /**
     * Every variant logs under the shared TAG and puts the per-class tag in brackets, e.g.
     * info("track", "ok") on a logger tagged "EventTracker" writes "[EventTracker] track: ok".
     */
    fun info(method: String, message: String) = Log.i(TAG, "[$tag] $method: $message")
    fun info(message: String) = Log.i(TAG, "[$tag] $message")
    fun i(message: String) = Log.i(TAG, "[$tag] $message")
    fun debug(method: String, message: String) = Log.d(TAG, "[$tag] $method: $message")
    /**
     * The lambda is evaluated on every call, before Log.d runs.
     */
    fun d(message: () -> String) = Log.d(TAG, "[$tag] ${message()}")
    /**
     * thr may be null, and then only the message is logged.
     */
    fun warn(message: String, thr: Throwable? = null) = Log.w(TAG, "[$tag] $message", thr)

    companion object {
        const val TAG = "AdsSdk"
        // The reified T lets the class be read without passing it, so forClass<EventTracker>()
        // tags every line "[EventTracker]".
        inline fun <reified T> forClass() = Logger(T::class.java.asClassTag())
    }
}

internal fun Class<*>.asClassTag(): String = simpleName

/**
 * Converts dp to pixels with the system display density, e.g. 8.toPx on a screen of density 2.0
 * gives 16f; it reads the system resources, not a context's.
 */
internal val Int.toPx: Float get() = this * Resources.getSystem().displayMetrics.density

/**
 * True only when every bit of gravity is set in this layout's gravity, e.g. BOTTOM or
 * CENTER_HORIZONTAL checked against BOTTOM is true, but checked against BOTTOM or END is false; a
 * gravity of 0 always matches.
 */
internal fun FrameLayout.LayoutParams.matches(gravity: Int): Boolean = (this.gravity and gravity) == gravity

/**
 * Makes on the main thread what initialize needs first: the shared dependencies, the network
 * monitor and the settings the service sent last time.
 */
internal fun prepareMainThread(context: Context) {
    // Each holder call builds its object only on first use, so calling them here moves that work,
    // including creating storage, onto this thread ahead of initialize.
    SdkHolder.get(context)
    SdkHolder.networkMonitor(context)
    SdkHolder.configProvider(context)
}

internal object NameBeautifier {
    /** SOME_ERROR becomes "some_error". */
    fun beautify(name: String): String = name.lowercase()
}

internal fun String.beautify(): String = NameBeautifier.beautify(this)

/**
 * An InitError passes through unchanged; anything else becomes INTERNAL_ERROR with its message, or
 * with its class's simple name when the message is null, e.g. an IOException with no message gives
 * "IOException".
 */
internal fun Throwable.toInitError(): InitError =
    this as? InitError ?: InitError(InitError.Type.INTERNAL_ERROR, message ?: javaClass.simpleName)

/**
 * Same rule as toInitError, for ShowError.
 */
internal fun Throwable.toShowError(): ShowError =
    this as? ShowError ?: ShowError(ShowError.Type.INTERNAL_ERROR, message ?: javaClass.simpleName)

internal class ErrorReason(val value: String)

internal class UnknownError(val reason: ErrorReason, message: String?) : Exception(message)

internal class PurchaseError(val reason: ErrorReason, message: String?) : Exception(message)

class ClaimRewardError(message: String?) : Exception(message)

/** Settings the app sets before initialize; [apiUrl] is the address of the ad service. */
class TormeraSettings {
    @Volatile
    var apiUrl: String? = null

    // Throws InitError when no address was set, and strips every trailing slash so that paths can
    // be appended, e.g. a value ending in "//" loses both.
    internal fun apiUrl(context: Context): String =
        (apiUrl ?: throw InitError(InitError.Type.INTERNAL_ERROR, "no ad service address set")).trimEnd('/')
}

fun interface NetworkObserver {
    fun onNetworkChange(networkType: String)
}

internal enum class AdType { BANNER, INTERSTITIAL, REWARDED }

internal enum class AdFormat { FULLSCREEN, BANNER }

internal sealed class AdExtras {
    object Empty : AdExtras()
    data class Named(val id: String?) : AdExtras()

    /**
     * Gives the ad_flow_source keys attached to show_attempt events; a Named with a null id still
     * puts placement_id, with a null value, which EventTracker writes as JSON null.
     */
    fun asMap(): Map<String, String?> = when (this) {
        is Empty -> mapOf("ad_flow_source" to "automatic")
        is Named -> mapOf("ad_flow_source" to "placement", "placement_id" to id)
    }

    fun toMap(): Map<String, String?> = asMap()

    /** The form kept in storage: "automatic" or "placement:ID". */
    fun raw(): String = when (this) {
        is Empty -> "automatic"
        is Named -> "placement:" + (id ?: "")
    }

    companion object {
        /**
         * Inverse of raw(): "placement:home" gives Named("home"), "placement:" with nothing after
         * it gives Named(null), and any text without the prefix, including "automatic", gives
         * Empty. So Named("") comes back as Named(null).
         */
        fun fromRaw(raw: String): AdExtras =
            if (raw.startsWith("placement:")) Named(raw.removePrefix("placement:").ifEmpty { null }) else Empty
    }
}

internal class SegmentControl(val id: String?, val value: Boolean, val state: SegmentControlState)

internal class ShowEvent(val name: String, val customPayload: Map<String, String?> = emptyMap()) {
    companion object {
        val INITIALIZED = ShowEvent("initialized")
    }
}

internal enum class EventPriority { HIGH, NORMAL }

internal class Identity(val id: String)

/** Keeps one install id for this app, made on first use. */
internal class IdProvider(private val storage: Storage) {
    /**
     * When no id is stored, a random UUID is made and saved. SharedPreferences apply() updates the
     * in-memory values at once, so the next call reads the same id even before it reaches disk.
     */
    fun identity(): Identity = Identity(storage.value("install_id") ?: UUID.randomUUID().toString().also {
        storage.put("install_id", it)
    })
}

/** Writes the SDK's analytic events and ad events to storage; the uploaders send them later. */
internal class EventTracker(private val storage: Storage, private val idProvider: IdProvider) {
    /**
     * One random session id for each tracker, and so for each SdkDependencies; every event from
     * this tracker carries it.
     */
    private val sessionId = UUID.randomUUID().toString()
    private val logger = Logger.forClass<EventTracker>()

    fun track(event: ShowEvent) = track(event, null)

    /**
     * Builds the payload from customPayload, writing null values as JSON null, adds ad_type in
     * lower case when one is given, then stamps a fresh event id, the current time, the session
     * and the install id.
     */
    fun track(event: ShowEvent, adType: AdType?) {
        val payload = JSONObject()
        event.customPayload.forEach { (key, value) -> payload.put(key, value ?: JSONObject.NULL) }
        adType?.let { payload.put("ad_type", it.name.lowercase()) }
        // Any event whose name ends in "failed", e.g. "show_failed", is HIGH; all others,
        // including "initialized", are NORMAL.
        val priority = if (event.name.endsWith("failed")) EventPriority.HIGH else EventPriority.NORMAL
        store(StorableAnalyticEvent(UUID.randomUUID().toString(), event.name, System.currentTimeMillis(),
            sessionId, idProvider.identity().id, payload.toString(), priority))
    }

    /**
     * Records a show attempt. Null extras give no flow keys at all, unlike Empty, which gives
     * ad_flow_source=automatic.
     */
    fun track(adType: AdType, adExtras: AdExtras?) =
        track(ShowEvent("show_attempt", adExtras?.asMap() ?: emptyMap()), adType)

    fun trackInitStarted() = track(ShowEvent("initialize_started"))

    /** One event of an ad's life (impression, playback, reward), with the ad's tracker address. */
    fun trackAd(ad: Advertising, eventType: String, trackerUrl: String?, payload: Map<String, String> = emptyMap()) {
        // A null trackerUrl is stored as an empty string, and the payload is kept as a JSON object
        // string.
        val event = StorableAdvertisingEvent(UUID.randomUUID().toString(), ad.id, System.currentTimeMillis(),
            eventType, trackerUrl ?: "", JSONObject(payload).toString(), sessionId, idProvider.identity().id)
        // The insert runs on the IO dispatcher and trackAd returns at once, so the row may not be
        // stored yet, and the caller gets no result of the insert.
        CoroutineScope(Dispatchers.IO).launch { storage.database.advertisingEventDao().insert(event) }
    }

    private fun store(event: StorableAnalyticEvent) {
        logger.d { "track ${event.name} ${event.payload}" }
        CoroutineScope(Dispatchers.IO).launch { storage.database.analyticEventDao().insert(event) }
    }
}

/** The objects one application context shares: storage, stores and the event tracker. */
internal class SdkDependencies(val context: Context) {
    /**
     * One Storage for each SdkDependencies; IdProvider, the tracker and AdStore all share it.
     */
    val storage = Storage(context)
    val idProvider = IdProvider(storage)
    private val tracker = EventTracker(storage, idProvider)
    private val adStore = AdStore(storage)

    fun eventTracker(): EventTracker = tracker
    /**
     * Same tracker as eventTracker().
     */
    fun tracker(): EventTracker = tracker
    fun adStore(): AdStore = adStore
    /**
     * Same AdStore as adStore().
     */
    fun campaignStore(): AdStore = adStore
    /**
     * Unlike the other getters, this builds a new InstalledAppsStore on each call, so its
     * installed set is not shared between calls.
     */
    fun installedAppsStore(): InstalledAppsStore = InstalledAppsStore(context)
}

/**
 * Each synchronized getter builds its object on the first call and returns that same object
 * afterwards. The objects are built from the application context, so keeping them here does not
 * keep an activity alive.
 */
internal object SdkHolder {
    val settings = TormeraSettings()
    /**
     * Interval between breaths in ms: 30 s unless changed.
     */
    var breathInterval: Long = 30_000L
    var purchaseValidator: PurchaseValidator? = null
    var userContextUpdater: UserContextUpdater? = null
    val closeables = CopyOnWriteArrayList<Disposable>()
    /**
     * Holds the same SdkDependencies as dependencies once get has run; null before that.
     */
    var eventTracker: SdkDependencies? = null
    /**
     * Holds the ConfigProvider once configProvider() has run; null before that.
     */
    var showState: ConfigProvider? = null

    private var dependencies: SdkDependencies? = null
    private var networkMonitor: NetworkMonitor? = null
    private var batteryMonitor: BatteryMonitor? = null
    private var purchaseCache: PurchaseCache? = null
    private var manifestCache: ManifestCache? = null
    private var configProvider: ConfigProvider? = null
    private var billingConfigCache: BillingConfigCache? = null
    private var capabilitiesCache: CapabilitiesCache? = null

    @Synchronized
    fun get(context: Context): SdkDependencies =
        dependencies ?: SdkDependencies(context.applicationContext).also { dependencies = it; eventTracker = it }

    fun idProvider(context: Context) = get(context).idProvider
    fun storage(context: Context) = get(context).storage

    @Synchronized
    fun networkMonitor(context: Context) = networkMonitor ?: NetworkMonitor(context.applicationContext).also { networkMonitor = it }

    @Synchronized
    fun batteryMonitor(context: Context) = batteryMonitor ?: BatteryMonitor(context.applicationContext).also { batteryMonitor = it }

    @Synchronized
    fun purchaseCache(context: Context) = purchaseCache ?: PurchaseCache(storage(context)).also { purchaseCache = it }

    @Synchronized
    fun manifestCache(context: Context) = manifestCache ?: ManifestCache(storage(context)).also { manifestCache = it }

    @Synchronized
    fun configProvider(context: Context) = configProvider ?: ConfigProvider(storage(context)).also { configProvider = it; showState = it }

    @Synchronized
    fun billingConfigCache(context: Context) = billingConfigCache ?: BillingConfigCache(storage(context)).also { billingConfigCache = it }

    @Synchronized
    fun capabilitiesCache(context: Context) = capabilitiesCache ?: CapabilitiesCache(storage(context)).also { capabilitiesCache = it }
}

/**
 * A source of state changes that observers subscribe to. The source starts with its first
 * observer and stops when the last one leaves, or on [stop].
 */
internal abstract class ObservableStateSource<T>(private val logger: Logger) {
    private val ids = AtomicInteger()
    protected val observers = ConcurrentHashMap<Int, (T) -> Unit>()

    /**
     * Adds the observer under a fresh id and starts the source when the map was empty. The
     * returned Disposable removes that observer and stops the source when it was the last one;
     * disposing a second time does nothing, because remove then returns null.
     */
    fun subscribe(observer: (T) -> Unit): Disposable {
        val id = ids.incrementAndGet()
        // Read before inserting, so start() runs for a subscriber that finds no observers.
        val first = observers.isEmpty()
        observers[id] = observer
        if (first) start()
        return Disposable {
            if (observers.remove(id) != null && observers.isEmpty()) stop()
        }
    }

    /**
     * Empty by default, for sources that have nothing to set up.
     */
    open fun start() {}

    abstract fun stop()
}

internal class NetworkState(val networkType: String) {
    /**
     * Connected for every type except "none", including "other".
     */
    val connected get() = networkType != "none"
}

/** Reports the device's network type ("wifi", "cellular", "ethernet", "other" or "none"). */
internal class NetworkMonitor(private val context: Context) :
    ObservableStateSource<NetworkState>(Logger.forClass<NetworkMonitor>()) {
    var listener: ConnectivityManager.NetworkCallback? = null
    /**
     * Fetched on each use; getSystemService may return null.
     */
    private val connectivity get() = context.getSystemService(ConnectivityManager::class.java)

    fun current(): NetworkState {
        // A missing ConnectivityManager, no active network and no capabilities for it all give
        // "none".
        val capabilities = connectivity?.let { it.getNetworkCapabilities(it.activeNetwork) }
            ?: return NetworkState("none")
        return NetworkState(when {
            // Checked in this order, so a network with both Wi-Fi and cellular transports reports
            // "wifi".
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        })
    }

    /**
     * Each available or lost callback re-reads current() and sends it to every observer, so
     * observers get the state at the time of the callback rather than the network that was passed
     * in.
     */
    override fun start() {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) = publish()
            override fun onLost(network: android.net.Network) = publish()
        }
        listener = callback
        connectivity?.registerDefaultNetworkCallback(callback)
    }

    fun publish() {
        val state = current()
        observers.values.forEach { it(state) }
    }

    override fun stop() {
        // runCatching absorbs the exception that unregisterNetworkCallback throws for a callback
        // that is not registered.
        listener?.let { runCatching { connectivity?.unregisterNetworkCallback(it) } }
    }
}

/** Reads the battery level when started; the breath skips work while the battery is low. */
internal class BatteryMonitor(private val context: Context) :
    ObservableStateSource<Int>(Logger.forClass<BatteryMonitor>()) {
    @Volatile
    var level: Int = 100
        private set

    override fun start() {
        val manager = context.getSystemService(android.os.BatteryManager::class.java)
        // Read once on each start, not on later battery changes.
        manager?.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY)?.takeIf { it > 0 }?.let { level = it }
    }

    override fun stop() {}
}

/**
 * The SDK's heartbeat: every [interval] ms, while the app is in the foreground and online, each
 * subscriber is called to do its periodic work (sync, upload).
 */
internal class BreathMonitor(
    private val interval: Long,
    val batteryMonitor: BatteryMonitor,
    val networkMonitor: NetworkMonitor,
    val appStateMonitor: io.tormera.sdk.internal.monitor.AppStateMonitor,
    private val eventTracker: EventTracker,
    private val logger: Logger,
) : ObservableStateSource<Long>(logger) {
    var appStateSubscription: Disposable? = null
    var networkSubscription: Disposable? = null
    @Volatile
    private var foreground = true
    private var loop: Job? = null
    /**
     * Breaths counted since this monitor was made; observers get the new count, so the first
     * breath is 1.
     */
    private var count = 0L

    /**
     * A network callback while in the foreground breathes at once, without the battery check that
     * the timed loop applies.
     */
    override fun start() {
        appStateSubscription = appStateMonitor.subscribe {
            foreground = it.type == io.tormera.sdk.internal.monitor.AppStateMonitor.State.StateType.FOREGROUND
        }
        networkSubscription = networkMonitor.subscribe { if (it.connected && foreground) breathe() }
        loop = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // The delay comes first, so the first timed breath comes one interval after start,
                // e.g. 30 s with the default.
                delay(interval)
                // The battery level must be above 5; while BatteryMonitor has never been started,
                // level stays 100 and this check passes.
                if (foreground && networkMonitor.current().connected && batteryMonitor.level > 5) breathe()
            }
        }
    }

    fun breathe() {
        // n is read once, so the log line and every observer see the same number.
        val n = ++count
        logger.d { "breath $n" }
        observers.values.forEach { it(n) }
    }

    /**
     * Cancels the loop and drops both subscriptions; each Disposable stops its own source when
     * this was its last observer. The fields are nulled so that a later start() makes fresh ones,
     * and count is not reset, so numbering continues.
     */
    override fun stop() {
        loop?.cancel()
        appStateSubscription?.dispose()
        appStateSubscription = null
        networkSubscription?.dispose()
        networkSubscription = null
    }
}
