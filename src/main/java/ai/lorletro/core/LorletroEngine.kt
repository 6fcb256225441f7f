/*
 * Holds the app's analytics state and turns it into inference requests. initializeSDK must run
 * first: it stores the Application, option and SharedPreferences and hooks activity lifecycle
 * callbacks that open and close sessions; until then fetchDeviceUUID and requestInference return
 * false. Setters, trackEvent and the lifecycle callbacks change the maps and counters under one
 * shared lock. requestInference snapshots that state through buildContexts on the IO scope,
 * serializes it with ContextsParser, posts it with HttpURLConnection and maps the status code to
 * the inference's success or failure callback.
 */
package ai.lorletro.core

import ai.lorletro.LorletroOption
import ai.lorletro.common.LorletroAttribute
import ai.lorletro.common.LorletroCategory
import ai.lorletro.common.LorletroContext
import ai.lorletro.common.LorletroError
import ai.lorletro.common.LorletroInference
import ai.lorletro.common.LorletroUser
import ai.lorletro.core.parser.ContextsParser
import ai.lorletro.internal.network.body.Contexts
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.SdkLogger
import org.json.JSONObject

/**
 * The SDK's engine: keeps the option, the enabled and tracking flags, the context properties and
 * user attributes, the session and event counters, and asks the inference service, sending all of
 * that as the request's Contexts body. Each setter's two-argument form sets a property as a whole
 * (kept under the key ""), the three-argument form one key inside it.
 */
class LorletroEngine(private val config: EngineConfig) {

    /** Inference requests and device id look-ups run here; callbacks are called from it. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Guards every mutable field below except the two volatile flags; put, trackEvent, the clear
     * methods, the lifecycle callbacks, buildContexts and deviceUUID all take it.
     */
    private val lock = Any()
    private var app: Application? = null
    /**
     * A null prefs means initializeSDK has not run, and fetchDeviceUUID and requestInference then
     * return false.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Supplies the session timeout, country allowlist, name and token; read by the lifecycle
     * callbacks, requestInference and buildContexts.
     */
    private var option: LorletroOption? = null
    /**
     * Maps a property name to its keys, so both setter forms can live under one name:
     * setContext("coins", 5) then setContext("coins", "gold", 3) leaves {"": 5, "gold": 3}.
     */
    private val contexts = mutableMapOf<String, MutableMap<String, Any>>()
    /**
     * Same layout as contexts; buildContexts reads back only the whole-property entry of the user
     * id.
     */
    private val users = mutableMapOf<String, MutableMap<String, Any>>()

    /**
     * Volatile because trackEvent and requestInference read it without the lock, and another
     * thread may write it.
     */
    @Volatile
    var isSDKEnabled: Boolean = false
        private set

    /**
     * Changed only by startTracking, stopTracking and an option with autoStartTrackingEnabled;
     * initializeSDK never turns it off.
     */
    @Volatile
    var isTrackingEnabled: Boolean = false
        private set

