/*
 * Carries out the DBTicketStorageDao operations against the RoomDatabase with prepared SQLite
 * statements. A single insert adapter is built once in init and binds every entity field by
 * position. The two reads prepare their SQL on each call, step through the rows and map the
 * columns by fixed index. Dates cross the storage boundary as Long timestamps through one shared
 * DateConverter. Every statement is closed in a finally block, even when mapping throws.
 */
package com.miravex.rmv30.data.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.miravex.rmv30.data.models.storage.DBTicket
import com.miravex.rmv30.data.models.storage.DBTicketStorageEntity
import com.miravex.rmv30.data.storage.converters.DateConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class DBTicketStorageDao_Impl(
  __db: RoomDatabase,
) : DBTicketStorageDao {
  private val __db: RoomDatabase

  /**
   * One converter instance serves both insert binding and row reading, so the date-to-Long and
   * Long-to-date conversions stay symmetric.
   */
  private val __dateConverter: DateConverter = DateConverter()

  /**
   * Holds the INSERT OR REPLACE statement text and its binding logic, and is reused for every
   * insert call.
   */
  private val __insertAdapterOfDBTicketStorageEntity: EntityInsertAdapter<DBTicketStorageEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfDBTicketStorageEntity = object : EntityInsertAdapter<DBTicketStorageEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dbtickets` (`orderId`,`creationDate`,`name`,`startId`,`startName`,`destinationId`,`destinationName`,`validityStart`,`validityEnd`,`url`,`imageFormat`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers 1 to 12 follow the column list in createQuery. Reordering either side
      // without the other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: DBTicketStorageEntity) {
        statement.bindText(1, entity.orderId)
        // A null Date becomes SQL NULL, and otherwise the timestamp Long is stored. The same rule
        // applies to columns 2, 8 and 9.
        val _tmp: Long? = __dateConverter.dateToTimestamp(entity.creationDate)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.startId)
        statement.bindText(5, entity.startName)
        statement.bindText(6, entity.destinationId)
        statement.bindText(7, entity.destinationName)
        val _tmp_1: Long? = __dateConverter.dateToTimestamp(entity.validityStart)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_1)
        }
        val _tmp_2: Long? = __dateConverter.dateToTimestamp(entity.validityEnd)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_2)
        }
        statement.bindText(10, entity.url)
        statement.bindText(11, entity.imageFormat)
        statement.bindBlob(12, entity.image)
      }
    }
  }

  public override fun insert(entity: DBTicketStorageEntity): Unit {
    // Runs as a writable operation inside a transaction, blocking the calling thread until the
    // insert completes.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDBTicketStorageEntity.insert(_connection, entity)
    }
  }

  public override fun get(limit: Int): List<DBTicket> {
    // The image column is left out, so listing many tickets does not load every image blob. Rows
    // come back with the newest creationDate first.
    val _sql: String = "SELECT orderId, creationDate, name, startId, startName, destinationId, destinationName, validityStart, validityEnd, url, imageFormat FROM dbtickets ORDER BY creationDate DESC LIMIT ?"
    // Runs read-only and outside a transaction, blocking the caller until all rows are mapped.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit is bound as a Long. With limit 50 and 3 stored rows, the list holds 3 tickets. A
        // negative value makes SQLite apply no upper bound.
        _stmt.bindLong(_argIndex, limit.toLong())
        // These indexes follow the SELECT column order, from 0 for orderId through 10 for
        // imageFormat, and must change whenever that order changes.
        val _columnIndexOfOrderId: Int = 0
        val _columnIndexOfCreationDate: Int = 1
        val _columnIndexOfName: Int = 2
        val _columnIndexOfStartId: Int = 3
        val _columnIndexOfStartName: Int = 4
        val _columnIndexOfDestinationId: Int = 5
        val _columnIndexOfDestinationName: Int = 6
        val _columnIndexOfValidityStart: Int = 7
        val _columnIndexOfValidityEnd: Int = 8
        val _columnIndexOfUrl: Int = 9
        val _columnIndexOfImageFormat: Int = 10
        val _result: MutableList<DBTicket> = mutableListOf()
        while (_stmt.step()) {
          val _item: DBTicket
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpCreationDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate)
          }
          // A NULL timestamp maps to a null Date, which the non-null DBTicket field cannot hold.
          val _tmp_1: Date? = __dateConverter.timestampToDate(_tmp)
          if (_tmp_1 == null) {
            // Throws IllegalStateException, which abandons the whole list rather than skipping the
            // row. validityStart and validityEnd follow the same rule.
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreationDate = _tmp_1
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStartId: String
          _tmpStartId = _stmt.getText(_columnIndexOfStartId)
          val _tmpStartName: String
          _tmpStartName = _stmt.getText(_columnIndexOfStartName)
          val _tmpDestinationId: String
          _tmpDestinationId = _stmt.getText(_columnIndexOfDestinationId)
          val _tmpDestinationName: String
          _tmpDestinationName = _stmt.getText(_columnIndexOfDestinationName)
          val _tmpValidityStart: Date
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfValidityStart)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfValidityStart)
          }
          val _tmp_3: Date? = __dateConverter.timestampToDate(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpValidityStart = _tmp_3
          }
          val _tmpValidityEnd: Date
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfValidityEnd)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfValidityEnd)
          }
          val _tmp_5: Date? = __dateConverter.timestampToDate(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpValidityEnd = _tmp_5
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpImageFormat: String
          _tmpImageFormat = _stmt.getText(_columnIndexOfImageFormat)
          _item = DBTicket(_tmpOrderId,_tmpCreationDate,_tmpName,_tmpStartId,_tmpStartName,_tmpDestinationId,_tmpDestinationName,_tmpValidityStart,_tmpValidityEnd,_tmpUrl,_tmpImageFormat)
          _result.add(_item)
        }
        _result
      } finally {
        // This close also runs when a date error is thrown in the middle of the loop.
        _stmt.close()
      }
    }
  }

  public override fun getImageByOrderId(orderId: String): ByteArray {
    val _sql: String = "SELECT image FROM dbtickets WHERE orderId = ?"
    // Runs read-only and outside a transaction, like get.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _result: ByteArray
        // Only the first matching row is read, and column 0 is the image blob.
        if (_stmt.step()) {
          val _tmp: ByteArray
          _tmp = _stmt.getBlob(0)
          _result = _tmp
        } else {
          // A missing orderId throws IllegalStateException rather than returning an empty array,
          // and the exception reaches callers of DBTicketStorage.getImageByOrderId.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.ByteArray>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, while this class creates its DateConverter directly rather than
     * receiving one from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
