/*
 * Codes naming the distinct ways an inference request can fail.
 */
package ai.lorletro.common

enum class LorletroErrorCode {
    InferenceCountryNotInAllowlist,
    InferenceTimeout,
    InferenceHTTP4XX,
    InferenceHTTP5XX,
    InferenceOther
}
