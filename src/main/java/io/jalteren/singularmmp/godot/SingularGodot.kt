/*
 * Exposes the Singular SDK to Godot scripts as a plugin. The snake_case methods forward to static
 * Singular calls and report back through three signals. Every method acts only when the
 * SingularState built at construction exists, which needs a non-null activity; otherwise calls do
 * nothing and get_deep_link_dict returns an empty Dictionary. init_config must run before
 * init_sdk, because init_sdk does nothing while config is null. The link callback built in
 * init_config receives the state and a lambda that emits singular_deeplink_handler_complete.
 */
package io.jalteren.singularmmp.godot

import android.content.Intent
import android.util.Log
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import com.singular.sdk.SingularConfig
import org.godotengine.godot.Dictionary
import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.SignalInfo
import org.godotengine.godot.plugin.UsedByGodot
import org.json.JSONException
import org.json.JSONObject
import unnamed.IntentHolder
import unnamed.SingularLinkCallback
import unnamed.SingularState
import unnamed.StringUtil

class SingularGodot(godot: Godot) : GodotPlugin(godot) {
    private val TAG = "SingularGodot"

    /**
     * Stays null when no activity existed at construction, and every public method reaches it
     * through ?., so each call then becomes a no-op.
     */
    private var singularSDK: SingularState? = null

    init {
        // Create the plugin state only when an activity is available.
        this.activity?.let { activity ->
            singularSDK = SingularState().apply {
                this.activity = activity
                // These fields start blank, so before any link is handled get_deep_link_dict
                // returns empty strings and an empty URL_PARAMS dictionary.
                this.deepLink = ""
                this.passthrough = ""
                this.urlParams = Dictionary()
            }
        }
    }

    override fun getPluginName(): String = "SingularMMP"

    /**
     * linkedSetOf keeps the registration order, and the names registered here must match the names
     * passed to emitSignal.
     */
    override fun getPluginSignals(): Set<SignalInfo> = linkedSetOf(
        initFailure,
        initSuccess,
        singularLinkHandlerComplete
    )

    val singularLinkHandlerComplete = SignalInfo(
        "singular_deeplink_handler_complete"
    )

    /**
     * Takes one String argument, which is the exception message sent by init_sdk.
     */
    val initFailure = SignalInfo(
        "singular_init_failure",
        String::class.java
    )

    val initSuccess = SignalInfo(
        "singular_init_success"
    )

    @UsedByGodot
    fun get_deep_link_dict(): Dictionary {
        // The keys are fixed, and CAMPAIGN_ID and USER_SEGMENT are always empty strings whatever
        // link was handled.
        return singularSDK?.let {
            Dictionary().apply {
                put("DEEP_LINK", it.deepLink)
                put("PASSTHROUGH", it.passthrough)
                put("CAMPAIGN_ID", "")
                put("USER_SEGMENT", "")
                put("URL_PARAMS", it.urlParams)
                Log.d("SingularSDK", "getDeepLinkDict: $this")
            }
        } ?: Dictionary()
    }

    @UsedByGodot
    fun init_config(sdkKey: String, sdkSecret: String) {
        singularSDK?.apply {
            val intent: Intent? = IntentHolder.intent
            val onLinkHandled = { emitSignal(singularLinkHandlerComplete.name) }
            // The intent is passed to withSingularLink unchanged even when null; this log only
            // records which case occurred.
            Log.d("SingularSDK", "initConfig: intent null == ${intent == null}")
            // Each call replaces any earlier config, so calling again with a new key and secret
            // rebuilds it before init_sdk reads it.
            config = SingularConfig(sdkKey, sdkSecret)
                .withLoggingEnabled()
                .withLogLevel(1)
                .withSingularLink(intent, SingularLinkCallback(9, this, onLinkHandled))
        }
    }

