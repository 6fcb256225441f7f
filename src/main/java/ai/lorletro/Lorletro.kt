package ai.lorletro

import ai.lorletro.core.LorletroEngine
import ai.lorletro.core.EngineConfig
import ai.lorletro.core.callback.CallbackAdapter
import ai.lorletro.common.LorletroError
import ai.lorletro.common.LorletroInference
import ai.lorletro.common.BiConsumer
import ai.lorletro.common.Consumer
import android.app.Application
import java.io.IOException
import logging.SdkLogger

object Lorletro {
    /**
     * One engine is built when this object is first touched and every call below forwards to it,
     * so setters and tracking reach it even before initializeSDK has run. The Godot plugin's
     * Provider hands out this same engine.
     */
    internal val engine = LorletroEngine(EngineConfig())

    /**
     * Clear the context properties.
     */
    @JvmStatic
    fun clearContext() {
        // Braces in the log text are literal and mark the method name and each argument, matching
        // every other entry in this object.
        SdkLogger.shared.log("{clearContext} is called")
        engine.clearContext()
    }

    /**
     * Clear the user attributes.
     */
    @JvmStatic
    fun clearUser() {
        SdkLogger.shared.log("{clearUser} is called")
        engine.clearUser()
    }

    @JvmStatic
    fun fetchDeviceUUID(onSuccess: Consumer<String>): Boolean {
        SdkLogger.shared.log("{fetchDeviceUUID} is called")
        // No failure callback is registered, so a failed lookup reaches the caller only through
        // whatever the engine reports, not through a consumer.
        return engine.fetchDeviceUUID(CallbackAdapter.adapt(onSuccess), null)
    }

    @JvmStatic
    fun fetchDeviceUUID(onSuccess: Consumer<String>, onFailure: Consumer<Throwable>?): Boolean {
        SdkLogger.shared.log("{fetchDeviceUUID} is called")
        // A null onFailure is passed on as null rather than adapted, so CallbackAdapter.adapt is
        // only ever given a non-null consumer.
        return engine.fetchDeviceUUID(
            CallbackAdapter.adapt(onSuccess),
            if (onFailure != null) CallbackAdapter.adapt(onFailure) else null
        )
    }

    /**
     * Request inference API with the given inference.
     */
    @JvmStatic
    fun requestInference(inference: LorletroInference): Boolean {
        SdkLogger.shared.log("{requestInference} is called: {$inference}")
        return engine.requestInference(inference)
    }

    /**
     * Set the context property.
     */
    @JvmStatic
    fun setContext(name: String) {
        SdkLogger.shared.log("{setContext} is called: {$name}")
        engine.setContext(name)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, value: String) {
        // The attribute value itself is written to the log along with its name, as in the other
        // setters.
        SdkLogger.shared.log("{setUser} is called: {$name} {$value}")
        engine.setUser(name, value)
    }

    /**
     * Clear the attribute in the context property.
     */
    @JvmStatic
    fun clearContext(name: String) {
        SdkLogger.shared.log("{clearContext} is called: {$name}")
        engine.clearContext(name)
    }

    /**
     * Clear the user attribute.
     */
    @JvmStatic
    fun clearUser(name: String) {
        SdkLogger.shared.log("{clearUser} is called: {$name}")
        engine.clearUser(name)
    }

    @JvmStatic
    fun requestInference(
        name: String,
        onSuccess: BiConsumer<String, Map<String, Any>>,
        onFailure: Consumer<LorletroError>
    ): Boolean {
        // Nothing is logged here because the four-argument overload it calls does the logging;
        // parameters are sent as null.
        return requestInference(name, null, onSuccess, onFailure)
    }

