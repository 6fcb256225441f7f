package ai.lorletro

/**
 * Builds a LorletroOption for the app's name and token. Unset options: the SDK is enabled,
 * tracking waits for startTracking, only countries of an allowlist are served (none is set here),
 * and a session ends after 300 seconds in the background.
 */
class LorletroOptionBuilder(private val name: String, private val token: String) {
    private var sdkEnabled = true
    private var autoStartTrackingEnabled = false
    private var allowEveryCountryEnabled = false
    private var sessionTimeoutSeconds = 300

    fun setSDKEnabled(enabled: Boolean) = apply { sdkEnabled = enabled }

    fun setAutoStartTrackingEnabled(enabled: Boolean) = apply { autoStartTrackingEnabled = enabled }

    fun setAllowEveryCountryEnabled(enabled: Boolean) = apply { allowEveryCountryEnabled = enabled }

    /**
     * The timeout is given in seconds and kept in milliseconds.
     */
    fun setSessionTimeout(seconds: Int) = apply { sessionTimeoutSeconds = seconds }

    fun build(): LorletroOption = LorletroOption(
        name = name,
        token = token,
        isSdkEnabled = sdkEnabled,
        autoStartTrackingEnabled = autoStartTrackingEnabled,
        logLevel = null,
        sessionTimeoutMillis = sessionTimeoutSeconds * 1000L,
        allowEveryCountryEnabled = allowEveryCountryEnabled,
        countryAllowlist = null,
        sdkAttributes = null,
        sdkWrapperOption = null,
        eventModuleConfig = null,
        lifecycleModuleConfig = null,
    )
}
