/*
 * Stores, deletes and loads subscription rows through Room. Inserts go through a
 * SubscriptionInsertAdapter, deletes by type go through the shared statement from
 * NoResultsViewHolder, and three queries map result rows back into SubscriptionStorageEntity
 * objects. Every operation runs inside CoroutinesRoom.execute: the two writes are marked as
 * transactional and also wrap their work in an explicit begin, mark-successful and end sequence,
 * while the reads pass a cancellation signal. Enum columns hold the constant names written by
 * typeToString and stateToString and are parsed back by stringToType and stringToState. Date
 * columns pass through the one converter instance, which the insert adapter also reaches through
 * its back-reference to this DAO.
 */
package com.miravex.rmv30.data.storage.subscription

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.storage.subscription.SubscriptionDao
import talnolor.TimestampConverter
import java.util.Date
import java.util.concurrent.Callable
import kotlin.reflect.KClass
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room-backed implementation of [SubscriptionDao] working on the `subscription` table.
 */
class SubscriptionDaoImpl(__db: RoomDatabase) : SubscriptionDao {

    /**
     * Shared by both directions: the reads below turn stored longs into Date values with it, and
     * SubscriptionInsertAdapter turns Date values into longs through dao.converter. Keeping one
     * instance keeps both directions consistent.
     */
    val converter: TimestampConverter = TimestampConverter()

    val __db: RoomDatabase = __db

    /**
     * Receives this DAO so its binding method can call typeToString, stateToString and converter.
     * The adapter reads those members only inside that method, so passing this while the object is
     * still being constructed does not touch uninitialised fields.
     */
    val insertAdapter: EntityInsertionAdapter<SubscriptionStorageEntity> = SubscriptionInsertAdapter(__db, this)

    /**
     * One compiled delete statement reused across calls; each use must be bracketed by acquire and
     * release, as deleteByType does.
     */
    val deleteByTypeStatement: SharedSQLiteStatement = NoResultsViewHolder(__db)

