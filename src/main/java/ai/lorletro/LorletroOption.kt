package ai.lorletro

import event.EventModuleConfig
import lifecycle.LifecycleModuleConfig

/**
 * Wraps the options for initializing the SDK.
 *
 * @property isSdkEnabled Whether to enable the sdk
 * @property sessionTimeoutMillis The session timeout duration in milliseconds
 */
data class LorletroOption(
    internal val name: String?,
    internal val token: String?,
    internal val isSdkEnabled: Boolean,
    internal val autoStartTrackingEnabled: Boolean,
    internal val logLevel: LorletroLogLevel?,
    internal val sessionTimeoutMillis: Long,
    internal val allowEveryCountryEnabled: Boolean,
    internal val countryAllowlist: List<String>?,
    internal val sdkAttributes: Map<String, Any>?,
    internal val sdkWrapperOption: Map<String, Any>?,
    internal val eventModuleConfig: EventModuleConfig?,
    internal val lifecycleModuleConfig: LifecycleModuleConfig?,
)
