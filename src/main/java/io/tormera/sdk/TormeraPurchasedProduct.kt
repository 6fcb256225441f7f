/*
 * Immutable purchase record where only orderId may be null, kept by @Keep.
 */
package io.tormera.sdk

import androidx.annotation.Keep

@Keep
public data class TormeraPurchasedProduct(
    public val id: String,
    public val orderId: String?,
    public val purchaseToken: String,
    public val quantity: Int
)