    /**
     * Writes every given entity in one transaction, so either all of them persist or, if any
     * insert throws, none do. Because the adapter's SQL is INSERT OR REPLACE, an entity that
     * conflicts with an existing row replaces that row instead of failing.
     */
    override suspend fun insert(vararg entities: SubscriptionStorageEntity) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // Ending the transaction without setTransactionSuccessful rolls it back, so a
                // failure on the third of five entities also discards the first two.
                __db.beginTransaction()
                try {
                    insertAdapter.insert(entities)
                    // Reached only after insertAdapter.insert has returned normally for the whole
                    // array.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Removes every row whose type text equals the name of type. For example, DEUTSCHLAND_TICKET
     * deletes all rows stored as "DEUTSCHLAND_TICKET", whatever their account, and leaves SPARPASS
     * rows alone.
     */
    override suspend fun deleteByType(type: SubscriptionType) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // Parameter 1 is the only placeholder in the shared statement's "type is ?"
                // clause. It is bound before the try, so the finally block at the end always
                // releases a statement that was actually acquired.
                val _stmt: SupportSQLiteStatement = deleteByTypeStatement.acquire()
                _stmt.bindString(1, typeToString(type))
                try {
                    // The transaction is opened inside the outer try, so the statement is still
                    // released if beginning, executing or ending the transaction throws.
                    __db.beginTransaction()
                    try {
                        // The number of deleted rows is discarded; deleting a type that has no
                        // rows is not an error.
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    // Hands the statement back to the shared holder so the next acquire can reuse
                    // it.
                    deleteByTypeStatement.release(_stmt)
                }
            }
        })
    }

    /**
     * Returns only rows whose isTransferable column is 0, which is what the adapter writes for
     * false, newest validFrom first. For example, rows with validFrom values 200 and 100 come back
     * in that order.
     */
    override suspend fun getNonTransferableByTypeAndAccount(type: SubscriptionType, accountId: String): List<SubscriptionStorageEntity> {
        // Pooled query object sized for two arguments; it is released in the finally block after
        // the cursor is closed.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "select * from subscription where type is ? and accountId is ? and isTransferable = 0 order by validFrom desc",
            2
        )
        // Indices follow the order of the placeholders in the SQL: 1 is the type name, 2 is the
        // account id.
        _statement.bindString(1, typeToString(type))
        _statement.bindString(2, accountId)
        // CoroutinesRoom.execute uses this signal to cancel the running query if the calling
        // coroutine is cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // false means the read runs outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SubscriptionStorageEntity>> {
            override fun call(): List<SubscriptionStorageEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column positions are looked up by name once, before the loop, so the mapping
                    // does not depend on the column order of select *. A missing column throws
                    // here, before any row is read.
                    val _cursorIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_cursor, "subscriptionId")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
                    val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_cursor, "deviceId")
                    val _cursorIndexOfValidFrom: Int = getColumnIndexOrThrow(_cursor, "validFrom")
                    val _cursorIndexOfValidUntil: Int = getColumnIndexOrThrow(_cursor, "validUntil")
                    val _cursorIndexOfTerminatedAt: Int = getColumnIndexOrThrow(_cursor, "terminatedAt")
                    val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
                    val _cursorIndexOfPurchaseDate: Int = getColumnIndexOrThrow(_cursor, "purchaseDate")
                    val _cursorIndexOfUtn: Int = getColumnIndexOrThrow(_cursor, "utn")
                    val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
                    val _cursorIndexOfNextProlongation: Int = getColumnIndexOrThrow(_cursor, "nextProlongation")
                    val _cursorIndexOfIsTransferable: Int = getColumnIndexOrThrow(_cursor, "isTransferable")
                    // Pre-sized to the row count; with no matching rows the loop never runs and an
                    // empty list is returned rather than an error.
                    val _result = ArrayList<SubscriptionStorageEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpSubscriptionId: Long = _cursor.getLong(_cursorIndexOfSubscriptionId)
                        // Unrecognised type text throws IllegalArgumentException from
                        // stringToType, which aborts the whole read rather than skipping the row.
                        val _tmpType: SubscriptionType = stringToType(_cursor.getString(_cursorIndexOfType))
                        val _tmpAccountId: String = _cursor.getString(_cursorIndexOfAccountId)
                        val _tmpDeviceId: String = _cursor.getString(_cursorIndexOfDeviceId)
                        // isNull is checked first so that a NULL column reaches the converter as
                        // null rather than as a number.
                        val _tmpValidFromTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfValidFrom)) null else _cursor.getLong(_cursorIndexOfValidFrom)
                        // validFrom is mandatory: if the converter yields null, error() throws
                        // IllegalStateException and no list is returned.
                        val _tmpValidFrom: Date = converter.timestampToDate(_tmpValidFromTimestamp)
                            ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val _tmpValidUntilTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfValidUntil)) null else _cursor.getLong(_cursorIndexOfValidUntil)
                        // validUntil may be absent, so a null result is kept as is.
                        val _tmpValidUntil: Date? = converter.timestampToDate(_tmpValidUntilTimestamp)
                        val _tmpTerminatedAtTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfTerminatedAt)) null else _cursor.getLong(_cursorIndexOfTerminatedAt)
                        val _tmpTerminatedAt: Date? = converter.timestampToDate(_tmpTerminatedAtTimestamp)
                        // Unknown state text throws IllegalArgumentException, just as for the type
                        // column.
                        val _tmpState: SubscriptionState = stringToState(_cursor.getString(_cursorIndexOfState))
                        val _tmpPurchaseDateTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) null else _cursor.getLong(_cursorIndexOfPurchaseDate)
                        // purchaseDate is mandatory in the same way as validFrom.
                        val _tmpPurchaseDate: Date = converter.timestampToDate(_tmpPurchaseDateTimestamp)
                            ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val _tmpUtn: String = _cursor.getString(_cursorIndexOfUtn)
                        val _tmpPrice: Int = _cursor.getInt(_cursorIndexOfPrice)
                        val _tmpNextProlongationTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfNextProlongation)) null else _cursor.getLong(_cursorIndexOfNextProlongation)
                        val _tmpNextProlongation: Date? = converter.timestampToDate(_tmpNextProlongationTimestamp)
                        // Stored as an integer flag: 0 reads as false and any other value, for
                        // example 1, reads as true.
                        val _tmpIsTransferable: Boolean = _cursor.getInt(_cursorIndexOfIsTransferable) != 0
                        _result.add(
                            SubscriptionStorageEntity(
                                _tmpSubscriptionId, _tmpType, _tmpAccountId, _tmpDeviceId, _tmpValidFrom,
                                _tmpValidUntil, _tmpTerminatedAt, _tmpState, _tmpPurchaseDate, _tmpUtn, _tmpPrice,
                                _tmpNextProlongation, _tmpIsTransferable
                            )
                        )
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed and the query released before the caller receives the list.
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Expects exactly one matching row. No match throws IllegalStateException; if several rows
     * match, only the first is returned.
     */
    override suspend fun getByTypeAndId(type: SubscriptionType, subscriptionId: Long): SubscriptionStorageEntity {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from subscription where type is ? and subscriptionId = ?", 2)
        _statement.bindString(1, typeToString(type))
        // The id is bound as a long and compared with =, while the type is compared with is.
        _statement.bindLong(2, subscriptionId)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<SubscriptionStorageEntity> {
            override fun call(): SubscriptionStorageEntity {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_cursor, "subscriptionId")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
                    val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_cursor, "deviceId")
                    val _cursorIndexOfValidFrom: Int = getColumnIndexOrThrow(_cursor, "validFrom")
                    val _cursorIndexOfValidUntil: Int = getColumnIndexOrThrow(_cursor, "validUntil")
                    val _cursorIndexOfTerminatedAt: Int = getColumnIndexOrThrow(_cursor, "terminatedAt")
                    val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
                    val _cursorIndexOfPurchaseDate: Int = getColumnIndexOrThrow(_cursor, "purchaseDate")
                    val _cursorIndexOfUtn: Int = getColumnIndexOrThrow(_cursor, "utn")
                    val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
                    val _cursorIndexOfNextProlongation: Int = getColumnIndexOrThrow(_cursor, "nextProlongation")
                    val _cursorIndexOfIsTransferable: Int = getColumnIndexOrThrow(_cursor, "isTransferable")
                    // moveToFirst returns false only when the result is empty; that case throws
                    // instead of returning null, so callers must be sure the row exists.
                    if (!_cursor.moveToFirst()) {
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.miravex.rmv30.`data`.models.storage.SubscriptionStorageEntity>.")
                    }
                    // Only the row under the cursor after moveToFirst is mapped; any further
                    // matching rows are ignored.
                    val _tmpSubscriptionId: Long = _cursor.getLong(_cursorIndexOfSubscriptionId)
                    val _tmpType: SubscriptionType = stringToType(_cursor.getString(_cursorIndexOfType))
                    val _tmpAccountId: String = _cursor.getString(_cursorIndexOfAccountId)
                    val _tmpDeviceId: String = _cursor.getString(_cursorIndexOfDeviceId)
                    val _tmpValidFromTimestamp: Long? =
                        if (_cursor.isNull(_cursorIndexOfValidFrom)) null else _cursor.getLong(_cursorIndexOfValidFrom)
                    // Same rule as in the list queries: a null validFrom or purchaseDate fails the
                    // whole lookup.
                    val _tmpValidFrom: Date = converter.timestampToDate(_tmpValidFromTimestamp)
                        ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpValidUntilTimestamp: Long? =
                        if (_cursor.isNull(_cursorIndexOfValidUntil)) null else _cursor.getLong(_cursorIndexOfValidUntil)
                    val _tmpValidUntil: Date? = converter.timestampToDate(_tmpValidUntilTimestamp)
                    val _tmpTerminatedAtTimestamp: Long? =
                        if (_cursor.isNull(_cursorIndexOfTerminatedAt)) null else _cursor.getLong(_cursorIndexOfTerminatedAt)
                    val _tmpTerminatedAt: Date? = converter.timestampToDate(_tmpTerminatedAtTimestamp)
                    val _tmpState: SubscriptionState = stringToState(_cursor.getString(_cursorIndexOfState))
                    val _tmpPurchaseDateTimestamp: Long? =
                        if (_cursor.isNull(_cursorIndexOfPurchaseDate)) null else _cursor.getLong(_cursorIndexOfPurchaseDate)
                    val _tmpPurchaseDate: Date = converter.timestampToDate(_tmpPurchaseDateTimestamp)
                        ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    val _tmpUtn: String = _cursor.getString(_cursorIndexOfUtn)
                    val _tmpPrice: Int = _cursor.getInt(_cursorIndexOfPrice)
                    val _tmpNextProlongationTimestamp: Long? =
                        if (_cursor.isNull(_cursorIndexOfNextProlongation)) null else _cursor.getLong(_cursorIndexOfNextProlongation)
                    val _tmpNextProlongation: Date? = converter.timestampToDate(_tmpNextProlongationTimestamp)
                    val _tmpIsTransferable: Boolean = _cursor.getInt(_cursorIndexOfIsTransferable) != 0
                    return SubscriptionStorageEntity(
                        _tmpSubscriptionId, _tmpType, _tmpAccountId, _tmpDeviceId, _tmpValidFrom,
                        _tmpValidUntil, _tmpTerminatedAt, _tmpState, _tmpPurchaseDate, _tmpUtn, _tmpPrice,
                        _tmpNextProlongation, _tmpIsTransferable
                    )
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Same query and mapping as getNonTransferableByTypeAndAccount but without the isTransferable
     * filter, so rows with both flag values are returned, newest validFrom first.
     */
    override suspend fun getAllByTypeAndAccount(type: SubscriptionType, accountId: String): List<SubscriptionStorageEntity> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "select * from subscription where type is ? and accountId is ? order by validFrom desc",
            2
        )
        _statement.bindString(1, typeToString(type))
        _statement.bindString(2, accountId)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SubscriptionStorageEntity>> {
            override fun call(): List<SubscriptionStorageEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_cursor, "subscriptionId")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
                    val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_cursor, "deviceId")
                    val _cursorIndexOfValidFrom: Int = getColumnIndexOrThrow(_cursor, "validFrom")
                    val _cursorIndexOfValidUntil: Int = getColumnIndexOrThrow(_cursor, "validUntil")
                    val _cursorIndexOfTerminatedAt: Int = getColumnIndexOrThrow(_cursor, "terminatedAt")
                    val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
                    val _cursorIndexOfPurchaseDate: Int = getColumnIndexOrThrow(_cursor, "purchaseDate")
                    val _cursorIndexOfUtn: Int = getColumnIndexOrThrow(_cursor, "utn")
                    val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
                    val _cursorIndexOfNextProlongation: Int = getColumnIndexOrThrow(_cursor, "nextProlongation")
                    val _cursorIndexOfIsTransferable: Int = getColumnIndexOrThrow(_cursor, "isTransferable")
                    // An account with no rows of this type yields an empty list.
                    val _result = ArrayList<SubscriptionStorageEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpSubscriptionId: Long = _cursor.getLong(_cursorIndexOfSubscriptionId)
                        val _tmpType: SubscriptionType = stringToType(_cursor.getString(_cursorIndexOfType))
                        val _tmpAccountId: String = _cursor.getString(_cursorIndexOfAccountId)
                        val _tmpDeviceId: String = _cursor.getString(_cursorIndexOfDeviceId)
                        val _tmpValidFromTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfValidFrom)) null else _cursor.getLong(_cursorIndexOfValidFrom)
                        val _tmpValidFrom: Date = converter.timestampToDate(_tmpValidFromTimestamp)
                            ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val _tmpValidUntilTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfValidUntil)) null else _cursor.getLong(_cursorIndexOfValidUntil)
                        val _tmpValidUntil: Date? = converter.timestampToDate(_tmpValidUntilTimestamp)
                        val _tmpTerminatedAtTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfTerminatedAt)) null else _cursor.getLong(_cursorIndexOfTerminatedAt)
                        val _tmpTerminatedAt: Date? = converter.timestampToDate(_tmpTerminatedAtTimestamp)
                        val _tmpState: SubscriptionState = stringToState(_cursor.getString(_cursorIndexOfState))
                        val _tmpPurchaseDateTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) null else _cursor.getLong(_cursorIndexOfPurchaseDate)
                        val _tmpPurchaseDate: Date = converter.timestampToDate(_tmpPurchaseDateTimestamp)
                            ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val _tmpUtn: String = _cursor.getString(_cursorIndexOfUtn)
                        val _tmpPrice: Int = _cursor.getInt(_cursorIndexOfPrice)
                        val _tmpNextProlongationTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfNextProlongation)) null else _cursor.getLong(_cursorIndexOfNextProlongation)
                        val _tmpNextProlongation: Date? = converter.timestampToDate(_tmpNextProlongationTimestamp)
                        val _tmpIsTransferable: Boolean = _cursor.getInt(_cursorIndexOfIsTransferable) != 0
                        _result.add(
                            SubscriptionStorageEntity(
                                _tmpSubscriptionId, _tmpType, _tmpAccountId, _tmpDeviceId, _tmpValidFrom,
                                _tmpValidUntil, _tmpTerminatedAt, _tmpState, _tmpPurchaseDate, _tmpUtn, _tmpPrice,
                                _tmpNextProlongation, _tmpIsTransferable
                            )
                        )
                    }
                    // The finally block closes the cursor and releases the query before this list
                    // reaches the caller.
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Produces exactly the constant name, for example CANCELED gives "CANCELED". Because the when
     * is exhaustive, adding a SubscriptionState constant will not compile until a branch is added
     * here and a matching one in stringToState.
     */
    fun stateToString(state: SubscriptionState): String {
        return when (state) {
            SubscriptionState.NEW -> "NEW"
            SubscriptionState.ACTIVE -> "ACTIVE"
            SubscriptionState.CANCELED -> "CANCELED"
            SubscriptionState.UNKNOWN -> "UNKNOWN"
        }
    }

    /**
     * Exact, case-sensitive match against the stored text: "ACTIVE" maps to ACTIVE, but "Active"
     * throws IllegalArgumentException carrying the value.
     */
    fun stringToState(value: String): SubscriptionState {
        return when (value) {
            "NEW" -> SubscriptionState.NEW
            "UNKNOWN" -> SubscriptionState.UNKNOWN
            "CANCELED" -> SubscriptionState.CANCELED
            "ACTIVE" -> SubscriptionState.ACTIVE
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
    }

    /**
     * Used both for query arguments and by the insert adapter, so stored type text and lookup
     * arguments always match, for example SPARPASS gives "SPARPASS".
     */
    fun typeToString(type: SubscriptionType): String {
        return when (type) {
            SubscriptionType.SPARPASS -> "SPARPASS"
            SubscriptionType.DEUTSCHLAND_TICKET -> "DEUTSCHLAND_TICKET"
            SubscriptionType.UNKNOWN -> "UNKNOWN"
        }
    }

    /**
     * Inverse of typeToString, with the same exact-match rule and IllegalArgumentException on any
     * other text.
     */
    fun stringToType(value: String): SubscriptionType {
        return when (value) {
            "DEUTSCHLAND_TICKET" -> SubscriptionType.DEUTSCHLAND_TICKET
            "UNKNOWN" -> SubscriptionType.UNKNOWN
            "SPARPASS" -> SubscriptionType.SPARPASS
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
    }

    companion object {
        /**
         * Lists no converter classes; the converter used here is created by the DAO itself at
         * construction.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
