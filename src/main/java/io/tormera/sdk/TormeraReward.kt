/*
 * Wraps a reward id; the data class derives equality from that one field.
 */
package io.tormera.sdk

import androidx.annotation.Keep

@Keep
@Suppress("unused")
data class TormeraReward(val id: String)