    /** The app is in the background when none of its activities is started. */
    private val startedActivities = mutableSetOf<Int>()
    /**
     * Epoch millis at which the current session opened; buildContexts measures the open session
     * from it.
     */
    private var sessionStart = 0L
    /**
     * Epoch millis at which the last started activity stopped; only openSession resets it to 0,
     * and it is read only while no activity is started.
     */
    private var backgroundSince = 0L
    /**
     * Counts sessions opened by this engine instance; nothing stores it, so it starts at 0 in each
     * process, and initializeSDK uses 0 to open the first session.
     */
    private var sessionCount = 0L
    /**
     * Whole seconds of closed sessions only; buildContexts adds the open session when it builds a
     * snapshot.
     */
    private var closedSessionsSumSec = 0L
    private var closedSessionsMaxSec = 0L
    /**
     * Highest numeric level seen; null until the first numeric level arrives.
     */
    private var maxLevel: Long? = null
    private var eventCount = 0L
    private var lastEventTimestamp: Long? = null
    private var lastAchieveLevelTimestamp: Long? = null
    private var eventIapCount = 0L
    private var lastIapTimestamp: Long? = null
    /**
     * Cleared by openSession together with the other inSession fields, while the lifetime
     * counterparts keep their values.
     */
    private var inSessionLastIapTimestamp: Long? = null
    /**
     * Stage maps are keyed by stage type; events without a stage type share the empty-string key.
     */
    private val startedStageCounts = mutableMapOf<String, Long>()
    private val startedStageTimestamps = mutableMapOf<String, Long>()
    private val inSessionStartedStageTimestamps = mutableMapOf<String, Long>()
    /**
     * Semantic attributes of the latest start-stage event, each value converted with toString.
     */
    private var lastStartedStageAttributes: Map<String, String>? = null
    private val maxStartedStages = mutableMapOf<String, Long>()
    private val finishedStageCounts = mutableMapOf<String, Long>()
    private val finishedStageTimestamps = mutableMapOf<String, Long>()
    private val inSessionFinishedStageTimestamps = mutableMapOf<String, Long>()
    private var lastFinishedStageAttributes: Map<String, String>? = null
    private val maxFinishedStages = mutableMapOf<String, Long>()
    /**
     * Ad impression maps are keyed by ad type in the same way.
     */
    private val iaaCounts = mutableMapOf<String, Long>()
    private val iaaTimestamps = mutableMapOf<String, Long>()
    private val inSessionIaaTimestamps = mutableMapOf<String, Long>()
    /**
     * Latest ad value and currency per ad type; an impression without them keeps the earlier
     * entries.
     */
    private val lastEcpmValues = mutableMapOf<String, Double>()
    private val lastEcpmCurrencies = mutableMapOf<String, String>()

