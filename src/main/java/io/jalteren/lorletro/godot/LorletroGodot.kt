/*
 * Bridges Godot script calls to the Lorletro SDK as a Godot Android plugin. Godot hands in
 * Dictionaries that are validated and, where needed, remapped to SDK keys before the SDK is
 * called. Only initialization outcomes and inference results go back to Godot as signals, while
 * context and event outcomes go only to the log. An inference request runs on the coroutine scope
 * of the engine held by the shared AirfluxPlugin from Provider.instance, and it reports through
 * callbacks that each emit one result string tagged with the caller's id.
 */
package io.jalteren.lorletro.godot

import ai.lorletro.Lorletro
import ai.lorletro.LorletroOptionBuilder
import android.util.Log
import inference.InferenceBlock
import initparams.InitParams
import initparams.Invalid
import initparams.Valid
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import mappings.ContextMappings
import mappings.EventMappings
import mappings.InferenceMappings
import org.godotengine.godot.Dictionary
import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.SignalInfo
import org.godotengine.godot.plugin.UsedByGodot
import plugin.AirfluxPlugin
import provider.Provider
import util.Params

class LorletroGodot(godot: Godot) : GodotPlugin(godot) {

    private val TAG = "LorletroGodot"

    /**
     * Used here only for its engine's coroutine scope in request_inference.
     */
    val lorleTroPlugin: AirfluxPlugin = Provider.instance

    // ===== signals ===== //

    val lorleTroInitSuccess = SignalInfo("lorletro_init_success")
    /**
     * Carries the reason string from the Invalid result that caused the failure.
     */
    val lorleTroInitFailure = SignalInfo("lorletro_init_failure", String::class.java)
    /**
     * Emits the caller's request id (boxed Integer) with one of "show", "skip", "default",
     * "timeout" or "failure".
     */
    val lorleTroInferenceResultReceived = SignalInfo(
        "lorletro_inference_result_received",
        Int::class.javaObjectType,
        String::class.java
    )

    private fun initializeSuccess() {
        emitSignal(lorleTroInitSuccess.name)
    }

    private fun initializeFailure(errorMessage: String) {
        emitSignal(lorleTroInitFailure.name, errorMessage)
    }

    /**
     * These helpers, like the track_event ones, only write to the log and emit no signal, so Godot
     * gets no feedback on these calls.
     */
    private fun setContextSuccess() {
        Log.d(TAG, "set_context: success")
    }

    private fun setContextFailure(errorMessage: String) {
        Log.d(TAG, "set_context: $errorMessage")
    }

    private fun setCustomContextSuccess() {
        Log.d(TAG, "set_custom_context: success")
    }

    private fun setCustomContextFailure(errorMessage: String) {
        Log.d(TAG, "set_custom_context: $errorMessage")
    }

    private fun trackEventSuccess() {
        Log.d(TAG, "track_event: success")
    }

    private fun trackEventFailure(errorMessage: String) {
        Log.d(TAG, "track_event: $errorMessage")
    }

    override fun getPluginName(): String {
        return "Lorletro"
    }

    override fun getPluginSignals(): Set<SignalInfo> {
        return setOf(lorleTroInitSuccess, lorleTroInitFailure, lorleTroInferenceResultReceived)
    }

    @UsedByGodot
    fun initialize_lorletro(initParams: Dictionary?) {
        // When there is no activity, the SDK is not initialized and neither init signal is
        // emitted.
        activity?.let { act -> // initialize only when activity not null
            // validate the init params
            val result = run {
                if (initParams.isNullOrEmpty()) {
                    return@run Invalid("init params empty")
                }
                val appName = Params.getString("app_name", initParams)
                    ?: return@run Invalid("app_name missing or not a valid string")
                val appToken = Params.getString("app_token", initParams)
                    ?: return@run Invalid("app token missing or not a valid string")
                val sdkEnabled = Params.getBoolean("sdk_enabled", initParams)
                    ?: return@run Invalid("SDK_ENABLED must be Boolean")
                val autoStartTrackingEnabled = Params.getBoolean("auto_start_tracking_enabled", initParams)
                    ?: return@run Invalid("AUTO_START_TRACKING must be Boolean")
                val everyCountryEnabled = Params.getBoolean("every_country_enabled", initParams)
                    ?: return@run Invalid("ALLOW_EVERY_COUNTRY must be Boolean")
                // Accepts any Number and truncates it, so a Long 1800 becomes 1800 and a Double
                // 30.9 becomes 30; non-numbers fail the check.
                val sessionTimeout = when (val raw = initParams["session_timeout"]) {
                    is Int -> raw
                    is Number -> raw.toInt()
                    else -> null
                } ?: return@run Invalid("SESSION_TIMEOUT must be Int")
                Valid(
                    InitParams(
                        appName, appToken, sdkEnabled, autoStartTrackingEnabled, everyCountryEnabled,
                        sessionTimeout
                    )
                )
            }
            // Success is signalled right after initializeSDK returns, so the signal does not cover
            // any later asynchronous setup.
            when (result) {
                is Valid -> {
                    val params = result.params
                    Lorletro.initializeSDK(
                        act.application,
                        LorletroOptionBuilder(
                            params.appName, params.appToken
                        )
                            .setSDKEnabled(params.sdkEnabled)
                            .setAutoStartTrackingEnabled(params.autoStartTrackingEnabled)
                            .setAllowEveryCountryEnabled(params.everyCountryEnabled)
                            .setSessionTimeout(params.sessionTimeout).build()
                    )
                    initializeSuccess()
                }

                is Invalid -> {
                    initializeFailure(result.reason)
                }
            }
        }
    }

