/*
 * Defines the error type passed to inference failure callbacks. Each subclass fixes a
 * LorletroErrorCode and builds its message from the values it is given. The constructors are
 * internal, so outside the module these errors are only received and read, never created, and
 * callers can branch on code instead of parsing message.
 */
package ai.lorletro.common

import androidx.annotation.Keep

/**
 * message overrides Exception's own and is also passed to the superclass, so getMessage and the
 * property return the same text.
 */
open class LorletroError(
    @Keep
    val code: LorletroErrorCode,
    @Keep
    override val message: String
) : Exception(message) {
    @Keep
    class InferenceCountryNotInAllowlist internal constructor(country: String, allowlist: List<String>) : LorletroError(
        code = LorletroErrorCode.InferenceCountryNotInAllowlist,
        message = "Inference is failed because country is not in allowlist: country=${country} allowlist=${allowlist}"
    )

    @Keep
    class InferenceTimeout internal constructor() : LorletroError(
        code = LorletroErrorCode.InferenceTimeout,
        message = "Inference is failed because server response exceed timeout"
    )

    @Keep
    class InferenceHTTP4XX internal constructor(responseCode: Int, responseBody: String) : LorletroError(
        code = LorletroErrorCode.InferenceHTTP4XX,
        message = "Inference is failed because server response 4XX: code=$responseCode body=$responseBody"
    )

    @Keep
    class InferenceHTTP5XX internal constructor(responseCode: Int, responseBody: String) : LorletroError(
        code = LorletroErrorCode.InferenceHTTP5XX,
        message = "Inference is failed because server response 5XX: code=$responseCode body=$responseBody"
    )

    @Keep
    class InferenceOther internal constructor() : LorletroError(
        code = LorletroErrorCode.InferenceOther,
        message = "Inference is failed because of other reason"
    )
}
