/*
 * Reads and writes rows of the tickets table on a Room database, turning each row into a
 * TicketStorageEntity and back. Inserts go through one insertion adapter that binds the six
 * columns and replaces conflicting rows. The four deletes reuse prepared statements held as
 * fields; each is acquired, run inside a transaction and released. Reads build a fresh query, map
 * cursor columns by name, and turn the stored creationDate timestamp back into a Date through the
 * shared DateConverter, failing when it is null. Every DAO method is blocking and first asserts it
 * is not inside a suspending transaction.
 */
package com.miravex.rmv30.data.storage

import android.database.Cursor

import com.miravex.rmv30.data.models.storage.TicketStorageEntity

import com.miravex.rmv30.data.storage.converters.DateConverter
import talnolor.TicketDao

import java.util.Date
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room-backed implementation of the ticket storage access on the `tickets` table.
 */
class TicketStorageDao(__db: RoomDatabase) : TicketDao {
  /**
   * Converts creationDate between Date and a Long timestamp in both directions. It is shared by
   * the insertion adapter and the three readers.
   */
  private val __dateConverter: DateConverter = DateConverter()

  private val __db: RoomDatabase

  /**
   * Writes each entity with INSERT OR REPLACE, so a row that clashes with an existing key is
   * overwritten rather than rejected.
   */
  private val __insertionAdapterOfTicketStorageEntity: EntityInsertionAdapter<TicketStorageEntity>

  /**
   * Prepared once per DAO and reused. acquire hands out the compiled statement and release returns
   * it, so each caller releases in a finally block.
   */
  private val __preparedStmtOfDeleteByAccount: SharedSQLiteStatement

  private val __preparedStmtOfDeleteByUtn: SharedSQLiteStatement

  private val __preparedStmtOfDeleteTransferable: SharedSQLiteStatement