    /**
     * Tracks started activities to tell foreground from background; a new session begins only when
     * the app comes back after staying in the background longer than the option's timeout.
     */
    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) = synchronized(lock) {
            // Example: timeout 300000 ms, last stop at 1000000, start at 1400000 gives 400000 >
            // 300000, so the old session closes at 1000000 and a new one opens. A null option
            // makes the timeout 0.
            if (startedActivities.isEmpty() && backgroundSince > 0 &&
                now() - backgroundSince > (option?.sessionTimeoutMillis ?: 0L)
            ) {
                // The session is closed at the moment the app went to the background, so the
                // background time is not counted in its duration.
                closeSession(backgroundSince)
                openSession()
            }
            // Add and remove use the same identity hash, so an activity counts once however often
            // it is started, and the set holds an Int rather than the activity.
            startedActivities.add(System.identityHashCode(activity))
            Unit
        }

        override fun onActivityStopped(activity: Activity) = synchronized(lock) {
            startedActivities.remove(System.identityHashCode(activity))
            // While other activities remain started, the background time is not set.
            if (startedActivities.isEmpty()) backgroundSince = now()
        }

        // Left empty because only start and stop affect sessions.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * A stored disableSDK outlasts a restart: the SDK starts enabled only if the option asks for
     * it and it was not disabled before. A session starts here; tracking starts when the option
     * asks for it.
     */
    fun initializeSDK(app: Application, option: LorletroOption) {
        synchronized(lock) {
            // Re-initializing with the same Application keeps the one registration and the started
            // set; a different Application moves the callbacks and forgets the old app's
            // activities.
            if (this.app !== app) {
                this.app?.unregisterActivityLifecycleCallbacks(lifecycle)
                app.registerActivityLifecycleCallbacks(lifecycle)
                startedActivities.clear()
            }
            this.app = app
            this.option = option
            val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            this.prefs = prefs
            // Example: the option enables the SDK, but a stored false from disableSDK keeps it
            // disabled until enableSDK is called.
            isSDKEnabled = option.isSdkEnabled && prefs.getBoolean(KEY_ENABLED, true)
            // An option with autoStartTrackingEnabled false leaves tracking that is already
            // running untouched.
            if (option.autoStartTrackingEnabled) isTrackingEnabled = true
            // Only the first initialization opens a session, so later calls keep the counters and
            // the session start.
            if (sessionCount == 0L) openSession()
        }
    }

    fun enableSDK() {
        // apply stores the flag asynchronously and reports no failure; before initializeSDK only
        // the in-memory flag changes, and initializeSDK recomputes it from the option and the
        // stored value.
        isSDKEnabled = true
        prefs?.edit()?.putBoolean(KEY_ENABLED, true)?.apply()
    }

    @Throws(IOException::class)
    fun disableSDK() {
        isSDKEnabled = false
        // commit writes synchronously and returns whether it succeeded; with no prefs yet there is
        // nothing to store, which counts as success.
        val stored = prefs?.edit()?.putBoolean(KEY_ENABLED, false)?.commit() ?: true
        if (!stored) throw IOException("the disabled state could not be stored")
    }

    fun startTracking() {
        isTrackingEnabled = true
    }

    fun stopTracking() {
        isTrackingEnabled = false
    }

    /**
     * The name-only form stores true as a flag.
     */
    fun setContext(name: String) = put(contexts, name, "", true)
    fun setContext(name: String, value: Double) = put(contexts, name, "", value)
    fun setContext(name: String, value: Float) = put(contexts, name, "", value)
    fun setContext(name: String, value: Int) = put(contexts, name, "", value)
    fun setContext(name: String, value: Long) = put(contexts, name, "", value)
    fun setContext(name: String, value: String) = put(contexts, name, "", value)
    fun setContext(name: String, value: Boolean) = put(contexts, name, "", value)
    fun setContext(name: String, key: String, value: Double) = put(contexts, name, key, value)
    fun setContext(name: String, key: String, value: Float) = put(contexts, name, key, value)
    fun setContext(name: String, key: String, value: Int) = put(contexts, name, key, value)
    fun setContext(name: String, key: String, value: Long) = put(contexts, name, key, value)
    fun setContext(name: String, key: String, value: String) = put(contexts, name, key, value)
    fun setContext(name: String, key: String, value: Boolean) = put(contexts, name, key, value)
    /**
     * The clear methods take the lock, so they cannot interleave with a snapshot taken by
     * buildContexts.
     */
    fun clearContext() = synchronized(lock) { contexts.clear() }
    fun clearContext(name: String) = synchronized(lock) { contexts.remove(name); Unit }
    /**
     * Removing the last key leaves an empty map under the name, which buildContexts reports as an
     * empty object in attributes for names outside KNOWN_CONTEXTS.
     */
    fun clearContext(name: String, key: String) = synchronized(lock) { contexts[name]?.remove(key); Unit }

    fun setUser(name: String, value: Double) = put(users, name, "", value)
    fun setUser(name: String, value: Float) = put(users, name, "", value)
    fun setUser(name: String, value: Int) = put(users, name, "", value)
    fun setUser(name: String, value: Long) = put(users, name, "", value)
    fun setUser(name: String, value: String) = put(users, name, "", value)
    fun setUser(name: String, value: Boolean) = put(users, name, "", value)
    fun setUser(name: String, key: String, value: Double) = put(users, name, key, value)
    fun setUser(name: String, key: String, value: Float) = put(users, name, key, value)
    fun setUser(name: String, key: String, value: Int) = put(users, name, key, value)
    fun setUser(name: String, key: String, value: Long) = put(users, name, key, value)
    fun setUser(name: String, key: String, value: String) = put(users, name, key, value)
    fun setUser(name: String, key: String, value: Boolean) = put(users, name, key, value)
    fun clearUser() = synchronized(lock) { users.clear() }
    fun clearUser(name: String) = synchronized(lock) { users.remove(name); Unit }
    fun clearUser(name: String, key: String) = synchronized(lock) { users[name]?.remove(key); Unit }

    private fun put(store: MutableMap<String, MutableMap<String, Any>>, name: String, key: String, value: Any) {
        synchronized(lock) {
            // The inner map is created on first use; a repeated key overwrites its value.
            store.getOrPut(name) { mutableMapOf() }[key] = value
            // Any key under the level name raises maxLevel, while currentLevel reads only the
            // whole-property entry; non-numeric values are stored but do not change maxLevel.
            if (store === contexts && name == LorletroContext.LEVEL) noteLevel(value)
        }
    }

    /**
     * Events count only while the SDK is enabled and tracking; the stage, level, ad impression and
     * purchase events also feed their own counters, keyed by the event's stage type or ad type.
     */
    fun trackEvent(category: String, semanticAttributes: Map<String, Any>?, customAttributes: Map<String, Any>?) {
        // The flags are read without the lock; a dropped event changes no counter.
        if (!isSDKEnabled || !isTrackingEnabled) {
            SdkLogger.shared.log("{trackEvent} dropped: sdk enabled=$isSDKEnabled tracking=$isTrackingEnabled")
            return
        }
        val semantic = semanticAttributes ?: emptyMap()
        // A single timestamp, taken before locking, is used for every field this event changes.
        val now = now()
        synchronized(lock) {
            eventCount++
            lastEventTimestamp = now
            // Converted with toString only for the stage attribute snapshots; the counters below
            // read the original values.
            val attributes = semantic.mapValues { it.value.toString() }
            when (category) {
                LorletroCategory.ACHIEVE_LEVEL -> {
                    lastAchieveLevelTimestamp = now
                    // The level goes through put, so it also updates maxLevel; put takes the lock
                    // again, which synchronized allows on the thread that already holds it.
                    semantic[LorletroAttribute.LEVEL]?.let { put(contexts, LorletroContext.LEVEL, "", it) }
                }
                LorletroCategory.START_STAGE -> {
                    val type = semantic[LorletroAttribute.STAGE_TYPE]?.toString() ?: ""
                    startedStageCounts.merge(type, 1L, Long::plus)
                    startedStageTimestamps[type] = now
                    inSessionStartedStageTimestamps[type] = now
                    lastStartedStageAttributes = attributes
                    // Only a numeric stage updates the current and maximum stage for its type; the
                    // counts and timestamps above grow either way.
                    noteStage(LorletroContext.START_STAGE, maxStartedStages, type, semantic[LorletroAttribute.STAGE])
                }
                LorletroCategory.FINISH_STAGE -> {
                    val type = semantic[LorletroAttribute.STAGE_TYPE]?.toString() ?: ""
                    finishedStageCounts.merge(type, 1L, Long::plus)
                    finishedStageTimestamps[type] = now
                    inSessionFinishedStageTimestamps[type] = now
                    lastFinishedStageAttributes = attributes
                    noteStage(LorletroContext.FINISH_STAGE, maxFinishedStages, type, semantic[LorletroAttribute.STAGE])
                    (semantic[LorletroAttribute.TOTAL_FINISHED_STAGE] as? Number)?.let {
                        put(contexts, LorletroContext.TOTAL_FINISHED_STAGE, type, it.toLong())
                    }
                }
                LorletroCategory.AD_IMPRESSION -> {
                    val type = semantic[LorletroAttribute.AD_TYPE]?.toString() ?: ""
                    iaaCounts.merge(type, 1L, Long::plus)
                    iaaTimestamps[type] = now
                    inSessionIaaTimestamps[type] = now
                    (semantic[LorletroAttribute.VALUE] as? Number)?.let { lastEcpmValues[type] = it.toDouble() }
                    semantic[LorletroAttribute.CURRENCY]?.let { lastEcpmCurrencies[type] = it.toString() }
                }
            }
            // Checked for every category, so an event of any category whose IN_APP_PURCHASED
            // attribute is the Boolean true counts as a purchase; the string "true" does not
            // match.
            if (category == LorletroCategory.ORDER_COMPLETED || category == LorletroCategory.SUBSCRIBE ||
                semantic[LorletroAttribute.IN_APP_PURCHASED] == true
            ) {
                eventIapCount++
                lastIapTimestamp = now
                inSessionLastIapTimestamp = now
            }
        }
    }

    /**
     * Runs inside trackEvent's lock.
     */
    private fun noteStage(name: String, max: MutableMap<String, Long>, type: String, stage: Any?) {
        val value = (stage as? Number)?.toLong() ?: return
        put(contexts, name, type, value)
        // Example: stages 3 then 2 for one type leave current 2 and max 3.
        max.merge(type, value, ::maxOf)
    }

    private fun noteLevel(value: Any) {
        val level = (value as? Number)?.toLong() ?: return
        // On the first level the elvis gives maxOf(level, level); levels 4, 9, 7 leave 9.
        maxLevel = maxOf(maxLevel ?: level, level)
    }

    /**
     * Runs with the lock held, from initializeSDK and onActivityStarted.
     */
    private fun openSession() {
        sessionStart = now()
        sessionCount++
        backgroundSince = 0L
        inSessionStartedStageTimestamps.clear()
        inSessionFinishedStageTimestamps.clear()
        inSessionIaaTimestamps.clear()
        inSessionLastIapTimestamp = null
    }

    private fun closeSession(end: Long) {
        // Integer division drops the remainder: a start at 10000 and a background at 75500 give 65
        // seconds.
        val seconds = (end - sessionStart) / 1000
        closedSessionsSumSec += seconds
        closedSessionsMaxSec = maxOf(closedSessionsMaxSec, seconds)
    }

    /**
     * Looks up the device's id (made once and stored) on the engine's scope; false when the SDK
     * has not been initialized.
     */
    fun fetchDeviceUUID(onSuccess: (String) -> Unit, onFailure: ((Throwable) -> Unit)?): Boolean {
        // The prefs captured here are used even if initializeSDK later replaces them.
        val prefs = prefs ?: return false
        scope.launch {
            // Errors from reading or storing the id go to onFailure and are dropped when none is
            // given.
            val uuid = try {
                deviceUUID(prefs)
            } catch (e: Exception) {
                onFailure?.invoke(e)
                return@launch
            }
            // Runs on an IO thread, not on the caller's thread.
            onSuccess(uuid)
        }
        return true
    }

    private fun deviceUUID(prefs: SharedPreferences): String = synchronized(lock) {
        // Holding the lock keeps two concurrent first calls from each creating and storing a
        // different id; a failed commit throws, and the next call tries again with a new id.
        prefs.getString(KEY_DEVICE_UUID, null) ?: UUID.randomUUID().toString().also {
            if (!prefs.edit().putString(KEY_DEVICE_UUID, it).commit()) throw IOException("the device id could not be stored")
        }
    }

    /**
     * Sends the inference on the engine's scope; false when the SDK is not initialized or is
     * disabled, and then no callback is called. Unless every country is allowed, a device outside
     * the option's allowlist (none set means an empty one) fails without a request.
     */
    fun requestInference(inference: LorletroInference): Boolean {
        val option = option
        val prefs = prefs
        // Tracking does not need to be on for an inference; only the SDK-enabled flag is checked.
        if (option == null || prefs == null || !isSDKEnabled) return false
        // The region code of the default locale, not a location from the network.
        val country = Locale.getDefault().country
        val allowlist = option.countryAllowlist ?: emptyList()
        // Example: allowlist [US, CA], region DE and allowEveryCountryEnabled false fail with
        // InferenceCountryNotInAllowlist.
        if (!option.allowEveryCountryEnabled && country !in allowlist) {
            scope.launch { inference.getOnFailure()(LorletroError.InferenceCountryNotInAllowlist(country, allowlist)) }
            // Returns true because a failure callback follows, even though nothing is sent.
            return true
        }
        scope.launch {
            val result = try {
                // Building the body inside the try sends failures from deviceUUID, the parameters
                // or buildContexts to the InferenceOther callback.
                val body = JSONObject()
                    .put("appName", option.name)
                    .put("deviceUUID", deviceUUID(prefs))
                    .put("parameters", JSONObject(inference.getParameters() ?: emptyMap<String, Any>()))
                    .put("contexts", ContextsParser().toJson(buildContexts(option)))
                post(inference.getName(), option.token, body.toString())
            } catch (e: SocketTimeoutException) {
                inference.getOnFailure()(LorletroError.InferenceTimeout())
                return@launch
            } catch (e: Exception) {
                // This branch also handles an unset server address, which post throws as an
                // IOException.
                SdkLogger.shared.error("{requestInference} failed: $e")
                inference.getOnFailure()(LorletroError.InferenceOther())
                return@launch
            }
            // Any status code reaches here, because post returns error bodies instead of throwing.
            val (code, text) = result
            when (code) {
                in 200..299 -> {
                    val answer = try {
                        // A 2xx body that is not a JSON object is reported as a failure, not as a
                        // success without a label.
                        JSONObject(text)
                    } catch (e: Exception) {
                        inference.getOnFailure()(LorletroError.InferenceOther())
                        return@launch
                    }
                    // A missing or non-object parameters field becomes null; nested values stay as
                    // org.json objects and arrays.
                    val parameters = answer.optJSONObject("parameters")?.let { p ->
                        p.keys().asSequence().associateWith { p.get(it) }
                    }
                    // The label is null when it is absent, JSON null or empty; optString turns a
                    // non-string label into text.
                    inference.getOnSuccess()(answer.takeUnless { it.isNull("label") }?.optString("label")?.takeIf { it.isNotEmpty() }, parameters)
                }
                in 400..499 -> inference.getOnFailure()(LorletroError.InferenceHTTP4XX(code, text))
                in 500..599 -> inference.getOnFailure()(LorletroError.InferenceHTTP5XX(code, text))
                else -> inference.getOnFailure()(LorletroError.InferenceOther())
            }
        }
        // True means exactly one callback will follow on the scope.
        return true
    }

    private fun post(path: String, token: String?, body: String): Pair<Int, String> {
        // Read on each request, so a changed system property applies to the next request.
        val base = config.serverUrl ?: throw IOException("no inference server is set")
        // Trailing slashes of the base are trimmed, so exactly one slash joins it to the inference
        // name.
        val connection = URL(base.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = config.connectTimeoutMillis
            connection.readTimeout = config.readTimeoutMillis
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // A null token sends no Authorization header.
            if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // Status codes of 400 and above are read from errorStream, because inputStream throws
            // for them; a null errorStream gives an empty text.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            return code to (stream?.bufferedReader()?.use { it.readText() } ?: "")
        } finally {
            // Runs on success and after any exception.
            connection.disconnect()
        }
    }

    /**
     * Taking the lock keeps the snapshot consistent with concurrent setters; the maps are copied,
     * so later serialization reads no live state.
     */
    private fun buildContexts(option: LorletroOption): Contexts = synchronized(lock) {
        // Not null here: requestInference reaches this only with prefs set, and initializeSDK sets
        // app and prefs together under the lock.
        val app = app!!
        val packageInfo = try {
            // A failed lookup leaves appVersion null and installTimestamp 0 instead of failing the
            // request.
            app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: Exception) {
            null
        }
        val now = now()
        // Example: a session open for 90500 ms gives 90; with 300 closed seconds and sessionCount
        // 3 (the open session included), the sum is 390 and the average 130.
        val current = (now - sessionStart) / 1000
        val sumSec = closedSessionsSumSec + current
        Contexts(
            appVersion = packageInfo?.versionName,
            sdkVersion = null,
            sdkAttributes = option.sdkAttributes,
            countryCode = Locale.getDefault().country,
            platform = "android",
            timezone = TimeZone.getDefault().id,
            languageCode = Locale.getDefault().language,
            currentTimestamp = now,
            installTimestamp = packageInfo?.firstInstallTime ?: 0L,
            externalUserId = users[LorletroUser.ID]?.get("")?.toString(),
            sessionStartTimestamp = sessionStart,
            sessionCount = sessionCount,
            sessionSumSec = sumSec,
            sessionAvgSec = if (sessionCount > 0) sumSec / sessionCount else 0L,
            sessionMaxSec = maxOf(closedSessionsMaxSec, current),
            currentLevel = (contexts[LorletroContext.LEVEL]?.get("") as? Number)?.toLong(),
            maxLevel = maxLevel,
            lastEventAchieveLevelTimestamp = lastAchieveLevelTimestamp,
            currentStartedStages = longs(LorletroContext.START_STAGE),
            maxStartedStages = maxStartedStages.toMap(),
            lastEventStartedStageAttributes = lastStartedStageAttributes,
            lastEventStartedStageTimestamps = startedStageTimestamps.toMap(),
            inSessionLastEventStartedStageTimestamps = inSessionStartedStageTimestamps.toMap(),
            eventStartedStageCounts = startedStageCounts.toMap(),
            currentFinishedStages = longs(LorletroContext.FINISH_STAGE),
            maxFinishedStages = maxFinishedStages.toMap(),
            lastEventFinishedStageAttributes = lastFinishedStageAttributes,
            lastEventFinishedStageTimestamps = finishedStageTimestamps.toMap(),
            inSessionLastEventFinishedStageTimestamps = inSessionFinishedStageTimestamps.toMap(),
            eventFinishedStageCounts = finishedStageCounts.toMap(),
            currentTotalFinishedStages = longs(LorletroContext.TOTAL_FINISHED_STAGE),
            lastEcpmValues = lastEcpmValues.toMap(),
            lastEcpmCurrencies = lastEcpmCurrencies.toMap(),
            eventIaaCounts = iaaCounts.toMap(),
            lastEventIaaTimestamps = iaaTimestamps.toMap(),
            inSessionLastEventIaaTimestamps = inSessionIaaTimestamps.toMap(),
            eventIapCount = eventIapCount,
            lastEventIapTimestamp = lastIapTimestamp,
            inSessionLastEventIapTimestamp = inSessionLastIapTimestamp,
            currentHardCurrencies = contexts[LorletroContext.HARD_CURRENCY]?.mapValues { it.value.toString() },
            currentSoftCurrencies = contexts[LorletroContext.SOFT_CURRENCY]?.mapValues { it.value.toString() },
            eventCount = eventCount,
            lastEventTimestamp = lastEventTimestamp,
            attributes = contexts.filterKeys { it !in KNOWN_CONTEXTS }.mapValues { (_, v) -> v[""] ?: v.toMap() } +
                (contexts[LorletroContext.ATTRIBUTE] ?: emptyMap()),
        )
    }

    /**
     * Keeps only the numeric keys of a property, as Long: {"a": 3, "b": "x"} gives {"a": 3}; null
     * when the property was never set.
     */
    private fun longs(name: String): Map<String, Long>? =
        contexts[name]?.filterValues { it is Number }?.mapValues { (it.value as Number).toLong() }

    /**
     * Wall-clock epoch millis, so a change to the device clock shifts every duration derived from
     * it.
     */
    private fun now() = System.currentTimeMillis()

    /**
     * PREFS names the app-private preferences file that holds the enabled flag and the device id.
     */
    private companion object {
        const val PREFS = "ai.lorletro.engine"
        const val KEY_ENABLED = "sdk_enabled"
        const val KEY_DEVICE_UUID = "device_uuid"
        // These names feed dedicated fields and are left out of attributes; the ATTRIBUTE entries
        // are added last, so {"mood": {"": "happy"}} plus ATTRIBUTE {"mood": "sad"} yields mood
        // "sad".
        val KNOWN_CONTEXTS = setOf(
            LorletroContext.ATTRIBUTE, LorletroContext.LEVEL, LorletroContext.START_STAGE,
            LorletroContext.FINISH_STAGE, LorletroContext.TOTAL_FINISHED_STAGE,
            LorletroContext.HARD_CURRENCY, LorletroContext.SOFT_CURRENCY
        )
    }
}
