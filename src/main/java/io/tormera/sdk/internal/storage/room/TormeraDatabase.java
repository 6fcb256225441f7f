/*
 * Room database base class whose abstract accessors hand out the four DAOs for advertising,
 * advertising events, analytic events and rewards.
 */
package io.tormera.sdk.internal.storage.room;

import androidx.room.RoomDatabase;

import io.tormera.sdk.AdvertisingDao;
import io.tormera.sdk.AdvertisingEventDao;
import io.tormera.sdk.RewardDao;
import io.tormera.sdk.AnalyticEventDao;

public abstract class TormeraDatabase extends RoomDatabase {
    public abstract AdvertisingDao advertisingDao();
    public abstract AdvertisingEventDao advertisingEventDao();

    public abstract AnalyticEventDao analyticEventDao();

    public abstract RewardDao rewardDao();
}
