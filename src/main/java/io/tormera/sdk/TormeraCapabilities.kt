/*
 * Value holding a segment-control flag and state, kept by @Keep.
 */
package io.tormera.sdk

import androidx.annotation.Keep

@Keep
public data class TormeraCapabilities(
    public val isTormeraControlledSegment: Boolean,
    public val segmentControlState: String
)
