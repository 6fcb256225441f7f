/*
 * Implements the ad, event, analytic and reward DAOs by hand against Room's RoomDatabase, with
 * shared helpers for binding, reading and transactions. Each DAO keeps an insertion adapter whose
 * INSERT OR REPLACE column list must match, position for position, the values its bind method
 * passes. Each also keeps a prepared shared statement for its delete or update. Reads go through
 * select, which binds string arguments and maps each cursor row; writes go through insertAll or
 * change, which wrap the statement in a transaction. Booleans are stored as 0 or 1 and enums by
 * name, and stored rows depend on those encodings staying the same.
 */
package io.tormera.sdk

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import io.tormera.sdk.internal.storage.database.StorableAdvertising
import io.tormera.sdk.internal.storage.database.StorableAdvertisingEvent
import io.tormera.sdk.internal.storage.database.StorableAnalyticEvent
import io.tormera.sdk.internal.storage.database.StorableReward
import org.json.JSONObject

// Written by hand in the form Room's generator gives its DAO implementations.

/** Binds a value at [index]: null, text, whole number (Boolean as 0/1) or real. */
internal fun SupportSQLiteStatement.bindAny(index: Int, value: Any?) {
    // Positions are 1-based, as in SQLite. Types not listed are bound as text: a Float 1.5f is
    // bound as the string "1.5", and an enum as its name.
    when (value) {
        null -> bindNull(index)
        is String -> bindString(index, value)
        is Boolean -> bindLong(index, if (value) 1L else 0L)
        is Int -> bindLong(index, value.toLong())
        is Long -> bindLong(index, value)
        is Double -> bindDouble(index, value)
        else -> bindString(index, value.toString())
    }
}

/**
 * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent; a SQL NULL
 * comes back as Kotlin null rather than 0 or an empty string.
 */
internal fun Cursor.text(column: String): String? = getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getString(it) }
internal fun Cursor.whole(column: String): Long? = getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getLong(it) }
internal fun Cursor.real(column: String): Double? = getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getDouble(it) }

/** Runs a query with its arguments bound and maps each row. */
internal fun <T> RoomDatabase.select(sql: String, args: List<String>, row: (Cursor) -> T): List<T> {
    // Borrows a pooled query sized for the arguments and binds each argument as a string from
    // index 1.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { i, arg -> _statement.bindString(i + 1, arg) }
    // Room's check against running this blocking query inside a suspending transaction.
    assertNotSuspendingTransaction()
    val _cursor: Cursor = query(this, _statement, false, null)
    try {
        val _result: MutableList<T> = ArrayList(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(row(_cursor))
        }
        return _result
    } finally {
        // The cursor is closed and the query returned to its pool even when the row mapper throws.
        _cursor.close()
        _statement.release()
    }
}

/** Runs one update or delete statement in a transaction. */
internal fun RoomDatabase.change(statement: SharedSQLiteStatement, vararg args: Any?) {
    assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = statement.acquire()
    // Arguments go into the shared statement in the order given, starting at index 1.
    args.forEachIndexed { i, arg -> _stmt.bindAny(i + 1, arg) }
    try {
        // Even a single statement runs in its own transaction, committed only when
        // executeUpdateDelete returns.
        beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    } finally {
        // Hands the statement back so the next call can reuse it.
        statement.release(_stmt)
    }
}

