/*
 * Lists playback progress events; raw gives the lowercased name, e.g. first_quartile.
 */
package io.tormera.sdk

enum class PlaybackEvent {
    START,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE;

    fun raw() = name.lowercase()
}
