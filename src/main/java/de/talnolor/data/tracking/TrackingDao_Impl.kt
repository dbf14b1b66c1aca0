/*
 * Carries out the TrackingDao operations on TrackingDatabase's table tracking_event (the schema TrackingDatabase_Impl
 * creates) with prepared SQLite statements. Timestamps are stored as epoch milliseconds.
 */
package de.talnolor.`data`.tracking

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import de.talnolor.`data`.MyCalendar

/**
 * Implements TrackingDao on the RoomDatabase passed in; every statement runs through
 * performBlocking on a connection Room hands out.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class TrackingDao_Impl(
  __db: RoomDatabase,
) : TrackingDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTrackingEvent: EntityInsertAdapter<TrackingEvent>

  init {
    this.__db = __db
    // INSERT OR REPLACE: an event whose id already exists replaces that row, while one with id 0
    // gets a fresh id from SQLite.
    this.__insertAdapterOfTrackingEvent = object : EntityInsertAdapter<TrackingEvent>() {
      // An id of 0 is inserted as NULL, so SQLite assigns the next autoincrement id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tracking_event` (`trackingKey`,`parameter`,`timestamp`,`id`) VALUES (?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: TrackingEvent) {
        statement.bindText(1, entity.trackingKey)
        statement.bindText(2, entity.parameter)
        // MyCalendar is stored as its epoch milliseconds, the same long that getAll passes back to
        // the MyCalendar constructor.
        statement.bindLong(3, entity.timestamp.timeMillis)
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction. The passed event keeps its id 0; the assigned id is seen
   * only in the rows that getAll reads back.
   */
  public override fun insert(event: TrackingEvent): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfTrackingEvent.insert(_connection, event)
  }

  public override fun getAll(): List<TrackingEvent> = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM tracking_event ORDER BY id ASC")
    try {
      // Column positions are looked up once, before the loop; a missing column throws before any
      // row is read, and finally still closes the statement.
      val _columnIndexOfTrackingKey: Int = getColumnIndexOrThrow(_stmt, "trackingKey")
      val _columnIndexOfParameter: Int = getColumnIndexOrThrow(_stmt, "parameter")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<TrackingEvent> = mutableListOf()
      while (_stmt.step()) {
        val _item = TrackingEvent(
          _stmt.getText(_columnIndexOfTrackingKey),
          _stmt.getText(_columnIndexOfParameter),
          MyCalendar(_stmt.getLong(_columnIndexOfTimestamp))
        )
        // The constructor takes no id, so it is set afterwards from the row.
        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }
}