internal fun <T> RoomDatabase.insertAll(adapter: EntityInsertionAdapter<T>, entities: List<T>) {
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        // All rows go in one transaction: if any insert throws, none of the list is kept.
        adapter.insert(entities)
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

/**
 * Each call builds a new shared statement; the DAOs keep theirs in fields so the compiled
 * statement is reused.
 */
internal fun RoomDatabase.statement(sql: String) = object : SharedSQLiteStatement(this) {
    override fun createQuery(): String = sql
}

internal class AdvertisingDao_Impl(private val __db: RoomDatabase) : AdvertisingDao {
    private val __insertionAdapterOfStorableAdvertising = object : EntityInsertionAdapter<StorableAdvertising>(__db) {
        // INSERT OR REPLACE: a row that conflicts on the primary key or a unique column is deleted
        // and the new one written in its place.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `StorableAdvertising` (`id`,`type`,`contentType`,`duration`,`campaignId`,`isOutdated`,`sourcehigh`,`sourcemid`,`sourcelow`,`trackerimpression`,`trackerrewardClick`,`trackerrewardImpression`,`trackerskip`,`trackeradReward`,`trackervideoStart`,`trackervideo1stQuartile`,`trackervideoMidpoint`,`trackervideo3rdQuartile`,`trackervideoEnd`,`configcpi`,`configaudioMuted`,`configskipcountdown`,`configskipdelay`,`configpromptplayback`,`configpromptdismiss`,`auctionbidCpi`,`auctionbidCpm`,`auctionplatform`,`targetAppstoreId`,`targetAppiconUrl`,`targetAppstoreName`,`inAppPurchaseproductId`,`inAppPurchasetype`,`inAppPurchaseiconUrl`,`inAppPurchasestate`,`inAppPurchasename`,`inAppPurchasedescription`,`inAppPurchaseoffers`,`inAppPurchaseerrorCode`,`inAppPurchaseerrorMessage`,`assetisMissing`,`assetcontentPath`,`assetassetPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: StorableAdvertising) {
            val s = entity.source
            val t = entity.tracker
            val c = entity.config
            val a = entity.auction
            val app = entity.targetApp
            val p = entity.inAppPurchase
            val asset = entity.asset
            // Forty-three values in the column order above. A null embedded object binds all its
            // columns as NULL, and Boolean fields such as isOutdated, audioMuted and isMissing
            // become 0 or 1.
            listOf(entity.id, entity.type, entity.contentType, entity.duration, entity.campaignId, entity.isOutdated,
                s?.high, s?.mid, s?.low,
                t?.impression, t?.rewardClick, t?.rewardImpression, t?.skip, t?.adReward, t?.videoStart,
                t?.video1stQuartile, t?.videoMidpoint, t?.video3rdQuartile, t?.videoEnd,
                c?.cpi, c?.audioMuted, c?.skipCountdown, c?.skipDelay, c?.promptPlayback, c?.promptDismiss,
                a?.bidCpi, a?.bidCpm, a?.platform,
                app?.storeId, app?.iconUrl, app?.storeName,
                p?.productId, p?.type, p?.iconUrl, p?.state, p?.name, p?.description, p?.offers, p?.errorCode, p?.errorMessage,
                asset?.isMissing, asset?.contentPath, asset?.assetPath,
            ).forEachIndexed { i, value -> statement.bindAny(i + 1, value) }
        }
    }
    private val __preparedStmtOfDelete = __db.statement("DELETE FROM StorableAdvertising WHERE id = ?")

    override fun insert(ads: List<StorableAdvertising>) = __db.insertAll(__insertionAdapterOfStorableAdvertising, ads)

    override fun getAll(): List<StorableAdvertising> = __db.select("SELECT * FROM StorableAdvertising", emptyList(), ::read)

    override fun get(id: String): StorableAdvertising? =
        __db.select("SELECT * FROM StorableAdvertising WHERE id = ?", listOf(id), ::read).firstOrNull()

    override fun delete(id: String) = __db.change(__preparedStmtOfDelete, id)

    // An embedded object whose columns are all null is read back as null, as Room does.
    private fun read(cur: Cursor): StorableAdvertising {
        // Only nulls decide: text reads any column type, so numeric columns are tested the same
        // way. An ad whose three targetApp columns are all NULL gets a null targetApp, while one
        // with only a store name gets a TargetApp with a null storeId and iconUrl.
        fun <T> group(vararg columns: String, make: () -> T): T? = if (columns.all { cur.text(it) == null }) null else make()
        val source = group("sourcehigh", "sourcemid", "sourcelow") {
            AdSource(cur.text("sourcehigh"), cur.text("sourcemid"), cur.text("sourcelow"))
        }
        val trackerColumns = arrayOf("trackerimpression", "trackerrewardClick", "trackerrewardImpression", "trackerskip",
            "trackeradReward", "trackervideoStart", "trackervideo1stQuartile", "trackervideoMidpoint",
            "trackervideo3rdQuartile", "trackervideoEnd")
        val tracker = group(*trackerColumns) {
            val v = trackerColumns.map { cur.text(it) }
            // The indexes follow trackerColumns, so reordering that array changes which URL lands
            // in which field.
            AdTracker(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9])
        }
        val config = group("configcpi", "configaudioMuted", "configskipcountdown", "configskipdelay",
            "configpromptplayback", "configpromptdismiss") {
            // cpi is read as a real, audioMuted turns 0 or 1 back into a Boolean, and the other
            // whole numbers are narrowed from Long to Int.
            AdConfig(cur.real("configcpi"), cur.whole("configaudioMuted")?.let { it != 0L },
                cur.whole("configskipcountdown")?.toInt(), cur.whole("configskipdelay")?.toInt(),
                cur.whole("configpromptplayback")?.toInt(), cur.whole("configpromptdismiss")?.toInt())
        }
        val auction = group("auctionbidCpi", "auctionbidCpm", "auctionplatform") {
            AdAuction(cur.real("auctionbidCpi"), cur.whole("auctionbidCpm"), cur.text("auctionplatform"))
        }
        val targetApp = group("targetAppstoreId", "targetAppiconUrl", "targetAppstoreName") {
            TargetApp(cur.text("targetAppstoreId"), cur.text("targetAppiconUrl"), cur.text("targetAppstoreName"))
        }
        val purchaseColumns = arrayOf("inAppPurchaseproductId", "inAppPurchasetype", "inAppPurchaseiconUrl",
            "inAppPurchasestate", "inAppPurchasename", "inAppPurchasedescription", "inAppPurchaseoffers",
            "inAppPurchaseerrorCode", "inAppPurchaseerrorMessage")
        val inAppPurchase = group(*purchaseColumns) {
            InAppPurchase(cur.text("inAppPurchaseproductId"), cur.text("inAppPurchasetype"),
                cur.text("inAppPurchaseiconUrl"), cur.text("inAppPurchasestate"), cur.text("inAppPurchasename"),
                cur.text("inAppPurchasedescription"), cur.text("inAppPurchaseoffers"),
                cur.whole("inAppPurchaseerrorCode")?.toInt(), cur.text("inAppPurchaseerrorMessage"))
        }
        val asset = group("assetisMissing", "assetcontentPath", "assetassetPath") {
            AdAsset(cur.whole("assetisMissing")?.let { it != 0L }, cur.text("assetcontentPath"), cur.text("assetassetPath"))
        }
        // The constructor takes campaignId and isOutdated last, not in column order. A NULL id,
        // type, contentType or duration throws a NullPointerException.
        return StorableAdvertising(cur.text("id")!!, cur.text("type")!!, cur.text("contentType")!!,
            cur.whole("duration")!!.toInt(), source, tracker, config, auction, targetApp, inAppPurchase, asset,
            cur.text("campaignId"), cur.whole("isOutdated") != 0L)
    }
}