  private val __preparedStmtOfDeleteNonAnonymous: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfTicketStorageEntity = object : EntityInsertionAdapter<TicketStorageEntity>(__db) {
      override fun createQuery(): String = "INSERT OR REPLACE INTO `tickets` (`utn`,`creationDate`,`accountId`,`isTransferable`,`isAnonymous`,`json`) VALUES (?,?,?,?,?,?)"

      // Parameter positions 1 to 6 follow the column list in createQuery; reordering one without
      // the other writes values into the wrong columns.
      override fun bind(statement: SupportSQLiteStatement, entity: TicketStorageEntity) {
        statement.bindString(1, entity.utn)
        val _tmp: Long? = __dateConverter.dateToTimestamp(entity.creationDate)
        // A null timestamp from the converter is stored as SQL NULL, though the readers below
        // throw on such a row.
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        // accountId is widened to Long for binding. The booleans that follow are stored as 1 or 0
        // and read back as true for any nonzero value.
        statement.bindLong(3, entity.accountId.toLong())
        val _tmp_1: Int = if (entity.isTransferable) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isAnonymous) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindBlob(6, entity.json)
      }
    }
    this.__preparedStmtOfDeleteByAccount = object : SharedSQLiteStatement(__db) {
      // Removes only the account's tickets that are neither transferable nor anonymous. IS acts
      // like = here because a non-null number is always bound. For accountId 7, a row with
      // accountId 7 and isTransferable 1 survives.
      override fun createQuery(): String = "DELETE FROM tickets WHERE accountId IS ? AND isTransferable = 0 AND isAnonymous = 0"
    }
    this.__preparedStmtOfDeleteByUtn = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM tickets WHERE utn = ?"
    }
    this.__preparedStmtOfDeleteTransferable = object : SharedSQLiteStatement(__db) {
      // Unlike deleteByAccount, this ignores accountId and removes the transferable, non-anonymous
      // tickets of every account.
      override fun createQuery(): String = "DELETE FROM tickets WHERE isTransferable = 1 AND isAnonymous = 0"
    }
    this.__preparedStmtOfDeleteNonAnonymous = object : SharedSQLiteStatement(__db) {
      // The widest delete: every non-anonymous ticket, transferable or not, for all accounts. Of
      // the four deletes, only deleteByUtn can remove an anonymous ticket.
      override fun createQuery(): String = "DELETE FROM tickets WHERE isAnonymous = 0"
    }
  }

  /**
   * Deletes the row whose utn equals the argument. No match deletes nothing and raises no error.
   */
  override fun deleteByUtn(utn: String) {
    __db.assertNotSuspendingTransaction()
    // The parameter is bound before the transaction begins. The outer finally returns the
    // statement whether or not the delete or the transaction throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUtn.acquire()
    _stmt.bindString(1, utn)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // __db.setTransactionSuccessful() is reached only when G() returned without throwing, while __db.endTransaction() in the
        // finally runs either way.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByUtn.release(_stmt)
    }
  }

  override fun deleteNonAnonymous() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteNonAnonymous.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteNonAnonymous.release(_stmt)
    }
  }

  override fun deleteByAccount(accountId: Int) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByAccount.acquire()
    // accountId is bound as a Long to the single placeholder in the IS comparison.
    _stmt.bindLong(1, accountId.toLong())
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByAccount.release(_stmt)
    }
  }

  /**
   * Returns up to limit non-anonymous tickets, newest creationDate first. With five matching rows,
   * limit 3 yields the three latest and limit 0 yields an empty list. A negative limit lets SQLite
   * return all rows.
   */
  override fun getNonAnonymousTickets(limit: Int): List<TicketStorageEntity> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tickets WHERE isAnonymous = 0 ORDER BY creationDate DESC LIMIT ?", 1)
    _statement.bindLong(1, limit.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column indices are looked up by name once, before the loop; a missing column throws
      // instead of reading a wrong position.
      val _cursorIndexOfUtn: Int = getColumnIndexOrThrow(_cursor, "utn")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creationDate")
      val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
      val _cursorIndexOfIsTransferable: Int = getColumnIndexOrThrow(_cursor, "isTransferable")
      val _cursorIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_cursor, "isAnonymous")
      val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
      // Sized from the cursor's row count, so the list does not grow while rows are added.
      val _result: MutableList<TicketStorageEntity> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: TicketStorageEntity
        val _tmpUtn: String = _cursor.getString(_cursorIndexOfUtn)
        val _tmpCreationDate: Date
        // A NULL creationDate becomes a null Date, and the whole call then fails with
        // IllegalStateException, so one bad row stops any result from being returned.
        val _tmp: Long? = if (_cursor.isNull(_cursorIndexOfCreationDate)) null else _cursor.getLong(_cursorIndexOfCreationDate)
        val _tmp_1: Date? = __dateConverter.timestampToDate(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpCreationDate = _tmp_1
        }
        val _tmpAccountId: Int = _cursor.getInt(_cursorIndexOfAccountId)
        val _tmpIsTransferable: Boolean = _cursor.getInt(_cursorIndexOfIsTransferable) != 0
        val _tmpIsAnonymous: Boolean = _cursor.getInt(_cursorIndexOfIsAnonymous) != 0
        val _tmpJson: ByteArray = _cursor.getBlob(_cursorIndexOfJson)
        _item = TicketStorageEntity(_tmpUtn, _tmpCreationDate, _tmpAccountId, _tmpIsTransferable, _tmpIsAnonymous, _tmpJson)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and the query released on both success and failure, including the
      // error thrown for a null date.
      _cursor.close()
      _statement.release()
    }
  }

  override fun insert(vararg entity: TicketStorageEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All given entities are written between the same __db.beginTransaction() and __db.endTransaction(), and __db.setTransactionSuccessful() is
      // reached only if none of them fails. With no arguments, nothing is written.
      __insertionAdapterOfTicketStorageEntity.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Expects the ticket with this utn. No row throws IllegalStateException, and if several rows
   * matched, only the first would be read.
   */
  override fun getTicket(utn: String): TicketStorageEntity {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tickets WHERE utn = ?", 1)
    _statement.bindString(1, utn)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfUtn: Int = getColumnIndexOrThrow(_cursor, "utn")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creationDate")
      val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
      val _cursorIndexOfIsTransferable: Int = getColumnIndexOrThrow(_cursor, "isTransferable")
      val _cursorIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_cursor, "isAnonymous")
      val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
      if (!_cursor.moveToFirst()) {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.miravex.rmv30.`data`.models.storage.TicketStorageEntity>.")
      }
      val _tmpUtn: String = _cursor.getString(_cursorIndexOfUtn)
      val _tmpCreationDate: Date
      val _tmp: Long? = if (_cursor.isNull(_cursorIndexOfCreationDate)) null else _cursor.getLong(_cursorIndexOfCreationDate)
      val _tmp_1: Date? = __dateConverter.timestampToDate(_tmp)
      if (_tmp_1 == null) {
        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
      } else {
        _tmpCreationDate = _tmp_1
      }
      val _tmpAccountId: Int = _cursor.getInt(_cursorIndexOfAccountId)
      val _tmpIsTransferable: Boolean = _cursor.getInt(_cursorIndexOfIsTransferable) != 0
      val _tmpIsAnonymous: Boolean = _cursor.getInt(_cursorIndexOfIsAnonymous) != 0
      val _tmpJson: ByteArray = _cursor.getBlob(_cursorIndexOfJson)
      return TicketStorageEntity(_tmpUtn, _tmpCreationDate, _tmpAccountId, _tmpIsTransferable, _tmpIsAnonymous, _tmpJson)
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Follows the same acquire, transaction and release pattern as the other deletes; this statement
   * has no parameters to bind.
   */
  override fun deleteTransferable() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTransferable.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteTransferable.release(_stmt)
    }
  }

  /**
   * Mirrors getNonAnonymousTickets for isAnonymous = 1, with the same ordering, limit handling and
   * failure on a null date.
   */
  override fun getAnonymousTickets(limit: Int): List<TicketStorageEntity> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM tickets WHERE isAnonymous = 1 ORDER BY creationDate DESC LIMIT ?", 1)
    _statement.bindLong(1, limit.toLong())
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfUtn: Int = getColumnIndexOrThrow(_cursor, "utn")
      val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creationDate")
      val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "accountId")
      val _cursorIndexOfIsTransferable: Int = getColumnIndexOrThrow(_cursor, "isTransferable")
      val _cursorIndexOfIsAnonymous: Int = getColumnIndexOrThrow(_cursor, "isAnonymous")
      val _cursorIndexOfJson: Int = getColumnIndexOrThrow(_cursor, "json")
      val _result: MutableList<TicketStorageEntity> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: TicketStorageEntity
        val _tmpUtn: String = _cursor.getString(_cursorIndexOfUtn)
        val _tmpCreationDate: Date
        val _tmp: Long? = if (_cursor.isNull(_cursorIndexOfCreationDate)) null else _cursor.getLong(_cursorIndexOfCreationDate)
        val _tmp_1: Date? = __dateConverter.timestampToDate(_tmp)
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.util.Date', but it was NULL.")
        } else {
          _tmpCreationDate = _tmp_1
        }
        val _tmpAccountId: Int = _cursor.getInt(_cursorIndexOfAccountId)
        val _tmpIsTransferable: Boolean = _cursor.getInt(_cursorIndexOfIsTransferable) != 0
        val _tmpIsAnonymous: Boolean = _cursor.getInt(_cursorIndexOfIsAnonymous) != 0
        val _tmpJson: ByteArray = _cursor.getBlob(_cursorIndexOfJson)
        _item = TicketStorageEntity(_tmpUtn, _tmpCreationDate, _tmpAccountId, _tmpIsTransferable, _tmpIsAnonymous, _tmpJson)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  companion object {
    /**
     * Empty, because the DAO builds its own DateConverter, so the database has no converter
     * instances to supply for it.
     */
    fun getRequiredConverters(): List<*> {
      return emptyList()
    }
  }
}
