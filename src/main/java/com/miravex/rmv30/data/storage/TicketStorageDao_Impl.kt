/*
 * Stores and reads ticket rows in the tickets table through a Room database, mapping each row to
 * and from TicketStorageEntity. Writes run through insert and the delete methods, each inside a
 * transaction on a writable connection. Reads prepare a statement, bind the single argument and
 * resolve column indexes. They then step through the rows and close the statement in a finally
 * block. The creation date passes through one shared DateConverter in both directions, so writing
 * and reading stay symmetric.
 */
package com.miravex.rmv30.data.storage

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.miravex.rmv30.data.models.storage.TicketStorageEntity
import com.miravex.rmv30.data.storage.converters.DateConverter
import java.util.Date
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class TicketStorageDao_Impl(
  __db: RoomDatabase,
) : TicketStorageDao {
  private val __db: RoomDatabase

  /**
   * Shared by the insert binder and every reader, so a date is written and read back with the same
   * conversion.
   */
  private val __dateConverter: DateConverter = DateConverter()

  private val __insertAdapterOfTicketStorageEntity: EntityInsertAdapter<TicketStorageEntity>
  init {
    this.__db = __db
    // Built once in init and reused for every insert; the OR REPLACE clause means a row that
    // clashes with an existing unique key is overwritten instead of making the insert fail.
    this.__insertAdapterOfTicketStorageEntity = object : EntityInsertAdapter<TicketStorageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tickets` (`utn`,`creationDate`,`accountId`,`isTransferable`,`isAnonymous`,`json`) VALUES (?,?,?,?,?,?)"

      // Parameter positions 1 to 6 follow the column list in the query above, so reordering either
      // without the other puts values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: TicketStorageEntity) {
        statement.bindText(1, entity.utn)
        val _tmpCreationDate: Long? = __dateConverter.dateToTimestamp(entity.creationDate)
        // A null timestamp is written as SQL NULL, but every reader below stops with an error if
        // the converter yields no Date for such a row.
        if (_tmpCreationDate == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpCreationDate)
        }
        statement.bindLong(3, entity.accountId.toLong())
        // Booleans are stored as 0/1 integers
        val _tmp: Int = if (entity.isTransferable) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isAnonymous) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        statement.bindBlob(6, entity.json)
      }
    }
  }

  /**
   * All given entities are written in one transaction on a writable connection, so a failure
   * partway leaves none of them stored.
   */
  public override fun insert(vararg entity: TicketStorageEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfTicketStorageEntity.insert(_connection, entity)
  }

  /**
   * Returns up to limit non-anonymous tickets, newest creationDate first, read-only and without a
   * transaction; a limit of 0 gives an empty list, and in SQLite a negative limit removes the cap.
   */
  public override fun getNonAnonymous(limit: Int): List<TicketStorageEntity> {
    val _sql: String = "SELECT * FROM tickets WHERE isAnonymous = 0 ORDER BY creationDate DESC LIMIT ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        // Indexes are resolved once before stepping, so a missing column throws before any row is
        // read.
        val _columnIndexOfUtn: Int = getColumnIndexOrThrow(_stmt, "utn")
        val _columnIndexOfCreationDate: Int = getColumnIndexOrThrow(_stmt, "creationDate")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfIsTransferable: Int = getColumnIndexOrThrow(_stmt, "isTransferable")
        val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _result: MutableList<TicketStorageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TicketStorageEntity
          val _tmpUtn: String
          _tmpUtn = _stmt.getText(_columnIndexOfUtn)
          val _tmpCreationDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate)
          }
          val _tmp_1: Date? = __dateConverter.timestampToDate(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreationDate = _tmp_1
          }
          val _tmpAccountId: Int
          // The value is read as a 64-bit integer and narrowed, so only the low 32 bits survive,
          // e.g. a stored 4294967297 reads back as 1.
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId).toInt()
          val _tmpIsTransferable: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsTransferable).toInt()
          // Any nonzero value reads as true, e.g. a stored 2 gives true.
          _tmpIsTransferable = _tmp_2 != 0
          val _tmpIsAnonymous: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
          _tmpIsAnonymous = _tmp_3 != 0
          val _tmpJson: ByteArray
          _tmpJson = _stmt.getBlob(_columnIndexOfJson)
          _item =
              TicketStorageEntity(_tmpUtn,_tmpCreationDate,_tmpAccountId,_tmpIsTransferable,_tmpIsAnonymous,_tmpJson)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a row fails to convert.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getNonAnonymous but selects only rows with isAnonymous = 1,
   * newest first and capped by limit.
   */
  public override fun getAnonymous(limit: Int): List<TicketStorageEntity> {
    val _sql: String = "SELECT * FROM tickets WHERE isAnonymous = 1 ORDER BY creationDate DESC LIMIT ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfUtn: Int = getColumnIndexOrThrow(_stmt, "utn")
        val _columnIndexOfCreationDate: Int = getColumnIndexOrThrow(_stmt, "creationDate")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfIsTransferable: Int = getColumnIndexOrThrow(_stmt, "isTransferable")
        val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _result: MutableList<TicketStorageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TicketStorageEntity
          val _tmpUtn: String
          _tmpUtn = _stmt.getText(_columnIndexOfUtn)
          val _tmpCreationDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate)
          }
          val _tmp_1: Date? = __dateConverter.timestampToDate(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreationDate = _tmp_1
          }
          val _tmpAccountId: Int
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId).toInt()
          val _tmpIsTransferable: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsTransferable).toInt()
          _tmpIsTransferable = _tmp_2 != 0
          val _tmpIsAnonymous: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
          _tmpIsAnonymous = _tmp_3 != 0
          val _tmpJson: ByteArray
          _tmpJson = _stmt.getBlob(_columnIndexOfJson)
          _item =
              TicketStorageEntity(_tmpUtn,_tmpCreationDate,_tmpAccountId,_tmpIsTransferable,_tmpIsAnonymous,_tmpJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose utn matches; if several match only the first stepped row is read, and if
   * none match the call throws instead of returning null.
   */
  public override fun find(utn: String): TicketStorageEntity {
    val _sql: String = "SELECT * FROM tickets WHERE utn = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, utn)
        val _columnIndexOfUtn: Int = getColumnIndexOrThrow(_stmt, "utn")
        val _columnIndexOfCreationDate: Int = getColumnIndexOrThrow(_stmt, "creationDate")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfIsTransferable: Int = getColumnIndexOrThrow(_stmt, "isTransferable")
        val _columnIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_stmt, "isAnonymous")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _result: TicketStorageEntity
        if (_stmt.step()) {
          val _tmpUtn: String
          _tmpUtn = _stmt.getText(_columnIndexOfUtn)
          val _tmpCreationDate: Date
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate)
          }
          val _tmp_1: Date? = __dateConverter.timestampToDate(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpCreationDate = _tmp_1
          }
          val _tmpAccountId: Int
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId).toInt()
          val _tmpIsTransferable: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsTransferable).toInt()
          _tmpIsTransferable = _tmp_2 != 0
          val _tmpIsAnonymous: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAnonymous).toInt()
          _tmpIsAnonymous = _tmp_3 != 0
          val _tmpJson: ByteArray
          _tmpJson = _stmt.getBlob(_columnIndexOfJson)
          _result =
              TicketStorageEntity(_tmpUtn,_tmpCreationDate,_tmpAccountId,_tmpIsTransferable,_tmpIsAnonymous,_tmpJson)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.miravex.rmv30.`data`.models.storage.TicketStorageEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the account's personal tickets that are not transferable and keeps anonymous and
   * transferable rows, e.g. a row with accountId 5, isTransferable 0 and isAnonymous 0 is removed
   * by clearNonTransferable(5) but not by clearNonTransferable(6).
   */
  public override fun clearNonTransferable(accountId: Int): Unit = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM tickets WHERE accountId IS ? AND isTransferable = 0 AND isAnonymous = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // IS behaves like = here because the bound value comes from an Int and is never NULL.
      _stmt.bindLong(_argIndex, accountId.toLong())
      // A single step runs the DELETE; it returns no rows, so the result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row with this utn whatever its flags, making this the only method here that can
   * delete an anonymous ticket; an unknown utn deletes nothing and does not throw.
   */
  public override fun delete(utn: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tickets WHERE utn = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, utn)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes transferable personal tickets across all accounts and leaves anonymous rows untouched.
   */
  public override fun clearTransferable(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tickets WHERE isTransferable = 1 AND isAnonymous = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every non-anonymous row regardless of account, which together covers what
   * clearTransferable and clearNonTransferable for every account would delete.
   */
  public override fun clearAllNonAnonymous(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tickets WHERE isAnonymous = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because the DateConverter is constructed directly in the field above rather than
     * supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
