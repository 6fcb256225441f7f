/*
 * Exception that carries a Type saying why showing an ad failed, plus an optional message handed
 * to Exception. Each Type holds a string resource id that is only turned into text when
 * description is called with a Context.
 */
package io.tormera.sdk

import android.content.Context

import androidx.annotation.Keep

@Keep
class ShowError(
    val type: Type,
    message: String? = null,
) : Exception(message) {

    /**
     * Kept by the shrinker, so constant names survive code shrinking and renaming.
     */
    @Keep
    enum class Type(
        private val descriptionId: Int,
    ) {
        NOT_INITIALIZED(R.string.show_error_not_initialized),
        NO_AD_AVAILABLE(R.string.show_error_no_ad_available),
        NO_AD_DATA_LOADED(R.string.show_error_no_ad_data_loaded),
        NO_AD_ASSETS_LOADED(R.string.show_error_no_ad_assets_loaded),
        NO_AD_CACHED(R.string.show_error_no_ad_cached),
        ONLINE_ADS_DISABLED(R.string.show_error_online_ads_disabled),
        OFFLINE_ADS_DISABLED(R.string.show_error_offline_ads_disabled),
        MEDIA_FILE_NOT_FOUND(R.string.show_error_media_file_not_found),
        MEDIA_PLAYER_ERROR(R.string.show_error_media_player_error),
        ERROR_WHILE_SHOWING(R.string.show_error_error_while_showing),
        FORCE_CLOSED_BY_SYSTEM(
            R.string.show_error_force_closed_by_system,
        ),
        FORCE_CLOSED_BY_APPLICATION(
            R.string.show_error_force_closed_by_application,
        ),
        ALREADY_SHOWING(R.string.show_error_already_showing),
        SKIPPED(R.string.show_error_skipped),
        INTERNAL_ERROR(R.string.show_error_internal_error);

        /**
         * Computed once per constant, when the enum is initialized, from the constant's name.
         */
        internal val nameBeautified = name.beautify()

        /**
         * The resource is resolved on every call, so the text follows the given Context's
         * configuration. getString throws Resources.NotFoundException if the id does not exist.
         */
        fun description(context: Context): String = context.resources.getString(descriptionId)
    }
}