internal class AdvertisingEventDao_Impl(private val __db: RoomDatabase) : AdvertisingEventDao {
    private val __insertionAdapterOfStorableAdvertisingEvent = object : EntityInsertionAdapter<StorableAdvertisingEvent>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `StorableAdvertisingEvent` (`id`,`adId`,`timestamp`,`eventType`,`tracker`,`payload`,`sessionId`,`cookieId`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: StorableAdvertisingEvent) {
            listOf(entity.id, entity.adId, entity.timestamp, entity.eventType, entity.tracker, entity.payload,
                entity.sessionId, entity.cookieId).forEachIndexed { i, value -> statement.bindAny(i + 1, value) }
        }
    }
    private val __preparedStmtOfDelete = __db.statement("DELETE FROM StorableAdvertisingEvent WHERE id = ?")

    override fun insert(event: StorableAdvertisingEvent) = __db.insertAll(__insertionAdapterOfStorableAdvertisingEvent, listOf(event))

    /**
     * Oldest first by timestamp; every column is required, so a NULL in any of them throws.
     */
    override fun getAll(): List<StorableAdvertisingEvent> =
        __db.select("SELECT * FROM StorableAdvertisingEvent ORDER BY timestamp", emptyList()) { cur ->
            StorableAdvertisingEvent(cur.text("id")!!, cur.text("adId")!!, cur.whole("timestamp")!!,
                cur.text("eventType")!!, cur.text("tracker")!!, cur.text("payload")!!, cur.text("sessionId")!!,
                cur.text("cookieId")!!)
        }

    override fun delete(id: String) = __db.change(__preparedStmtOfDelete, id)
}

