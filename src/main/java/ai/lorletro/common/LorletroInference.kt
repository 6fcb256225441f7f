/*
 * Packages one inference request: a name, optional parameters, and success and failure callbacks
 * that module code reads through the internal getters. SHOW_INTERSTITIAL_AD builds such a request
 * and maps the server's label to one of three Runnables. Any other outcome goes to onFailure as
 * InferenceOther.
 */
package ai.lorletro.common

import ai.lorletro.core.callback.CallbackAdapter
import androidx.annotation.Keep

@Keep
class LorletroInference(
    private val name: String,
    private val parameters: Map<String, Any>?,
    private val onSuccess: (label: String?, parameters: Map<String, Any>?) -> Unit,
    private val onFailure: (LorletroError) -> Unit
) {
    companion object {
        @Keep
        @JvmStatic
        fun SHOW_INTERSTITIAL_AD(
            parameters: Map<String, Any>? = null, onShowAd: Runnable, onSkipAd: Runnable, onDefaultAdPolicy: Runnable,
            onFailure: Consumer<LorletroError>
        ): LorletroInference {
            return LorletroInference(
                name = "v2/ads/interstitial/decision",
                parameters = parameters,
                onSuccess = { label, _ ->
                    if (label == null) {
                        onFailure.accept(LorletroError.InferenceOther())
                    } else {
                        // Matching is exact and case-sensitive, so "ShowAd" would fall to else and
                        // report InferenceOther.
                        when (label) {
                            "showAd" -> onShowAd.run()
                            "skipAd" -> onSkipAd.run()
                            "defaultAdPolicy" -> onDefaultAdPolicy.run()
                            else -> onFailure.accept(LorletroError.InferenceOther())
                        }
                    }
                },
                onFailure = CallbackAdapter.adapt(onFailure)
            )
        }
    }

    internal fun getName(): String = name
    internal fun getParameters(): Map<String, Any>? = parameters
    internal fun getOnSuccess(): (label: String?, parameters: Map<String, Any>?) -> Unit = onSuccess
    internal fun getOnFailure(): (LorletroError) -> Unit = onFailure
}