    @UsedByGodot
    fun request_inference(id: Int, timeout: Int, inferenceParams: Dictionary?) {
        // The Int is widened as it stands, so 1500 becomes 1500L with no unit conversion.
        val timeoutMs = timeout.toLong()
        // Every callback captures the same id, so Godot can match the signal to its request.
        val showCb = { emitSignal(lorleTroInferenceResultReceived.name, id, "show") }
        val skipCb = { emitSignal(lorleTroInferenceResultReceived.name, id, "skip") }
        val defaultCb = { emitSignal(lorleTroInferenceResultReceived.name, id, "default") }
        val testCb = { emitSignal(lorleTroInferenceResultReceived.name, id, "timeout") }
        // The message is dropped, and every error reaches Godot only as "failure".
        val errCb = { _: String ->
            emitSignal(lorleTroInferenceResultReceived.name, id, "failure")
        }

        if (inferenceParams.isNullOrEmpty()) {
            errCb("inference param null or empty")
            return
        }
        // If no key survives the remap, the request fails before any coroutine is launched.
        val mappedParams = Params.remap(inferenceParams, InferenceMappings.map)
        if (mappedParams.isEmpty()) {
            Log.w("LorleTroDataSenderRepoIm", "requestInference: inference params empty")
            errCb("reference map params empty")
        } else {
            // A new flag is created for each request and shared with the block along with all five
            // callbacks.
            val isResolved = AtomicBoolean(false)
            // run the inference on the plugin's coroutine scope
            lorleTroPlugin.engine.scope.launch(
                block = InferenceBlock(
                    mappedParams, timeoutMs, isResolved, testCb, showCb, skipCb, defaultCb, errCb
                )
            )
        }
    }

    @UsedByGodot
    fun set_context(contextualData: Dictionary?) {
        // A null or empty Dictionary reports failure, and anything else reports success even when
        // every entry was skipped.
        contextualData?.takeIf { data -> data.isNotEmpty() }?.let { ctxData ->
            ctxData.forEach { (key, value) ->
                val count = (value as? Long)?.toInt() ?: value as? Int ?: run {
                    Log.w("LorleTroDataSenderRepoIm", "Skipping $key — not an Int")
                    return@forEach
                }
                // Keys with no entry in ContextMappings are skipped silently.
                val engineKey = ContextMappings.map[key] ?: return@forEach
                Lorletro.setContext(engineKey, count)
            }
            setContextSuccess()
        } ?: run {
            setContextFailure(
                "setContext : dictionary empty or null"
            )
        }
    }

    @UsedByGodot
    fun set_custom_context(customContextData: Dictionary?) {
        // Only String values are forwarded, and other entries are skipped without a log.
        customContextData?.takeIf { ccd -> ccd.isNotEmpty() }?.let { ccd ->
            // forward to the sdk
            ccd.forEach { (key, value) ->
                val v = value as? String ?: return@forEach
                // Each key is sent under the fixed "attribute" category, with the Godot key passed
                // through unmapped.
                Lorletro.setContext("attribute", key, v)
            }
            setCustomContextSuccess()
        } ?: run {
            setCustomContextFailure(
                "setCustomContext: dictionary empty or null"
            )
        }
    }

    @UsedByGodot
    fun set_user_id(userId: String?) {
        // A blank id such as "  " is rejected as well, and nothing is sent to the SDK.
        if (userId.isNullOrEmpty() || userId.isBlank()) {
            Log.w("LorleTroDataSenderRepoIm", "user id is null or empty")
            return
        }
        Lorletro.setUser("externalUserID", userId)
    }

    @UsedByGodot
    fun start_tracking() {
        Lorletro.startTracking()
    }

    @UsedByGodot
    fun stop_tracking() {
        Lorletro.stopTracking()
    }

    @UsedByGodot
    fun track_event(gameEventData: Dictionary?) {
        // Each check logs its reason and returns early, so the SDK is called only when category,
        // attributes and both mappings all succeed.
        if (gameEventData.isNullOrEmpty()) {
            trackEventFailure(
                "trackEvent: gameEvent data is null or empty"
            )
            return
        }

        // read required fields
        val categoryRaw = (gameEventData["category"] as? String) ?: run {
            trackEventFailure("trackEvent: category missing or not String")
            return
        }
        val semRaw = gameEventData["semantic_attribute"] as? Dictionary ?: run {
            trackEventFailure("trackEvent: semantic attribute missing or not Dictionary")
            return
        }

        // map category
        val engineEvent = EventMappings.categoryMap[categoryRaw] ?: run {
            trackEventFailure("trackEvent: category mapping not found in Lorletro sdk params")
            return
        }

        // map semantic attributes
        val mappedSemantics = Params.remap(semRaw, EventMappings.semanticAttributeMap)
        // An event is dropped when none of its semantic attributes has a mapping, even if the
        // Godot Dictionary was not empty.
        if (mappedSemantics.isEmpty()) {
            trackEventFailure("trackEvent: semantic attributes empty")
            return
        }
        // send event
        Lorletro.trackEvent(engineEvent, mappedSemantics)
        // Success is logged right after trackEvent returns.
        trackEventSuccess()
    }
}
