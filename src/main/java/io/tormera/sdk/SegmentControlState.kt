/*
 * Enumerates four control states; beautified returns the constant's name in lowercase, for example
 * "not_needed".
 */
package io.tormera.sdk

import androidx.annotation.Keep

@Keep
enum class SegmentControlState {
    NOT_READY,
    APPLIED,
    EXECUTED,
    NOT_NEEDED;

    fun beautified() = name.lowercase()
}
