package com.miravex.rmv30.data.storage

import android.database.Cursor

import com.miravex.rmv30.data.models.storage.TicketStorageEntity

import talnolor.DateConverter
import talnolor.TicketDao
import talnolor.e61
import talnolor.et1
import talnolor.i46
import talnolor.ib5
import talnolor.pb5
import talnolor.r31
import talnolor.ro5
import talnolor.yi0

import java.util.Date

/**
 * Room-backed implementation of the ticket storage access on the `tickets` table.
 */
class TicketStorageDao(__db: ib5) : TicketDao {
  private val __dateConverter: DateConverter = DateConverter()

  private val __db: ib5

  private val __insertionAdapterOfTicketStorageEntity: et1<TicketStorageEntity>

  private val __preparedStmtOfDeleteByAccount: ro5

  private val __preparedStmtOfDeleteByUtn: ro5

  private val __preparedStmtOfDeleteTransferable: ro5

  private val __preparedStmtOfDeleteNonAnonymous: ro5

  init {
    this.__db = __db
    this.__insertionAdapterOfTicketStorageEntity = object : et1<TicketStorageEntity>(__db) {
      // INSERT OR REPLACE overwrites a row that clashes on a primary or unique key instead of
      // failing, so inserting a ticket again replaces the stored one. Bind positions 1 to 6 below
      // follow the column order in this string.
      override fun e(): String = "INSERT OR REPLACE INTO `tickets` (`utn`,`creationDate`,`accountId`,`isTransferable`,`isAnonymous`,`json`) VALUES (?,?,?,?,?,?)"

      override fun i(statement: i46, entity: TicketStorageEntity) {
        statement.z(1, entity.utn)
        val _tmp: Long? = __dateConverter.dateToTimestamp(entity.creationDate)
        // A null creationDate is stored as NULL, but every read path throws on a NULL
        // creationDate. Such a row makes getTicket and both list queries fail.
        if (_tmp == null) {
          statement.M0(2)
        } else {
          statement.Y(2, _tmp)
        }
        statement.Y(3, entity.accountId.toLong())
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true.
        val _tmp_1: Int = if (entity.isTransferable) 1 else 0
        statement.Y(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isAnonymous) 1 else 0
        statement.Y(5, _tmp_2.toLong())
        statement.h0(6, entity.json)
      }
    }
    this.__preparedStmtOfDeleteByAccount = object : ro5(__db) {
      // IS with a bound Int never matches a NULL accountId. Only the account's tickets that are
      // neither transferable nor anonymous are removed; its transferable and anonymous tickets
      // stay.
      override fun e(): String = "DELETE FROM tickets WHERE accountId IS ? AND isTransferable = 0 AND isAnonymous = 0"
    }
    this.__preparedStmtOfDeleteByUtn = object : ro5(__db) {
      override fun e(): String = "DELETE FROM tickets WHERE utn = ?"
    }
    this.__preparedStmtOfDeleteTransferable = object : ro5(__db) {
      // This applies to every account, not to one.
      override fun e(): String = "DELETE FROM tickets WHERE isTransferable = 1 AND isAnonymous = 0"
    }
    this.__preparedStmtOfDeleteNonAnonymous = object : ro5(__db) {
      // Transferable and non-transferable tickets go alike; only anonymous rows survive.
      override fun e(): String = "DELETE FROM tickets WHERE isAnonymous = 0"
    }
  }

  override fun deleteByUtn(utn: String) {
    __db.d()
    val _stmt: i46 = __preparedStmtOfDeleteByUtn.b()
    _stmt.z(1, utn)
    try {
      __db.e()
      try {
        _stmt.G()
        // __db.F() is reached only when G() returned without throwing, while __db.i() in the
        // finally runs either way.
        __db.F()
      } finally {
        __db.i()
      }
    } finally {
      // The statement is handed back in the outer finally, so it is returned even when the
      // bracketed execution throws.
      __preparedStmtOfDeleteByUtn.h(_stmt)
    }
  }

  override fun deleteNonAnonymous() {
    __db.d()
    val _stmt: i46 = __preparedStmtOfDeleteNonAnonymous.b()
    try {
      __db.e()
      try {
        _stmt.G()
        __db.F()
      } finally {
        __db.i()
      }
    } finally {
      __preparedStmtOfDeleteNonAnonymous.h(_stmt)
    }
  }

