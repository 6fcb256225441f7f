package io.tormera.sdk

import io.tormera.sdk.internal.storage.database.StorableAdvertising
import io.tormera.sdk.internal.storage.database.StorableAdvertisingEvent
import io.tormera.sdk.internal.storage.database.StorableAnalyticEvent
import io.tormera.sdk.internal.storage.database.StorableReward

/** The ads the service sent; a newer manifest replaces them by id. */
internal interface AdvertisingDao {
    fun insert(ads: List<StorableAdvertising>)
    fun getAll(): List<StorableAdvertising>
    fun get(id: String): StorableAdvertising?
    fun delete(id: String)
}

/** Impression, playback and reward events of ads, kept until uploaded. */
internal interface AdvertisingEventDao {
    fun insert(event: StorableAdvertisingEvent)
    fun getAll(): List<StorableAdvertisingEvent>
    fun delete(id: String)
}

/** The SDK's own analytic events, kept until uploaded. */
internal interface AnalyticEventDao {
    fun insert(event: StorableAnalyticEvent)
    fun getAll(): List<StorableAnalyticEvent>
    fun delete(id: String)
}

/** Rewards earned with rewarded ads; claimed once the user has them. */
internal interface RewardDao {
    fun insert(reward: StorableReward)
    fun getAll(): List<StorableReward>
    fun setClaimed(id: String, claimed: Boolean)
}
