/*
 * Loads the ab180signaturelib native library once per instance, logs and records any load failure,
 * and exposes a native generate call whose availability isLoaded reports.
 */
package co.ab180.core.event.signature

import logging.SdkLogger

class NativeLib {

    private var loaded: Boolean = false

    init {
        loaded = try {
            System.loadLibrary("ab180signaturelib")
            true
        } catch (throwable: Throwable) {
            SdkLogger.shared.error("Failed to load ab180signaturelib native library: ${throwable.message}")
            false
        }
    }

    fun isLoaded(): Boolean = loaded

    external fun generate(secretKey: String, meg: String, timestamp: Long): String
}
