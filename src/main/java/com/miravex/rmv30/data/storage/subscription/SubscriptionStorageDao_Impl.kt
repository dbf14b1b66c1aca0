/*
 * Maps SubscriptionStorageEntity objects to and from rows of the subscription table using Room's
 * connection API. Every method hands a block to performSuspending, prepares one statement, binds
 * its arguments by position, steps through the rows and closes the statement in a finally block.
 * Reads look up each column index by name once, then build one entity per row. Along the way they
 * turn enum text back into constants, Long timestamps back into dates through the shared
 * DateConverter, and stored text into coupon lists through a lazily fetched
 * CouponInfoListConverter. All writes of entities go through one insert adapter, whose bind order
 * must match its column list.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity
import com.miravex.rmv30.data.models.subscription.CouponInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.storage.converters.DateConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class SubscriptionStorageDao_Impl(__db: RoomDatabase) : SubscriptionStorageDao {
  /**
   * The database that every method passes to performSuspending; the coupon converter instance is
   * also fetched from it.
   */
  private val __db: RoomDatabase

  /**
   * A single converter instance, shared by all methods, that turns Date fields into nullable Long
   * timestamps and back. It is created here directly rather than fetched from the database.
   */
  private val __dateConverter: DateConverter = DateConverter()

  /**
   * Held as Lazy so the database is asked for the converter only on the first bind or read of a
   * couponInfo value, not when the DAO is built. getRequiredConverters in the companion names this
   * class, so the database is expected to hold an instance.
   */
  private val __couponInfoListConverter: Lazy<CouponInfoListConverter>

  /**
   * Built once in init and reused by every insert call; it owns the SQL text and the mapping from
   * entity fields to its fourteen placeholders.
   */
  private val __insertAdapterOfSubscriptionStorageEntity:
      EntityInsertAdapter<SubscriptionStorageEntity>
  init {
    this.__db = __db
    this.__couponInfoListConverter = lazy {
      // If the database holds no CouponInfoListConverter, the first use throws
      // IllegalStateException with this message. The failure therefore surfaces at the first
      // insert or read of a subscription, not at construction.
      __db.getTypeConverter(CouponInfoListConverter::class) ?: error("Required value was null.")
    }
    this.__insertAdapterOfSubscriptionStorageEntity = object :
        EntityInsertAdapter<SubscriptionStorageEntity>() {
      // INSERT OR REPLACE makes insert an upsert: in SQLite, a new row that breaks a primary-key
      // or unique constraint deletes the clashing row and writes the new one. Saving the same
      // subscription twice therefore leaves one row with the latest values instead of failing. The
      // order of the column list fixes placeholder positions 1 to 14 used in bind.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `subscription` (`subscriptionId`,`type`,`accountId`,`deviceId`,`validFrom`,`validUntil`,`terminatedAt`,`state`,`purchaseDate`,`utn`,`price`,`nextProlongation`,`couponInfo`,`isTransferable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers are positional and must track the column list in createQuery. For
      // example, price is the eleventh column, so it is bound at 11, and adding a column means
      // renumbering every later bind. Nullable conversions bind SQL NULL explicitly because
      // bindLong and bindText take non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionStorageEntity) {
        statement.bindLong(1, entity.subscriptionId)
        // Enums are stored as text through the explicit when-mappings below, not as ordinals, so
        // reordering enum constants leaves stored rows readable. Renaming a constant needs
        // matching changes in both helpers.
        statement.bindText(2, __SubscriptionType_enumToString(entity.type))
        statement.bindText(3, entity.accountId)
        statement.bindText(4, entity.deviceId)
        // A null timestamp is bound as SQL NULL here. The read methods, however, require a
        // non-null value in this column and in purchaseDate at position 9.
        val _tmpValidFrom: Long? = __dateConverter.dateToTimestamp(entity.validFrom)
        if (_tmpValidFrom == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpValidFrom)
        }
        // validUntil, terminatedAt and nextProlongation are nullable on both sides: a null Date
        // becomes SQL NULL here and comes back as null when read.
        val _tmpValidUntil: Date? = entity.validUntil
        val _tmpValidUntil_1: Long? = __dateConverter.dateToTimestamp(_tmpValidUntil)
        if (_tmpValidUntil_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpValidUntil_1)
        }
        val _tmpTerminatedAt: Date? = entity.terminatedAt
        val _tmpTerminatedAt_1: Long? = __dateConverter.dateToTimestamp(_tmpTerminatedAt)
        if (_tmpTerminatedAt_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpTerminatedAt_1)
        }
        statement.bindText(8, __SubscriptionState_enumToString(entity.state))
        val _tmpPurchaseDate: Long? = __dateConverter.dateToTimestamp(entity.purchaseDate)
        if (_tmpPurchaseDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpPurchaseDate)
        }
        statement.bindText(10, entity.utn)
        // The Int price is widened to Long for binding; the read methods narrow it back with
        // toInt.
        statement.bindLong(11, entity.price.toLong())
        val _tmpNextProlongation: Date? = entity.nextProlongation
        val _tmpNextProlongation_1: Long? = __dateConverter.dateToTimestamp(_tmpNextProlongation)
        if (_tmpNextProlongation_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpNextProlongation_1)
        }
        // The converter serialises the coupon list to text. A null result is stored as NULL, and
        // on the way back fromJson receives null for that column.
        val _tmp: String? = __couponInfoListConverter.value.toJson(entity.couponInfo)
        if (_tmp == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp)
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The read methods treat any
        // non-zero value as true.
        statement.bindLong(14, if (entity.isTransferable) 1L else 0L)
      }
    }
  }

  /**
   * isReadOnly false and inTransaction true run the whole array as a single write transaction, so
   * an exception on any element rolls back the batch. An empty array writes nothing.
   */
  public override suspend fun insert(vararg entity: SubscriptionStorageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSubscriptionStorageEntity.insert(_connection, entity)
  }

  /**
   * Returns every subscription of the given type for one account, newest validFrom first; an empty
   * list means no match.
   */
  public override suspend fun findByTypeAndAccountId(type: SubscriptionType, accountId: String): List<SubscriptionStorageEntity> {
    // SQL IS compares like = when both sides are non-null, and the bound values here are never
    // null, so it acts as plain equality. With desc ordering, a row whose validFrom timestamp is
    // 2000 comes before one with 1000.
    val _sql: String =
        "select * from subscription where type is ? and accountId is ? order by validFrom desc"
    // isReadOnly true and inTransaction false: a plain read that opens no write transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement whether mapping completes or a row conversion
      // throws, so no prepared statement is left open on the connection.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(type))
        _argIndex = 2
        _stmt.bindText(_argIndex, accountId)
        // Column positions are looked up by name once, before stepping, because select * fixes no
        // order in code. A missing column throws here, before any row is read.
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidUntil: Int = getColumnIndexOrThrow(_stmt, "validUntil")
        val _columnIndexOfTerminatedAt: Int = getColumnIndexOrThrow(_stmt, "terminatedAt")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPurchaseDate: Int = getColumnIndexOrThrow(_stmt, "purchaseDate")
        val _columnIndexOfUtn: Int = getColumnIndexOrThrow(_stmt, "utn")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfNextProlongation: Int = getColumnIndexOrThrow(_stmt, "nextProlongation")
        val _columnIndexOfCouponInfo: Int = getColumnIndexOrThrow(_stmt, "couponInfo")
        val _columnIndexOfIsTransferable: Int = getColumnIndexOrThrow(_stmt, "isTransferable")
        val _result: MutableList<SubscriptionStorageEntity> = mutableListOf()
        // step returns true while a row is available and false when the rows are exhausted, so the
        // loop builds one entity per row in query order.
        while (_stmt.step()) {
          val _item: SubscriptionStorageEntity
          val _tmpSubscriptionId: Long
          _tmpSubscriptionId = _stmt.getLong(_columnIndexOfSubscriptionId)
          val _tmpType: SubscriptionType
          // Type text that is not one of the known names throws IllegalArgumentException from the
          // helper below, which aborts the whole query instead of skipping the row.
          _tmpType = __SubscriptionType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpAccountId: String
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpValidFrom: Date
          // isNull is checked first because in SQLite getLong on a NULL column yields 0, not null.
          // Only a real value is passed on to the converter.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfValidFrom)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValidFrom)
          }
          // validFrom is non-null in the entity, so a NULL column or a null converter result
          // throws IllegalStateException through error and fails the query.
          _tmpValidFrom = __dateConverter.timestampToDate(_tmp) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpValidUntil: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfValidUntil)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfValidUntil)
          }
          // Unlike validFrom, a NULL validUntil simply stays null in the entity.
          _tmpValidUntil = __dateConverter.timestampToDate(_tmp_1)
          val _tmpTerminatedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfTerminatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfTerminatedAt)
          }
          _tmpTerminatedAt = __dateConverter.timestampToDate(_tmp_2)
          val _tmpState: SubscriptionState
          _tmpState = __SubscriptionState_stringToEnum(_stmt.getText(_columnIndexOfState))
          val _tmpPurchaseDate: Date
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPurchaseDate)
          }
          // purchaseDate follows the same non-null rule as validFrom, so a NULL here also fails
          // the whole query.
          _tmpPurchaseDate = __dateConverter.timestampToDate(_tmp_3) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpUtn: String
          _tmpUtn = _stmt.getText(_columnIndexOfUtn)
          val _tmpPrice: Int
          // The price is read as Long and narrowed with toInt to fit the entity's Int field.
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice).toInt()
          val _tmpNextProlongation: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfNextProlongation)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfNextProlongation)
          }
          _tmpNextProlongation = __dateConverter.timestampToDate(_tmp_4)
          val _tmpCouponInfo: List<CouponInfo>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCouponInfo)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCouponInfo)
          }
          // The entity field is nullable, so whatever the converter returns, null included, is
          // kept as is.
          _tmpCouponInfo = __couponInfoListConverter.value.fromJson(_tmp_5)
          val _tmpIsTransferable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsTransferable).toInt()
          // Stored 1 gives true and 0 gives false; any other non-zero value also reads as true.
          _tmpIsTransferable = _tmp_6 != 0
          // The arguments are passed by position, so they must stay in the entity constructor's
          // parameter order.
          _item =
              SubscriptionStorageEntity(_tmpSubscriptionId,_tmpType,_tmpAccountId,_tmpDeviceId,_tmpValidFrom,_tmpValidUntil,_tmpTerminatedAt,_tmpState,_tmpPurchaseDate,_tmpUtn,_tmpPrice,_tmpNextProlongation,_tmpCouponInfo,_tmpIsTransferable)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like findByTypeAndAccountId, but the extra isTransferable = 0 filter keeps only rows
   * stored with the flag false. For rows written by the insert adapter, which stores only 0 or 1,
   * that is every non-transferable row.
   */
  public override suspend fun findNonTransferableByTypeAndAccountId(type: SubscriptionType,
      accountId: String): List<SubscriptionStorageEntity> {
    val _sql: String =
        "select * from subscription where type is ? and accountId is ? and isTransferable = 0 order by validFrom desc"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(type))
        _argIndex = 2
        _stmt.bindText(_argIndex, accountId)
        // The mapping from here to the end of the loop repeats the one in findByTypeAndAccountId.
        // A change to columns or entity fields must be made in every read method.
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidUntil: Int = getColumnIndexOrThrow(_stmt, "validUntil")
        val _columnIndexOfTerminatedAt: Int = getColumnIndexOrThrow(_stmt, "terminatedAt")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPurchaseDate: Int = getColumnIndexOrThrow(_stmt, "purchaseDate")
        val _columnIndexOfUtn: Int = getColumnIndexOrThrow(_stmt, "utn")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfNextProlongation: Int = getColumnIndexOrThrow(_stmt, "nextProlongation")
        val _columnIndexOfCouponInfo: Int = getColumnIndexOrThrow(_stmt, "couponInfo")
        val _columnIndexOfIsTransferable: Int = getColumnIndexOrThrow(_stmt, "isTransferable")
        val _result: MutableList<SubscriptionStorageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubscriptionStorageEntity
          val _tmpSubscriptionId: Long
          _tmpSubscriptionId = _stmt.getLong(_columnIndexOfSubscriptionId)
          val _tmpType: SubscriptionType
          _tmpType = __SubscriptionType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpAccountId: String
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpValidFrom: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfValidFrom)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValidFrom)
          }
          _tmpValidFrom = __dateConverter.timestampToDate(_tmp) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpValidUntil: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfValidUntil)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfValidUntil)
          }
          _tmpValidUntil = __dateConverter.timestampToDate(_tmp_1)
          val _tmpTerminatedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfTerminatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfTerminatedAt)
          }
          _tmpTerminatedAt = __dateConverter.timestampToDate(_tmp_2)
          val _tmpState: SubscriptionState
          _tmpState = __SubscriptionState_stringToEnum(_stmt.getText(_columnIndexOfState))
          val _tmpPurchaseDate: Date
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPurchaseDate)
          }
          _tmpPurchaseDate = __dateConverter.timestampToDate(_tmp_3) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpUtn: String
          _tmpUtn = _stmt.getText(_columnIndexOfUtn)
          val _tmpPrice: Int
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice).toInt()
          val _tmpNextProlongation: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfNextProlongation)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfNextProlongation)
          }
          _tmpNextProlongation = __dateConverter.timestampToDate(_tmp_4)
          val _tmpCouponInfo: List<CouponInfo>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCouponInfo)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCouponInfo)
          }
          _tmpCouponInfo = __couponInfoListConverter.value.fromJson(_tmp_5)
          val _tmpIsTransferable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsTransferable).toInt()
          _tmpIsTransferable = _tmp_6 != 0
          _item =
              SubscriptionStorageEntity(_tmpSubscriptionId,_tmpType,_tmpAccountId,_tmpDeviceId,_tmpValidFrom,_tmpValidUntil,_tmpTerminatedAt,_tmpState,_tmpPurchaseDate,_tmpUtn,_tmpPrice,_tmpNextProlongation,_tmpCouponInfo,_tmpIsTransferable)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns exactly one subscription. Unlike the find methods, it throws when nothing matches
   * instead of returning an empty result.
   */
  public override suspend fun getByTypeAndId(type: SubscriptionType, id: Long): SubscriptionStorageEntity {
    // Both the type and the id must match, so an id stored under a different type counts as not
    // found.
    val _sql: String = "select * from subscription where type is ? and subscriptionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(type))
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidUntil: Int = getColumnIndexOrThrow(_stmt, "validUntil")
        val _columnIndexOfTerminatedAt: Int = getColumnIndexOrThrow(_stmt, "terminatedAt")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPurchaseDate: Int = getColumnIndexOrThrow(_stmt, "purchaseDate")
        val _columnIndexOfUtn: Int = getColumnIndexOrThrow(_stmt, "utn")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfNextProlongation: Int = getColumnIndexOrThrow(_stmt, "nextProlongation")
        val _columnIndexOfCouponInfo: Int = getColumnIndexOrThrow(_stmt, "couponInfo")
        val _columnIndexOfIsTransferable: Int = getColumnIndexOrThrow(_stmt, "isTransferable")
        val _result: SubscriptionStorageEntity
        // Only one step is taken, so if several rows matched, only the first is mapped and the
        // rest are ignored.
        if (_stmt.step()) {
          val _tmpSubscriptionId: Long
          _tmpSubscriptionId = _stmt.getLong(_columnIndexOfSubscriptionId)
          val _tmpType: SubscriptionType
          _tmpType = __SubscriptionType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpAccountId: String
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpValidFrom: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfValidFrom)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValidFrom)
          }
          _tmpValidFrom = __dateConverter.timestampToDate(_tmp) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpValidUntil: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfValidUntil)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfValidUntil)
          }
          _tmpValidUntil = __dateConverter.timestampToDate(_tmp_1)
          val _tmpTerminatedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfTerminatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfTerminatedAt)
          }
          _tmpTerminatedAt = __dateConverter.timestampToDate(_tmp_2)
          val _tmpState: SubscriptionState
          _tmpState = __SubscriptionState_stringToEnum(_stmt.getText(_columnIndexOfState))
          val _tmpPurchaseDate: Date
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPurchaseDate)
          }
          _tmpPurchaseDate = __dateConverter.timestampToDate(_tmp_3) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpUtn: String
          _tmpUtn = _stmt.getText(_columnIndexOfUtn)
          val _tmpPrice: Int
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice).toInt()
          val _tmpNextProlongation: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfNextProlongation)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfNextProlongation)
          }
          _tmpNextProlongation = __dateConverter.timestampToDate(_tmp_4)
          val _tmpCouponInfo: List<CouponInfo>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCouponInfo)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCouponInfo)
          }
          _tmpCouponInfo = __couponInfoListConverter.value.fromJson(_tmp_5)
          val _tmpIsTransferable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsTransferable).toInt()
          _tmpIsTransferable = _tmp_6 != 0
          _result =
              SubscriptionStorageEntity(_tmpSubscriptionId,_tmpType,_tmpAccountId,_tmpDeviceId,_tmpValidFrom,_tmpValidUntil,_tmpTerminatedAt,_tmpState,_tmpPurchaseDate,_tmpUtn,_tmpPrice,_tmpNextProlongation,_tmpCouponInfo,_tmpIsTransferable)
        } else {
          // The IllegalStateException from error propagates out of performSuspending to the caller
          // of getByTypeAndId.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.miravex.rmv30.`data`.models.storage.SubscriptionStorageEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every subscription of the type across all accounts. With no order by clause, the row
   * order is whatever SQLite yields.
   */
  public override suspend fun findByType(type: SubscriptionType): List<SubscriptionStorageEntity> {
    val _sql: String = "select * from subscription where type is ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(type))
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscriptionId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
        val _columnIndexOfValidUntil: Int = getColumnIndexOrThrow(_stmt, "validUntil")
        val _columnIndexOfTerminatedAt: Int = getColumnIndexOrThrow(_stmt, "terminatedAt")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPurchaseDate: Int = getColumnIndexOrThrow(_stmt, "purchaseDate")
        val _columnIndexOfUtn: Int = getColumnIndexOrThrow(_stmt, "utn")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfNextProlongation: Int = getColumnIndexOrThrow(_stmt, "nextProlongation")
        val _columnIndexOfCouponInfo: Int = getColumnIndexOrThrow(_stmt, "couponInfo")
        val _columnIndexOfIsTransferable: Int = getColumnIndexOrThrow(_stmt, "isTransferable")
        val _result: MutableList<SubscriptionStorageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubscriptionStorageEntity
          val _tmpSubscriptionId: Long
          _tmpSubscriptionId = _stmt.getLong(_columnIndexOfSubscriptionId)
          val _tmpType: SubscriptionType
          _tmpType = __SubscriptionType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpAccountId: String
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpValidFrom: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfValidFrom)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfValidFrom)
          }
          _tmpValidFrom = __dateConverter.timestampToDate(_tmp) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpValidUntil: Date?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfValidUntil)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfValidUntil)
          }
          _tmpValidUntil = __dateConverter.timestampToDate(_tmp_1)
          val _tmpTerminatedAt: Date?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfTerminatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfTerminatedAt)
          }
          _tmpTerminatedAt = __dateConverter.timestampToDate(_tmp_2)
          val _tmpState: SubscriptionState
          _tmpState = __SubscriptionState_stringToEnum(_stmt.getText(_columnIndexOfState))
          val _tmpPurchaseDate: Date
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfPurchaseDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPurchaseDate)
          }
          _tmpPurchaseDate = __dateConverter.timestampToDate(_tmp_3) ?:
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpUtn: String
          _tmpUtn = _stmt.getText(_columnIndexOfUtn)
          val _tmpPrice: Int
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice).toInt()
          val _tmpNextProlongation: Date?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfNextProlongation)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfNextProlongation)
          }
          _tmpNextProlongation = __dateConverter.timestampToDate(_tmp_4)
          val _tmpCouponInfo: List<CouponInfo>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCouponInfo)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCouponInfo)
          }
          _tmpCouponInfo = __couponInfoListConverter.value.fromJson(_tmp_5)
          val _tmpIsTransferable: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsTransferable).toInt()
          _tmpIsTransferable = _tmp_6 != 0
          _item =
              SubscriptionStorageEntity(_tmpSubscriptionId,_tmpType,_tmpAccountId,_tmpDeviceId,_tmpValidFrom,_tmpValidUntil,_tmpTerminatedAt,_tmpState,_tmpPurchaseDate,_tmpUtn,_tmpPrice,_tmpNextProlongation,_tmpCouponInfo,_tmpIsTransferable)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all rows of the given type for every account, as a write inside a transaction.
   */
  public override suspend fun deleteByType(type: SubscriptionType): Unit {
    val _sql: String = "delete from subscription where type is ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SubscriptionType_enumToString(type))
        // One step executes the delete. A delete yields no rows, so the result of step is not
        // needed, and zero matching rows is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Each constant is written as its own name. The when has no else branch, so adding a constant to
   * SubscriptionType fails compilation here until it gets a stored spelling.
   */
  private fun __SubscriptionType_enumToString(_value: SubscriptionType): String = when (_value) {
    SubscriptionType.SPARPASS -> "SPARPASS"
    SubscriptionType.DEUTSCHLAND_TICKET -> "DEUTSCHLAND_TICKET"
    SubscriptionType.UNKNOWN -> "UNKNOWN"
  }

  /**
   * The same applies to state: a new SubscriptionState constant forces a branch here and a
   * matching one in __SubscriptionState_stringToEnum.
   */
  private fun __SubscriptionState_enumToString(_value: SubscriptionState): String = when (_value) {
    SubscriptionState.NEW -> "NEW"
    SubscriptionState.ACTIVE -> "ACTIVE"
    SubscriptionState.CANCELED -> "CANCELED"
    SubscriptionState.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Inverse of __SubscriptionType_enumToString. Matching is exact and case-sensitive, so
   * "sparpass" throws IllegalArgumentException, and any row holding text not listed makes every
   * read that reaches it fail.
   */
  private fun __SubscriptionType_stringToEnum(_value: String): SubscriptionType = when (_value) {
    "SPARPASS" -> SubscriptionType.SPARPASS
    "DEUTSCHLAND_TICKET" -> SubscriptionType.DEUTSCHLAND_TICKET
    "UNKNOWN" -> SubscriptionType.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * State parsing is just as strict; for example, "CANCELLED" with two Ls is rejected.
   */
  private fun __SubscriptionState_stringToEnum(_value: String): SubscriptionState = when (_value) {
    "NEW" -> SubscriptionState.NEW
    "ACTIVE" -> SubscriptionState.ACTIVE
    "CANCELED" -> SubscriptionState.CANCELED
    "UNKNOWN" -> SubscriptionState.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Names the converter classes this DAO expects the database to provide, here only
     * CouponInfoListConverter, which the lazy lookup in init fetches by class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf(CouponInfoListConverter::class)
  }
}