  override fun deleteByAccount(accountId: Int) {
    __db.d()
    val _stmt: i46 = __preparedStmtOfDeleteByAccount.b()
    _stmt.Y(1, accountId.toLong())
    try {
      __db.e()
      try {
        _stmt.G()
        __db.F()
      } finally {
        __db.i()
      }
    } finally {
      __preparedStmtOfDeleteByAccount.h(_stmt)
    }
  }

  override fun getNonAnonymousTickets(limit: Int): List<TicketStorageEntity> {
    // Rows come largest creationDate first. SQLite returns no rows for LIMIT 0 and treats a
    // negative limit as no limit.
    val _statement: pb5 = pb5.i.a("SELECT * FROM tickets WHERE isAnonymous = 0 ORDER BY creationDate DESC LIMIT ?", 1)
    _statement.Y(1, limit.toLong())
    __db.d()
    val _cursor: Cursor = e61.c(__db, _statement, false, null)
    try {
      val _cursorIndexOfUtn: Int = r31.d(_cursor, "utn")
      val _cursorIndexOfCreationDate: Int = r31.d(_cursor, "creationDate")
      val _cursorIndexOfAccountId: Int = r31.d(_cursor, "accountId")
      val _cursorIndexOfIsTransferable: Int = r31.d(_cursor, "isTransferable")
      val _cursorIndexOfIsAnonymous: Int = r31.d(_cursor, "isAnonymous")
      val _cursorIndexOfJson: Int = r31.d(_cursor, "json")
      // Sizing from the row count keeps the list from growing while it fills.
      val _result: MutableList<TicketStorageEntity> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: TicketStorageEntity
        // The declared String type makes a NULL utn throw here instead of yielding null.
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
      // Closing in finally also covers a row that throws during conversion.
      _cursor.close()
      _statement.l()
    }
  }

  override fun insert(vararg entity: TicketStorageEntity) {
    __db.d()
    __db.e()
    try {
      // All given entities are written between the same __db.e() and __db.i(), and __db.F() is
      // reached only if none of them fails. With no arguments, nothing is written.
      __insertionAdapterOfTicketStorageEntity.l(entity)
      __db.F()
    } finally {
      __db.i()
    }
  }

  override fun getTicket(utn: String): TicketStorageEntity {
    val _statement: pb5 = pb5.i.a("SELECT * FROM tickets WHERE utn = ?", 1)
    _statement.z(1, utn)
    __db.d()
    val _cursor: Cursor = e61.c(__db, _statement, false, null)
    try {
      val _cursorIndexOfUtn: Int = r31.d(_cursor, "utn")
      val _cursorIndexOfCreationDate: Int = r31.d(_cursor, "creationDate")
      val _cursorIndexOfAccountId: Int = r31.d(_cursor, "accountId")
      val _cursorIndexOfIsTransferable: Int = r31.d(_cursor, "isTransferable")
      val _cursorIndexOfIsAnonymous: Int = r31.d(_cursor, "isAnonymous")
      val _cursorIndexOfJson: Int = r31.d(_cursor, "json")
      // A missing row throws rather than returning null. If several rows match, only the first is
      // read.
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
      _statement.l()
    }
  }

  override fun deleteTransferable() {
    __db.d()
    val _stmt: i46 = __preparedStmtOfDeleteTransferable.b()
    try {
      __db.e()
      try {
        _stmt.G()
        __db.F()
      } finally {
        __db.i()
      }
    } finally {
      __preparedStmtOfDeleteTransferable.h(_stmt)
    }
  }

  override fun getAnonymousTickets(limit: Int): List<TicketStorageEntity> {
    // This uses the same ordering and limit rules as getNonAnonymousTickets, for anonymous rows
    // only.
    val _statement: pb5 = pb5.i.a("SELECT * FROM tickets WHERE isAnonymous = 1 ORDER BY creationDate DESC LIMIT ?", 1)
    _statement.Y(1, limit.toLong())
    __db.d()
    val _cursor: Cursor = e61.c(__db, _statement, false, null)
    try {
      val _cursorIndexOfUtn: Int = r31.d(_cursor, "utn")
      val _cursorIndexOfCreationDate: Int = r31.d(_cursor, "creationDate")
      val _cursorIndexOfAccountId: Int = r31.d(_cursor, "accountId")
      val _cursorIndexOfIsTransferable: Int = r31.d(_cursor, "isTransferable")
      val _cursorIndexOfIsAnonymous: Int = r31.d(_cursor, "isAnonymous")
      val _cursorIndexOfJson: Int = r31.d(_cursor, "json")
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
      _statement.l()
    }
  }

  companion object {
    fun getRequiredConverters(): List<*> {
      return yi0.l()
    }
  }
}