    /**
     * Track user behavior.
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        category: String,
        semanticAttributes: Map<String, Any>? = null,
        customAttributes: Map<String, Any>? = null
    ) {
        // @JvmOverloads gives Java callers one-, two- and three-argument forms, so omitted
        // attribute maps arrive at the engine as null.
        SdkLogger.shared.log("{trackEvent} is called: {$category} {$semanticAttributes} {$customAttributes}")
        engine.trackEvent(category, semanticAttributes, customAttributes)
    }

    @JvmStatic
    fun requestInference(
        name: String,
        parameters: Map<String, Any>?,
        onSuccess: BiConsumer<String, Map<String, Any>>,
        onFailure: Consumer<LorletroError>
    ): Boolean {
        SdkLogger.shared.log("{requestInference} is called: {$name} {$parameters}")
        // The Java-style consumers are wrapped into the engine's callback types here; the same
        // callbacks stay attached to the inference for the whole request.
        val lorletroInference = LorletroInference(
            name, parameters,
            CallbackAdapter.adapt(onSuccess),
            CallbackAdapter.adapt(onFailure)
        )
        // Routing through the public overload means one request is logged twice: first with name
        // and parameters, then with the built inference.
        return requestInference(lorletroInference)
    }

    /**
     * Set value to the context property.
     */
    @JvmStatic
    fun setContext(name: String, value: Double) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$value}")
        // Each numeric and Boolean overload keeps its exact type when forwarded, so an Int and a
        // Long with the same name go to different engine overloads.
        engine.setContext(name, value)
    }

    /**
     * Set value to the attribute in the context property.
     */
    @JvmStatic
    fun setContext(name: String, key: String, value: Double) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$key} {$value}")
        // The three-argument forms address one key inside the named context property; the
        // two-argument forms set the property as a whole.
        engine.setContext(name, key, value)
    }

    /**
     * Clear the user attribute.
     */
    @JvmStatic
    fun clearUser(name: String, key: String) {
        SdkLogger.shared.log("{clearUser} is called: {$name} {$key}")
        engine.clearUser(name, key)
    }

    /**
     * Clear the attribute in the context property.
     */
    @JvmStatic
    fun clearContext(name: String, key: String) {
        SdkLogger.shared.log("{clearContext} is called: {$name} {$key}")
        engine.clearContext(name, key)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, value: Double) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$value}")
        engine.setUser(name, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, key: String, value: Double) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$key} {$value}")
        engine.setUser(name, key, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, value: Float) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$value}")
        engine.setUser(name, value)
    }

    /**
     * Set value to the context property.
     */
    @JvmStatic
    fun setContext(name: String, value: Float) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$value}")
        engine.setContext(name, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, key: String, value: Float) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$key} {$value}")
        engine.setUser(name, key, value)
    }

    /**
     * Set value to the attribute in the context property.
     */
    @JvmStatic
    fun setContext(name: String, key: String, value: Float) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$key} {$value}")
        engine.setContext(name, key, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, value: Int) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$value}")
        engine.setUser(name, value)
    }

    /**
     * Set value to the context property.
     */
    @JvmStatic
    fun setContext(name: String, value: Int) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$value}")
        engine.setContext(name, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, key: String, value: Int) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$key} {$value}")
        engine.setUser(name, key, value)
    }

    /**
     * Set value to the attribute in the context property.
     */
    @JvmStatic
    fun setContext(name: String, key: String, value: Int) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$key} {$value}")
        engine.setContext(name, key, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, value: Long) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$value}")
        engine.setUser(name, value)
    }

    /**
     * Set value to the context property.
     */
    @JvmStatic
    fun setContext(name: String, value: Long) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$value}")
        engine.setContext(name, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, key: String, value: Long) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$key} {$value}")
        engine.setUser(name, key, value)
    }

    /**
     * Set value to the attribute in the context property.
     */
    @JvmStatic
    fun setContext(name: String, key: String, value: Long) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$key} {$value}")
        engine.setContext(name, key, value)
    }

    /**
     * Set value to the context property.
     */
    @JvmStatic
    fun setContext(name: String, value: String) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$value}")
        engine.setContext(name, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, key: String, value: String) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$key} {$value}")
        engine.setUser(name, key, value)
    }

    /**
     * Set value to the attribute in the context property.
     */
    @JvmStatic
    fun setContext(name: String, key: String, value: String) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$key} {$value}")
        engine.setContext(name, key, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, value: Boolean) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$value}")
        engine.setUser(name, value)
    }

    /**
     * Set value to the context property.
     */
    @JvmStatic
    fun setContext(name: String, value: Boolean) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$value}")
        engine.setContext(name, value)
    }

    /**
     * Set value to the user attribute.
     */
    @JvmStatic
    fun setUser(name: String, key: String, value: Boolean) {
        SdkLogger.shared.log("{setUser} is called: {$name} {$key} {$value}")
        engine.setUser(name, key, value)
    }

    /**
     * Set value to the attribute in the context property.
     */
    @JvmStatic
    fun setContext(name: String, key: String, value: Boolean) {
        SdkLogger.shared.log("{setContext} is called: {$name} {$key} {$value}")
        engine.setContext(name, key, value)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun disableSDK() {
        SdkLogger.shared.log("{disableSDK} is called")
        engine.disableSDK()
    }

    /**
     * Enable the SDK
     */
    @JvmStatic
    fun enableSDK() {
        SdkLogger.shared.log("{enableSDK} is called")
        engine.enableSDK()
    }

    /**
     * The option is passed to the engine unchanged; any defaults for its nullable fields are
     * applied inside the engine.
     */
    @JvmStatic
    fun initializeSDK(app: Application, option: LorletroOption) {
        SdkLogger.shared.log("{initializeSDK} is called")
        engine.initializeSDK(app, option)
    }

    /**
     * Check if the SDK is enabled or not.
     */
    @JvmStatic
    fun isSDKEnabled(): Boolean {
        SdkLogger.shared.log("{isSDKEnabled} is called")
        // The engine's flag is read on every call, so the result follows enableSDK and disableSDK
        // without caching.
        return engine.isSDKEnabled
    }

    /**
     * Check whether the tracking is enabled or not.
     *
     * @return true if the tracking is enabled or false if not.
     */
    @JvmStatic
    fun isTrackingEnabled(): Boolean {
        SdkLogger.shared.log("{isTrackingEnabled} is called")
        // Like isSDKEnabled, this reads the engine's current state each time, so it reflects the
        // latest startTracking or stopTracking.
        return engine.isTrackingEnabled
    }

    /**
     * Enable tracking on the engine.
     */
    @JvmStatic
    fun startTracking() {
        SdkLogger.shared.log("{startTracking} is called")
        engine.startTracking()
    }

    /**
     * Stop tracking on the engine.
     */
    @JvmStatic
    fun stopTracking() {
        SdkLogger.shared.log("{stopTracking} is called")
        engine.stopTracking()
    }
}