internal class AnalyticEventDao_Impl(private val __db: RoomDatabase) : AnalyticEventDao {
    private val __insertionAdapterOfStorableAnalyticEvent = object : EntityInsertionAdapter<StorableAnalyticEvent>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `StorableAnalyticEvent` (`id`,`name`,`timestamp`,`sessionId`,`cookieId`,`payload`,`priority`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: StorableAnalyticEvent) {
            listOf(entity.id, entity.name, entity.timestamp, entity.sessionId, entity.cookieId, entity.payload,
                entity.priority.name).forEachIndexed { i, value -> statement.bindAny(i + 1, value) }
        }
    }
    private val __preparedStmtOfDelete = __db.statement("DELETE FROM StorableAnalyticEvent WHERE id = ?")

    override fun insert(event: StorableAnalyticEvent) = __db.insertAll(__insertionAdapterOfStorableAnalyticEvent, listOf(event))

    /**
     * Oldest first; EventPriority.valueOf throws for a stored name the enum no longer has.
     */
    override fun getAll(): List<StorableAnalyticEvent> =
        __db.select("SELECT * FROM StorableAnalyticEvent ORDER BY timestamp", emptyList()) { cur ->
            StorableAnalyticEvent(cur.text("id")!!, cur.text("name")!!, cur.whole("timestamp")!!,
                cur.text("sessionId")!!, cur.text("cookieId")!!, cur.text("payload")!!,
                EventPriority.valueOf(cur.text("priority")!!))
        }

    override fun delete(id: String) = __db.change(__preparedStmtOfDelete, id)
}

internal class RewardDao_Impl(private val __db: RoomDatabase) : RewardDao {
    private val __insertionAdapterOfStorableReward = object : EntityInsertionAdapter<StorableReward>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `StorableReward` (`id`,`adType`,`claimed`,`timestamp`,`adFlowSource`,`segmentControlState`,`installClickSource`,`wasInstallOpportunityTracked`,`wasInstallClickTracked`,`advertising`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: StorableReward) {
            // adFlowSource is stored through raw() and read back with AdExtras.fromRaw. The ad is
            // kept whole as JSON text, so a reward holds the ad as it was when granted even if the
            // ad's own row changes later.
            listOf(entity.id, entity.adType, entity.claimed, entity.timestamp, entity.adFlowSource.raw(),
                entity.segmentControlState?.name, entity.clickSource?.name, entity.wasInstallOpportunityTracked,
                entity.wasInstallClickTracked, entity.advertising.toJson().toString(),
            ).forEachIndexed { i, value -> statement.bindAny(i + 1, value) }
        }
    }
    /**
     * The placeholders take claimed and then id, the order in which setClaimed passes them.
     */
    private val __preparedStmtOfSetClaimed = __db.statement("UPDATE StorableReward SET claimed = ? WHERE id = ?")

    override fun insert(reward: StorableReward) = __db.insertAll(__insertionAdapterOfStorableReward, listOf(reward))

    override fun getAll(): List<StorableReward> =
        __db.select("SELECT * FROM StorableReward ORDER BY timestamp", emptyList()) { cur ->
            StorableReward(cur.text("id")!!, cur.text("adType")!!, cur.whole("claimed") != 0L,
                cur.whole("timestamp")!!, AdExtras.fromRaw(cur.text("adFlowSource")!!),
                cur.text("segmentControlState")?.let { SegmentControlState.valueOf(it) },
                cur.text("installClickSource")?.let { AdViewClickEvent.valueOf(it) },
                cur.whole("wasInstallOpportunityTracked") != 0L, cur.whole("wasInstallClickTracked") != 0L,
                Advertising.fromJson(JSONObject(cur.text("advertising")!!)))
        }

    override fun setClaimed(id: String, claimed: Boolean) = __db.change(__preparedStmtOfSetClaimed, claimed, id)
}
