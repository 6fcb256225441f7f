package ai.lorletro.core

/**
 * Where and how the engine reaches the inference service. The service's base address is a
 * setting: the system property named by SERVER_URL_PROPERTY (read on each request); when it is
 * unset, requests fail with InferenceOther.
 */
class EngineConfig(
    val connectTimeoutMillis: Int = 10_000,
    val readTimeoutMillis: Int = 10_000,
) {
    val serverUrl: String?
        get() = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }

    companion object {
        const val SERVER_URL_PROPERTY = "ai.lorletro.server.url"
    }
}
