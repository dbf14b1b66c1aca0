/*
 * Carries out the EmergencyContactDao operations on EmergencyContactDatabase's table contact (the schema
 * EmergencyContactDatabase_Impl creates) with prepared SQLite statements. A contact with the uid 0 gets a new uid
 * from SQLite. Every value is bound as a parameter.
 */
package de.talnolor.emergencycontact.storage.room

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/**
 * Runs its SQL on the RoomDatabase passed in: writes go through performBlocking as transactions,
 * and getAll goes through a LiveData from the invalidation tracker.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class EmergencyContactDao_Impl(
  __db: RoomDatabase,
) : EmergencyContactDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEmergencyContact: EntityInsertAdapter<EmergencyContact>

  init {
    this.__db = __db
    this.__insertAdapterOfEmergencyContact = object : EntityInsertAdapter<EmergencyContact>() {
      // nullif turns a uid of 0 into NULL, so SQLite picks the next id, while an existing uid
      // overwrites its row. Example: if 1 and 2 are the only uids ever used, a new contact gets 3,
      // and one saved with uid 2 replaces row 2.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `contact` (`uid`,`name`,`phoneNumber`,`photo`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EmergencyContact) {
        statement.bindLong(1, entity.uid.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.phoneNumber)
        val _photo = entity.photo
        // A missing photo is stored as SQL NULL, which the nullable photo column allows and
        // readContact turns back into null.
        if (_photo == null) statement.bindNull(4) else statement.bindBlob(4, _photo)
      }
    }
  }

  /**
   * Looks up the column positions again for each row it reads.
   */
  private fun readContact(_stmt: SQLiteStatement): EmergencyContact {
    val _photo = getColumnIndexOrThrow(_stmt, "photo")
    return EmergencyContact(
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "uid")).toInt(),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "phoneNumber")),
      if (_stmt.isNull(_photo)) null else _stmt.getBlob(_photo),
    )
  }

  /**
   * Re-runs the query whenever Room reports a change to contact while the LiveData is observed.
   * Sorting by uid gives the order of adding, because new uids only grow.
   */
  public override fun getAll(): LiveData<List<EmergencyContact>> =
    __db.invalidationTracker.createLiveData(arrayOf("contact"), false) { _connection ->
      val _stmt = _connection.prepare("SELECT * FROM contact ORDER BY uid")
      try {
        val _result = mutableListOf<EmergencyContact>()
        while (_stmt.step()) _result.add(readContact(_stmt))
        _result
      } finally {
        _stmt.close()
      }
    }

  public override fun insertOrReplace(contact: EmergencyContact): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEmergencyContact.insert(_connection, contact)
  }

  public override fun delete(vararg contacts: EmergencyContact): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM contact WHERE uid = ?")
    try {
      for (contact in contacts) {
        _stmt.bindLong(1, contact.uid.toLong())
        _stmt.step()
        _stmt.reset()
      }
    } finally {
      _stmt.close()
    }
  }
}
