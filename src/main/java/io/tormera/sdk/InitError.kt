/*
 * Represents an initialization failure as an exception tagged with a Type, and each Type holds a
 * string resource id that is turned into text only through description.
 */
package io.tormera.sdk

import android.content.Context
import androidx.annotation.Keep

@Keep
class InitError(val type: Type, message: String? = null) : Exception(message) {
    /**
     * @property name Always uppercase and underscored. (e.g. `SOME_ERROR`).
     */
    @Keep
    enum class Type(private val descriptionId: Int) {
        INVALID_API_KEY(R.string.init_error_invalid_api_key_format),
        INVALID_API_KEY_FOR_BUNDLE_ID(R.string.init_error_invalid_api_key_for_bundle_id),
        NO_ADS_AVAILABLE(R.string.init_error_invalid_ads),
        INVALID_RESPONSE(R.string.init_error_invalid_response),
        INTERNAL_ERROR(R.string.init_error_internal_error),
        ;

        /**
         * Computed once per constant when the enum class initializes.
         */
        internal val nameBeautified: String = NameBeautifier.beautify(name)
        
        /**
         * Needs a Context because the text lives in app resources.
         */
        fun description(context: Context) = context.resources.getString(descriptionId)
    }
}
