package com.miravex.rmv30.data.storage.subscription

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.storage.subscription.SubscriptionDao
import talnolor.TimestampConverter
import talnolor.e61
import talnolor.et1
import talnolor.i46
import talnolor.ib5
import talnolor.pb5
import talnolor.r31
import talnolor.ro5
import java.util.Date
import java.util.concurrent.Callable
import kotlin.reflect.KClass

/**
 * Room-backed implementation of [SubscriptionDao] working on the `subscription` table.
 */
class SubscriptionDaoImpl(__db: ib5) : SubscriptionDao {

    /**
     * Created here and reached by SubscriptionInsertAdapter through dao.converter, so writes and
     * reads use the same Date and Long mapping.
     */
    val converter: TimestampConverter = TimestampConverter()

    val __db: ib5 = __db

    /**
     * Passes this DAO so the adapter binds rows with the same typeToString, stateToString and
     * converter that the queries use to read them back.
     */
    val insertAdapter: et1<SubscriptionStorageEntity> = SubscriptionInsertAdapter(__db, this)

    /**
     * A single delete statement kept for the DAO's lifetime; deleteByType takes it out and gives
     * it back on each call.
     */
    val deleteByTypeStatement: ro5 = NoResultsViewHolder(__db)

    override suspend fun insert(vararg entities: SubscriptionStorageEntity) {
        // true asks CoroutinesRoom to run the block on its transaction dispatcher, so all entities
        // of one call are written in one go.
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                __db.e()
                try {
                    insertAdapter.l(entities)
                    // Reached only when every entity was bound and written without throwing; the
                    // finally below runs on both paths.
                    __db.F()
                } finally {
                    __db.i()
                }
            }
        })
    }

    /**
     * Removes every subscription of the given type, across all accounts.
     */
    override suspend fun deleteByType(type: SubscriptionType) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                // _stmt comes from the shared deleteByTypeStatement and is passed to h in the
                // outer finally on every path, including when the delete throws.
                val _stmt: i46 = deleteByTypeStatement.b()
                _stmt.z(1, typeToString(type))
                try {
                    __db.e()
                    try {
                        _stmt.G()
                        // Only reached after the delete ran without throwing.
                        __db.F()
                    } finally {
                        __db.i()
                    }
                } finally {
                    deleteByTypeStatement.h(_stmt)
                }
            }
        })
    }

    /**
     * Returns rows newest validFrom first. The adapter stores isTransferable as 1 or 0, so "= 0"
     * keeps only the non-transferable rows. "is" compares like "=" for the non-null strings bound
     * here.
     */
    override suspend fun getNonTransferableByTypeAndAccount(type: SubscriptionType, accountId: String): List<SubscriptionStorageEntity> {
        val _statement: pb5 = pb5.i.a(
            "select * from subscription where type is ? and accountId is ? and isTransferable = 0 order by validFrom desc",
            2
        )
        // Parameters are bound before execute. Placeholder 1 is type and 2 is accountId, in the
        // order they appear in the SQL.
        _statement.z(1, typeToString(type))
        _statement.z(2, accountId)
        val _cancellationSignal: CancellationSignal? = e61.a()
        // false: a plain read, not run on the transaction dispatcher.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SubscriptionStorageEntity>> {
            override fun call(): List<SubscriptionStorageEntity> {
                val _cursor: Cursor = e61.c(__db, _statement, false, null)
                try {
                    // Column indices are looked up by name once per query, so the table's column
                    // order does not matter when reading.
                    val _cursorIndexOfSubscriptionId: Int = r31.d(_cursor, "subscriptionId")
                    val _cursorIndexOfType: Int = r31.d(_cursor, "type")
                    val _cursorIndexOfAccountId: Int = r31.d(_cursor, "accountId")
                    val _cursorIndexOfDeviceId: Int = r31.d(_cursor, "deviceId")
                    val _cursorIndexOfValidFrom: Int = r31.d(_cursor, "validFrom")
                    val _cursorIndexOfValidUntil: Int = r31.d(_cursor, "validUntil")
                    val _cursorIndexOfTerminatedAt: Int = r31.d(_cursor, "terminatedAt")
                    val _cursorIndexOfState: Int = r31.d(_cursor, "state")
                    val _cursorIndexOfPurchaseDate: Int = r31.d(_cursor, "purchaseDate")
                    val _cursorIndexOfUtn: Int = r31.d(_cursor, "utn")
                    val _cursorIndexOfPrice: Int = r31.d(_cursor, "price")
                    val _cursorIndexOfNextProlongation: Int = r31.d(_cursor, "nextProlongation")
                    val _cursorIndexOfIsTransferable: Int = r31.d(_cursor, "isTransferable")
                    // Sized to the row count so the list does not grow while it is filled.
                    val _result = ArrayList<SubscriptionStorageEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpSubscriptionId: Long = _cursor.getLong(_cursorIndexOfSubscriptionId)
                        // Unrecognised text throws IllegalArgumentException. That aborts the whole
                        // query rather than skipping the one row.
                        val _tmpType: SubscriptionType = stringToType(_cursor.getString(_cursorIndexOfType))
                        val _tmpAccountId: String = _cursor.getString(_cursorIndexOfAccountId)
                        val _tmpDeviceId: String = _cursor.getString(_cursorIndexOfDeviceId)
                        val _tmpValidFromTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfValidFrom)) null else _cursor.getLong(_cursorIndexOfValidFrom)
                        // validFrom and purchaseDate are required. A NULL column makes error()
                        // throw IllegalStateException, and the whole result fails.
                        val _tmpValidFrom: Date = converter.timestampToDate(_tmpValidFromTimestamp)
                            ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val _tmpValidUntilTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfValidUntil)) null else _cursor.getLong(_cursorIndexOfValidUntil)
                        // validUntil, terminatedAt and nextProlongation are allowed to stay null.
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
                        // Read as Int. The adapter writes price from an Int widened to Long, so
                        // the stored values fit.
                        val _tmpPrice: Int = _cursor.getInt(_cursorIndexOfPrice)
                        val _tmpNextProlongationTimestamp: Long? =
                            if (_cursor.isNull(_cursorIndexOfNextProlongation)) null else _cursor.getLong(_cursorIndexOfNextProlongation)
                        val _tmpNextProlongation: Date? = converter.timestampToDate(_tmpNextProlongationTimestamp)
                        // Any non-zero value reads as true.
                        val _tmpIsTransferable: Boolean = _cursor.getInt(_cursorIndexOfIsTransferable) != 0
                        _result.add(
                            SubscriptionStorageEntity(
                                _tmpSubscriptionId, _tmpType, _tmpAccountId, _tmpDeviceId, _tmpValidFrom,
                                _tmpValidUntil, _tmpTerminatedAt, _tmpState, _tmpPurchaseDate, _tmpUtn, _tmpPrice,
                                _tmpNextProlongation, _tmpIsTransferable
                            )
                        )
                    }
                    return _result
                } finally {
                    // Runs even when mapping a row throws, so the cursor is closed on every path.
                    _cursor.close()
                    _statement.l()
                }
            }
        })
    }

    /**
     * Looks up one subscription by type and id. An empty result throws IllegalStateException
     * instead of returning null. If several rows match, only the first is returned.
     */
    override suspend fun getByTypeAndId(type: SubscriptionType, subscriptionId: Long): SubscriptionStorageEntity {
        val _statement: pb5 = pb5.i.a("select * from subscription where type is ? and subscriptionId = ?", 2)
        _statement.z(1, typeToString(type))
        _statement.Y(2, subscriptionId)
        val _cancellationSignal: CancellationSignal? = e61.a()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<SubscriptionStorageEntity> {
            override fun call(): SubscriptionStorageEntity {
                val _cursor: Cursor = e61.c(__db, _statement, false, null)
                try {
                    val _cursorIndexOfSubscriptionId: Int = r31.d(_cursor, "subscriptionId")
                    val _cursorIndexOfType: Int = r31.d(_cursor, "type")
                    val _cursorIndexOfAccountId: Int = r31.d(_cursor, "accountId")
                    val _cursorIndexOfDeviceId: Int = r31.d(_cursor, "deviceId")
                    val _cursorIndexOfValidFrom: Int = r31.d(_cursor, "validFrom")
                    val _cursorIndexOfValidUntil: Int = r31.d(_cursor, "validUntil")
                    val _cursorIndexOfTerminatedAt: Int = r31.d(_cursor, "terminatedAt")
                    val _cursorIndexOfState: Int = r31.d(_cursor, "state")
                    val _cursorIndexOfPurchaseDate: Int = r31.d(_cursor, "purchaseDate")
                    val _cursorIndexOfUtn: Int = r31.d(_cursor, "utn")
                    val _cursorIndexOfPrice: Int = r31.d(_cursor, "price")
                    val _cursorIndexOfNextProlongation: Int = r31.d(_cursor, "nextProlongation")
                    val _cursorIndexOfIsTransferable: Int = r31.d(_cursor, "isTransferable")
                    if (!_cursor.moveToFirst()) {
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.miravex.rmv30.`data`.models.storage.SubscriptionStorageEntity>.")
                    }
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
                    return SubscriptionStorageEntity(
                        _tmpSubscriptionId, _tmpType, _tmpAccountId, _tmpDeviceId, _tmpValidFrom,
                        _tmpValidUntil, _tmpTerminatedAt, _tmpState, _tmpPurchaseDate, _tmpUtn, _tmpPrice,
                        _tmpNextProlongation, _tmpIsTransferable
                    )
                } finally {
                    _cursor.close()
                    _statement.l()
                }
            }
        })
    }

    /**
     * Same mapping as getNonTransferableByTypeAndAccount, without the isTransferable filter. Rows
     * come newest validFrom first.
     */
    override suspend fun getAllByTypeAndAccount(type: SubscriptionType, accountId: String): List<SubscriptionStorageEntity> {
        val _statement: pb5 = pb5.i.a(
            "select * from subscription where type is ? and accountId is ? order by validFrom desc",
            2
        )
        _statement.z(1, typeToString(type))
        _statement.z(2, accountId)
        val _cancellationSignal: CancellationSignal? = e61.a()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SubscriptionStorageEntity>> {
            override fun call(): List<SubscriptionStorageEntity> {
                val _cursor: Cursor = e61.c(__db, _statement, false, null)
                try {
                    val _cursorIndexOfSubscriptionId: Int = r31.d(_cursor, "subscriptionId")
                    val _cursorIndexOfType: Int = r31.d(_cursor, "type")
                    val _cursorIndexOfAccountId: Int = r31.d(_cursor, "accountId")
                    val _cursorIndexOfDeviceId: Int = r31.d(_cursor, "deviceId")
                    val _cursorIndexOfValidFrom: Int = r31.d(_cursor, "validFrom")
                    val _cursorIndexOfValidUntil: Int = r31.d(_cursor, "validUntil")
                    val _cursorIndexOfTerminatedAt: Int = r31.d(_cursor, "terminatedAt")
                    val _cursorIndexOfState: Int = r31.d(_cursor, "state")
                    val _cursorIndexOfPurchaseDate: Int = r31.d(_cursor, "purchaseDate")
                    val _cursorIndexOfUtn: Int = r31.d(_cursor, "utn")
                    val _cursorIndexOfPrice: Int = r31.d(_cursor, "price")
                    val _cursorIndexOfNextProlongation: Int = r31.d(_cursor, "nextProlongation")
                    val _cursorIndexOfIsTransferable: Int = r31.d(_cursor, "isTransferable")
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
                    return _result
                } finally {
                    _cursor.close()
                    _statement.l()
                }
            }
        })
    }

    /**
     * This text is what the state column stores, and it must match stringToState exactly. Renaming
     * a constant here makes existing rows unreadable.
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
     * Any text other than the four names throws IllegalArgumentException.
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
     * Used for stored rows and for query parameters alike. Changing a name stops queries from
     * matching rows that were written earlier.
     */
    fun typeToString(type: SubscriptionType): String {
        return when (type) {
            SubscriptionType.SPARPASS -> "SPARPASS"
            SubscriptionType.DEUTSCHLAND_TICKET -> "DEUTSCHLAND_TICKET"
            SubscriptionType.UNKNOWN -> "UNKNOWN"
        }
    }

    /**
     * Inverse of typeToString, and unknown text throws. "UNKNOWN" is a stored value of its own,
     * not a fallback for unrecognised text.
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
         * Empty: converter is created directly in this class instead of being supplied from
         * outside.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