    @UsedByGodot
    fun init_sdk() {
        singularSDK?.let {
            try {
                // Initialize the SDK only if 'config' is not null
                it.config?.let { nonNullConfig ->
                    Singular.init(it.activity, nonNullConfig)
                    emitSignal(initSuccess.name)
                }
                Log.d("SingularSDK", "SDK initialized successfully")
            } catch (e: Exception) {
                Log.e("SingularSDK", "SDK initialization failed: ${e.message}")
                // A null message is replaced with fixed text, so the signal always carries a
                // String.
                emitSignal(initFailure.name, e.message ?: "Error occurred")
            }
        }
    }

    @UsedByGodot
    fun send_event_only(event: String) {
        singularSDK?.apply {
            // apply is inline, so this return leaves send_event_only itself, and a null or empty
            // name is logged and never sent.
            if (StringUtil.isNullOrEmpty(event)) {
                Log.w("SingularSDK", "send_event_only: Event is null or empty.")
                return
            }
            Singular.event(event)
        }
    }


    @UsedByGodot
    @Throws(JSONException::class)
    fun send_json_event(key: String, dictionary: Dictionary) {
        singularSDK?.apply {
            if (StringUtil.isNullOrEmpty(key)) {
                Log.w("SingularSDK", "send_json_event: Invalid parameters.")
                return
            }

            val jsonObject = JSONObject().apply {
                // Each key is cast to String; a non-String key throws before Singular.eventJSON
                // runs, and nothing here catches it.
                dictionary.forEach { put(it.key as String, it.value) }
            }

            Singular.eventJSON(key, jsonObject)
        }
    }

    @UsedByGodot
    fun send_key_value_event(key: String, value: String) {
        singularSDK?.apply {
            if (StringUtil.isNullOrEmpty(key)) {
                Log.w("SingularSDK", "send_key_value_event: Invalid parameters.")
                return
            }
            // The key is passed both as the event name and as the single attribute name, so
            // ("level", "5") sends event "level" with level = "5".
            Singular.event(key, key, value)
        }
    }

    @UsedByGodot
    fun set_custom_user_id(userId: String) {
        singularSDK?.apply {
            Singular.setCustomUserId(userId)
        }
    }

    @UsedByGodot
    fun set_fcm_token_for_uninstall_tracking(token: String) {
        singularSDK?.apply {
            Singular.setFCMDeviceToken(token)
        }
    }

    @UsedByGodot
    fun track_ad_revenue(adProvider: String, adCurrency: String, revenue: Float) {
        singularSDK?.apply {
            // Only the two strings are checked; a zero or negative revenue is still sent, widened
            // to Double.
            if (StringUtil.isNullOrEmpty(adProvider) || StringUtil.isNullOrEmpty(adCurrency)) {
                Log.w("SingularSDK", "track_ad_revenue: Invalid parameters.")
                return
            }

            val pubData = SingularAdData(
                adProvider,
                adCurrency,
                revenue.toDouble()
            )

            Singular.adRevenue(pubData)
        }
    }

    @UsedByGodot
    fun track_in_app_purchase(
        eventName: String,
        currencyCode: String,
        amount: Float,
        details: Dictionary
    ) {
        singularSDK?.apply {
            if (StringUtil.isNullOrEmpty(eventName) || StringUtil.isNullOrEmpty(currencyCode)) {
                Log.w("SingularSDK", "track_in_app_purchase: Invalid parameters.")
                return
            }

            // Widening keeps the float's exact value, so 0.99f becomes 0.9900000095367432 rather
            // than 0.99.
            val parsedAmount = amount.toDouble()  // Simply convert to double

            try {
                val attributes = mutableMapOf<String, Any?>()

                // A non-String key makes this cast throw; the catch below handles it, so the
                // revenue event is skipped.
                for (entry in details) {
                    attributes[entry.key as String] = entry.value
                }

                Singular.customRevenue(
                    eventName,
                    currencyCode,
                    parsedAmount,
                    attributes
                )
            } catch (noe: Exception) {
                // Errors from the copy or the SDK call are only logged, so the Godot caller gets
                // no failure signal.
                Log.e("SingularSDK", "trackInAppPurchase: ${noe.message}", noe)
            }
        }
    }


    @UsedByGodot
    fun unset_custom_user_id() {
        singularSDK?.apply {
            Singular.unsetCustomUserId()
        }
    }
}
