/*
 * Sets up the app's storage database with four tables, StorableAdvertising,
 * StorableAdvertisingEvent, StorableAnalyticEvent and StorableReward, and connects it to the Room
 * runtime. createOpenHelper gives Room's open helper a delegate that creates, drops, checks and
 * opens this schema at version 8. The identity hash that createAllTables writes into
 * room_master_table is the same string passed as the first hash next to that delegate.
 * createInvalidationTracker watches the same four tables, and clearAllTables empties them in one
 * transaction. Four DAO accessors build their implementations on first use, store each in a
 * volatile field and share this object's monitor.
 */
package io.tormera.sdk.internal.storage.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import io.tormera.sdk.AdvertisingEventDao
import io.tormera.sdk.AdvertisingEventDao_Impl
import io.tormera.sdk.AnalyticEventDao
import io.tormera.sdk.AnalyticEventDao_Impl
import io.tormera.sdk.RewardDao
import io.tormera.sdk.RewardDao_Impl
import io.tormera.sdk.AdvertisingDao
import io.tormera.sdk.AdvertisingDao_Impl

import java.util.Arrays
import java.util.Collections

internal class TormeraDatabase_Impl : TormeraDatabase() {
    /**
     * Stays null until advertisingEventDao() first runs. It is volatile so that the unlocked fast
     * path in the accessor sees an instance fully built inside the synchronized block.
     */
    @Volatile
    var advertisingEventDao: AdvertisingEventDao? = null

    /**
     * Filled in lazily by analyticEventDao(). Being volatile, a reader that finds it non-null
     * without taking the lock still sees the finished object.
     */
    @Volatile
    var analyticEventDao: AnalyticEventDao? = null

    /**
     * Holds the single AdvertisingDao_Impl built by advertisingDao(). Once set it is never
     * reassigned in this class, so every caller after the first gets the same instance.
     */
    @Volatile
    var advertisingDao: AdvertisingDao? = null

    /**
     * Filled in lazily by rewardDao(). It is volatile for the same lock-free fast-path read as the
     * other DAO fields.
     */
    @Volatile
    var rewardDao: RewardDao? = null

    /**
     * Any table added to the schema must also be listed here, or observers of queries on it will
     * not be told when it changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because the schema has no FTS shadow tables and no views that would
        // need mapping back to their base tables.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "StorableAdvertising", "StorableAdvertisingEvent", "StorableAnalyticEvent", "StorableReward")
    }

    /**
     * Deletes every row but keeps the tables and the schema. It refuses to run on the main thread.
     */
    override fun clearAllTables() {
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            // All four DELETEs run in one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every table back, so
            // the tables are never left partly cleared.
            beginTransaction()
            _db.execSQL("DELETE FROM `StorableAdvertising`")
            _db.execSQL("DELETE FROM `StorableAdvertisingEvent`")
            _db.execSQL("DELETE FROM `StorableAnalyticEvent`")
            _db.execSQL("DELETE FROM `StorableReward`")
            setTransactionSuccessful()
        } finally {
            // This block runs on success and on failure. It first closes the transaction, then
            // checkpoints the write-ahead log so the deletions reach the main database file.
            endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot VACUUM inside a transaction. If the caller was already inside an outer
            // transaction, endTransaction leaves it open, and this check skips the file compaction
            // instead of failing.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The number passed to Delegate is the schema version. The open helper compares it with
        // the version stored in the database file to decide between creating the database,
        // migrating it, or just opening it.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(8) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Column names such as sourcehigh or trackerimpression join a prefix to a field
                // name, flattening nested values into this one table. Each name and type here must
                // match the matching TableInfo.Column in onValidateSchema exactly, or validation
                // fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `StorableAdvertising` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `contentType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `campaignId` TEXT, `isOutdated` INTEGER NOT NULL, `sourcehigh` TEXT, `sourcemid` TEXT, `sourcelow` TEXT, `trackerimpression` TEXT, `trackerrewardClick` TEXT, `trackerrewardImpression` TEXT, `trackerskip` TEXT, `trackeradReward` TEXT, `trackervideoStart` TEXT, `trackervideo1stQuartile` TEXT, `trackervideoMidpoint` TEXT, `trackervideo3rdQuartile` TEXT, `trackervideoEnd` TEXT, `configcpi` REAL, `configaudioMuted` INTEGER, `configskipcountdown` INTEGER, `configskipdelay` INTEGER, `configpromptplayback` INTEGER, `configpromptdismiss` INTEGER, `auctionbidCpi` REAL, `auctionbidCpm` INTEGER, `auctionplatform` TEXT, `targetAppstoreId` TEXT, `targetAppiconUrl` TEXT, `targetAppstoreName` TEXT, `inAppPurchaseproductId` TEXT, `inAppPurchasetype` TEXT, `inAppPurchaseiconUrl` TEXT, `inAppPurchasestate` TEXT, `inAppPurchasename` TEXT, `inAppPurchasedescription` TEXT, `inAppPurchaseoffers` TEXT, `inAppPurchaseerrorCode` INTEGER, `inAppPurchaseerrorMessage` TEXT, `assetisMissing` INTEGER, `assetcontentPath` TEXT, `assetassetPath` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `StorableAdvertisingEvent` (`id` TEXT NOT NULL, `adId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `tracker` TEXT NOT NULL, `payload` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `cookieId` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `StorableAnalyticEvent` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `cookieId` TEXT NOT NULL, `payload` TEXT NOT NULL, `priority` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `StorableReward` (`id` TEXT NOT NULL, `adType` TEXT NOT NULL, `claimed` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `adFlowSource` TEXT NOT NULL, `segmentControlState` TEXT, `installClickSource` TEXT, `wasInstallOpportunityTracked` INTEGER NOT NULL, `wasInstallClickTracked` INTEGER NOT NULL, `advertising` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // The value written here must equal the first hash string passed to RoomOpenHelper
                // below. On later opens the stored hash is compared with it to spot a schema that
                // does not match.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6579b55a74de52f561fbe881c67f9979')")
            }

            // Runs when the open helper chooses to rebuild instead of migrate. Each registered
            // callback gets onDestructiveMigration after the four tables are dropped, so it sees
            // the empty state.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `StorableAdvertising`")
                db.execSQL("DROP TABLE IF EXISTS `StorableAdvertisingEvent`")
                db.execSQL("DROP TABLE IF EXISTS `StorableAnalyticEvent`")
                db.execSQL("DROP TABLE IF EXISTS `StorableReward`")
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onDestructiveMigration(db)
                    }
                }
            }

            // Runs only when the database file is first created, after createAllTables. It just
            // forwards to the registered callbacks.
            override fun onCreate(db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onCreate(db)
                    }
                }
            }

            // mDatabase is set and the invalidation tracker is set up before the callbacks run.
            // This way any queries the callbacks make go through a fully started database.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onOpen(db)
                    }
                }
            }

            // Removes any FTS sync triggers before migrations run, so that schema changes are not
            // blocked by them.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Builds the expected shape of each table and compares it with what TableInfo.read
            // finds in the file. It returns at the first table that differs, so only that one
            // table's Expected/Found text is reported. A false result makes the open fail with
            // that message.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The capacity of 43 matches the 43 puts below, one for each column in the CREATE
                // statement. The fourth Column argument is the column's position in the primary
                // key: 1 for id and 0 for every other column.
                val _columnsStorableAdvertising: HashMap<String, TableInfo.Column> = HashMap(43)
                _columnsStorableAdvertising.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsStorableAdvertising.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                _columnsStorableAdvertising.put("contentType", TableInfo.Column("contentType", "TEXT", true, 0, null, 1))
                _columnsStorableAdvertising.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, 1))
                _columnsStorableAdvertising.put("campaignId", TableInfo.Column("campaignId", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("isOutdated", TableInfo.Column("isOutdated", "INTEGER", true, 0, null, 1))
                _columnsStorableAdvertising.put("sourcehigh", TableInfo.Column("sourcehigh", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("sourcemid", TableInfo.Column("sourcemid", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("sourcelow", TableInfo.Column("sourcelow", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackerimpression", TableInfo.Column("trackerimpression", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackerrewardClick", TableInfo.Column("trackerrewardClick", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackerrewardImpression", TableInfo.Column("trackerrewardImpression", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackerskip", TableInfo.Column("trackerskip", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackeradReward", TableInfo.Column("trackeradReward", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackervideoStart", TableInfo.Column("trackervideoStart", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackervideo1stQuartile", TableInfo.Column("trackervideo1stQuartile", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackervideoMidpoint", TableInfo.Column("trackervideoMidpoint", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackervideo3rdQuartile", TableInfo.Column("trackervideo3rdQuartile", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("trackervideoEnd", TableInfo.Column("trackervideoEnd", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("configcpi", TableInfo.Column("configcpi", "REAL", false, 0, null, 1))
                _columnsStorableAdvertising.put("configaudioMuted", TableInfo.Column("configaudioMuted", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("configskipcountdown", TableInfo.Column("configskipcountdown", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("configskipdelay", TableInfo.Column("configskipdelay", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("configpromptplayback", TableInfo.Column("configpromptplayback", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("configpromptdismiss", TableInfo.Column("configpromptdismiss", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("auctionbidCpi", TableInfo.Column("auctionbidCpi", "REAL", false, 0, null, 1))
                _columnsStorableAdvertising.put("auctionbidCpm", TableInfo.Column("auctionbidCpm", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("auctionplatform", TableInfo.Column("auctionplatform", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("targetAppstoreId", TableInfo.Column("targetAppstoreId", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("targetAppiconUrl", TableInfo.Column("targetAppiconUrl", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("targetAppstoreName", TableInfo.Column("targetAppstoreName", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchaseproductId", TableInfo.Column("inAppPurchaseproductId", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchasetype", TableInfo.Column("inAppPurchasetype", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchaseiconUrl", TableInfo.Column("inAppPurchaseiconUrl", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchasestate", TableInfo.Column("inAppPurchasestate", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchasename", TableInfo.Column("inAppPurchasename", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchasedescription", TableInfo.Column("inAppPurchasedescription", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchaseoffers", TableInfo.Column("inAppPurchaseoffers", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchaseerrorCode", TableInfo.Column("inAppPurchaseerrorCode", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("inAppPurchaseerrorMessage", TableInfo.Column("inAppPurchaseerrorMessage", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("assetisMissing", TableInfo.Column("assetisMissing", "INTEGER", false, 0, null, 1))
                _columnsStorableAdvertising.put("assetcontentPath", TableInfo.Column("assetcontentPath", "TEXT", false, 0, null, 1))
                _columnsStorableAdvertising.put("assetassetPath", TableInfo.Column("assetassetPath", "TEXT", false, 0, null, 1))
                // Foreign keys and indices must match as well as columns. Both sets are empty
                // here, so a database file with any extra index on this table would fail
                // validation.
                val _foreignKeysStorableAdvertising: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesStorableAdvertising: HashSet<TableInfo.Index> = HashSet(0)
                val _infoStorableAdvertising: TableInfo = TableInfo("StorableAdvertising", _columnsStorableAdvertising, _foreignKeysStorableAdvertising, _indicesStorableAdvertising)
                val _existingStorableAdvertising: TableInfo = TableInfo.read(db, "StorableAdvertising")
                // TableInfo equality compares the table name, columns, foreign keys and indices. A
                // column that differs in type, nullability or primary-key position is enough to
                // fail.
                if (!_infoStorableAdvertising.equals(_existingStorableAdvertising)) {
                    return RoomOpenHelper.ValidationResult(false, "StorableAdvertising(io.tormera.sdk.internal.storage.database.StorableAdvertising).\n Expected:\n" + _infoStorableAdvertising + "\n Found:\n" + _existingStorableAdvertising)
                }
                // StorableAdvertisingEvent has 8 columns, all NOT NULL, so every Column below is
                // built with notNull true.
                val _columnsStorableAdvertisingEvent: HashMap<String, TableInfo.Column> = HashMap(8)
                _columnsStorableAdvertisingEvent.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsStorableAdvertisingEvent.put("adId", TableInfo.Column("adId", "TEXT", true, 0, null, 1))
                _columnsStorableAdvertisingEvent.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                _columnsStorableAdvertisingEvent.put("eventType", TableInfo.Column("eventType", "TEXT", true, 0, null, 1))
                _columnsStorableAdvertisingEvent.put("tracker", TableInfo.Column("tracker", "TEXT", true, 0, null, 1))
                _columnsStorableAdvertisingEvent.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, 1))
                _columnsStorableAdvertisingEvent.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, 1))
                _columnsStorableAdvertisingEvent.put("cookieId", TableInfo.Column("cookieId", "TEXT", true, 0, null, 1))
                val _foreignKeysStorableAdvertisingEvent: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesStorableAdvertisingEvent: HashSet<TableInfo.Index> = HashSet(0)
                val _infoStorableAdvertisingEvent: TableInfo = TableInfo("StorableAdvertisingEvent", _columnsStorableAdvertisingEvent, _foreignKeysStorableAdvertisingEvent, _indicesStorableAdvertisingEvent)
                val _existingStorableAdvertisingEvent: TableInfo = TableInfo.read(db, "StorableAdvertisingEvent")
                if (!_infoStorableAdvertisingEvent.equals(_existingStorableAdvertisingEvent)) {
                    return RoomOpenHelper.ValidationResult(false, "StorableAdvertisingEvent(io.tormera.sdk.internal.storage.database.StorableAdvertisingEvent).\n Expected:\n" + _infoStorableAdvertisingEvent + "\n Found:\n" + _existingStorableAdvertisingEvent)
                }
                // Same check for StorableAnalyticEvent: 7 NOT NULL columns, with id as the only
                // primary-key column.
                val _columnsStorableAnalyticEvent: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsStorableAnalyticEvent.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsStorableAnalyticEvent.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsStorableAnalyticEvent.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                _columnsStorableAnalyticEvent.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, 1))
                _columnsStorableAnalyticEvent.put("cookieId", TableInfo.Column("cookieId", "TEXT", true, 0, null, 1))
                _columnsStorableAnalyticEvent.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, 1))
                _columnsStorableAnalyticEvent.put("priority", TableInfo.Column("priority", "TEXT", true, 0, null, 1))
                val _foreignKeysStorableAnalyticEvent: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesStorableAnalyticEvent: HashSet<TableInfo.Index> = HashSet(0)
                val _infoStorableAnalyticEvent: TableInfo = TableInfo("StorableAnalyticEvent", _columnsStorableAnalyticEvent, _foreignKeysStorableAnalyticEvent, _indicesStorableAnalyticEvent)
                val _existingStorableAnalyticEvent: TableInfo = TableInfo.read(db, "StorableAnalyticEvent")
                if (!_infoStorableAnalyticEvent.equals(_existingStorableAnalyticEvent)) {
                    return RoomOpenHelper.ValidationResult(false, "StorableAnalyticEvent(io.tormera.sdk.internal.storage.database.StorableAnalyticEvent).\n Expected:\n" + _infoStorableAnalyticEvent + "\n Found:\n" + _existingStorableAnalyticEvent)
                }
                // StorableReward has 10 columns. Only segmentControlState and installClickSource
                // are nullable, which matches the CREATE statement.
                val _columnsStorableReward: HashMap<String, TableInfo.Column> = HashMap(10)
                _columnsStorableReward.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsStorableReward.put("adType", TableInfo.Column("adType", "TEXT", true, 0, null, 1))
                _columnsStorableReward.put("claimed", TableInfo.Column("claimed", "INTEGER", true, 0, null, 1))
                _columnsStorableReward.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                _columnsStorableReward.put("adFlowSource", TableInfo.Column("adFlowSource", "TEXT", true, 0, null, 1))
                _columnsStorableReward.put("segmentControlState", TableInfo.Column("segmentControlState", "TEXT", false, 0, null, 1))
                _columnsStorableReward.put("installClickSource", TableInfo.Column("installClickSource", "TEXT", false, 0, null, 1))
                _columnsStorableReward.put("wasInstallOpportunityTracked", TableInfo.Column("wasInstallOpportunityTracked", "INTEGER", true, 0, null, 1))
                _columnsStorableReward.put("wasInstallClickTracked", TableInfo.Column("wasInstallClickTracked", "INTEGER", true, 0, null, 1))
                _columnsStorableReward.put("advertising", TableInfo.Column("advertising", "TEXT", true, 0, null, 1))
                val _foreignKeysStorableReward: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesStorableReward: HashSet<TableInfo.Index> = HashSet(0)
                val _infoStorableReward: TableInfo = TableInfo("StorableReward", _columnsStorableReward, _foreignKeysStorableReward, _indicesStorableReward)
                val _existingStorableReward: TableInfo = TableInfo.read(db, "StorableReward")
                if (!_infoStorableReward.equals(_existingStorableReward)) {
                    return RoomOpenHelper.ValidationResult(false, "StorableReward(io.tormera.sdk.internal.storage.database.StorableReward).\n Expected:\n" + _infoStorableReward + "\n Found:\n" + _existingStorableReward)
                }
                // This point is reached only when all four tables matched.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "6579b55a74de52f561fbe881c67f9979", "939f4e7617740fa14ef17d50f7adad93")
        // The open callback built above is wrapped in a configuration. The factory that config
        // supplies then makes the real SQLite helper, so the choice of SQLite implementation stays
        // with the caller's configuration.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are declared, so the list is empty whatever autoMigrationSpecs
        // contains. Version changes therefore depend on migrations supplied in the configuration,
        // or on destructive rebuilds through dropAllTables.
        val _autoMigrations: List<Migration> = Arrays.asList(*arrayOf<Migration>())
        return _autoMigrations
    }

    /**
     * Empty because no auto-migration needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _specs: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _specs
    }

    /**
     * Each DAO maps to an empty list, meaning none of them needs a type converter to be supplied
     * when the database is built.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(AdvertisingDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(AdvertisingEventDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(AnalyticEventDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(RewardDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    // DAOs are created lazily with double-checked locking
    override fun advertisingDao(): AdvertisingDao {
        // The volatile field is read once into a local, so the fast path costs one read and the
        // value returned is the same one that was checked.
        val _advertisingDao = advertisingDao
        if (_advertisingDao != null) {
            return _advertisingDao
        }
        // The second null check inside the lock means that when two threads both miss the fast
        // path, only the first one builds the implementation and the other returns that same
        // instance.
        synchronized(this)  {
            if(advertisingDao == null) {
                advertisingDao = AdvertisingDao_Impl(this)
            }
            return advertisingDao!!
        }
    }

    /**
     * Same lazy pattern as advertisingDao(). All four accessors lock on this same object, so
     * building one DAO briefly blocks the first-time creation of the others.
     */
    override fun rewardDao(): RewardDao {
        val _rewardDao = rewardDao
        if (_rewardDao != null) {
            return _rewardDao
        }
        synchronized(this)  {
            // This check runs under the lock, so a rewardDao set by another thread while this one
            // waited is reused rather than replaced.
            if(rewardDao == null) {
                rewardDao = RewardDao_Impl(this)
            }
            return rewardDao!!
        }
    }

    /**
     * After the first call, every later call returns the cached AdvertisingEventDao_Impl without
     * taking the lock.
     */
    override fun advertisingEventDao(): AdvertisingEventDao {
        val _advertisingEventDao = advertisingEventDao
        if (_advertisingEventDao != null) {
            return _advertisingEventDao
        }
        synchronized(this)  {
            // Creation happens only here, while holding the monitor, which keeps at most one
            // instance per database object.
            if(advertisingEventDao == null) {
                advertisingEventDao = AdvertisingEventDao_Impl(this)
            }
            return advertisingEventDao!!
        }
    }

    /**
     * This follows the same fast-path-then-lock order as the other accessors. Reading the field
     * again after the lock is what keeps the result single-instance.
     */
    override fun analyticEventDao(): AnalyticEventDao {
        val _analyticEventDao = analyticEventDao
        if (_analyticEventDao != null) {
            return _analyticEventDao
        }
        synchronized(this)  {
            if(analyticEventDao == null) {
                // The implementation receives this database, so it runs its queries through this
                // instance's open helper and invalidation tracker.
                analyticEventDao = AnalyticEventDao_Impl(this)
            }
            return analyticEventDao!!
        }
    }
}
