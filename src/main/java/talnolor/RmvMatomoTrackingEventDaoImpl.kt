/*
 * Carries out the RmvMatomoTrackingEventDao operations on the matomoEvents table (id, timestamp, queryParams) of
 * RmvMatomoTrackingEventDb with prepared SQLite statements; the query parameters cross the storage boundary as JSON
 * text through RmvMatomoDbTypeConverters. Every statement is closed in a finally block.
 */
package talnolor

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.talnolor.rmv.matomo.RmvMatomoDbTypeConverters
import de.talnolor.rmv.matomo.RmvMatomoTrackingEventEntity

/**
 * Each method runs its SQL on a Room connection through performBlocking or performSuspending. The
 * two Boolean arguments mark the call as read-only or as running inside a write transaction.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class RmvMatomoTrackingEventDaoImpl(
  __db: RoomDatabase,
) : RmvMatomoTrackingEventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRmvMatomoTrackingEventEntity: EntityInsertAdapter<RmvMatomoTrackingEventEntity>

  private val __deleteAdapterOfRmvMatomoTrackingEventEntity: EntityDeleteOrUpdateAdapter<RmvMatomoTrackingEventEntity>

  init {
    this.__db = __db
    // The insert statement uses INSERT OR ABORT. A nonzero id that already exists fails with a
    // constraint error instead of replacing the row.
    this.__insertAdapterOfRmvMatomoTrackingEventEntity = object : EntityInsertAdapter<RmvMatomoTrackingEventEntity>() {
      // An id of 0 is inserted as NULL, so SQLite assigns the next autoincrement id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `matomoEvents` (`id`,`timestamp`,`queryParams`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RmvMatomoTrackingEventEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        // The queryParams map is stored as text produced by fromQueryParams, and getAll turns it
        // back into a map with toQueryParams.
        statement.bindText(3, RmvMatomoDbTypeConverters.fromQueryParams(entity.queryParams))
      }
    }
    // Deletion matches on id only, so the timestamp and params of the passed entities are not
    // compared.
    this.__deleteAdapterOfRmvMatomoTrackingEventEntity = object : EntityDeleteOrUpdateAdapter<RmvMatomoTrackingEventEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `matomoEvents` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RmvMatomoTrackingEventEntity) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * The write runs inside a transaction, not as a read-only call.
   */
  public override suspend fun insert(event: RmvMatomoTrackingEventEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRmvMatomoTrackingEventEntity.insert(_connection, event)
  }

  public override fun getAll(): List<RmvMatomoTrackingEventEntity> {
    val _sql: String = "SELECT * FROM matomoEvents ORDER BY timestamp ASC"
    // The read runs read-only and outside a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The fixed indices 0, 1 and 2 assume SELECT * returns the table's columns in the order
        // id, timestamp, queryParams.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTimestamp: Int = 1
        val _columnIndexOfQueryParams: Int = 2
        val _result: MutableList<RmvMatomoTrackingEventEntity> = mutableListOf()
        // Each step moves to the next row, oldest timestamp first. An empty table yields an empty
        // list.
        while (_stmt.step()) {
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpQueryParams: Map<String, String> = RmvMatomoDbTypeConverters.toQueryParams(_stmt.getText(_columnIndexOfQueryParams))
          _result.add(RmvMatomoTrackingEventEntity(_tmpId, _tmpTimestamp, _tmpQueryParams))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * handleMultiple runs the delete once for each entity in the list. An id that no longer exists
   * deletes nothing.
   */
  public override fun delete(events: List<RmvMatomoTrackingEventEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRmvMatomoTrackingEventEntity.handleMultiple(_connection, events)
  }

  public override fun deleteOlderThan(timestamp: Long): Int {
    val _sql: String = "DELETE FROM matomoEvents WHERE timestamp < ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, timestamp)
        _stmt.step()
        // This reads how many rows the DELETE just changed on this connection. For example, rows
        // stamped 100, 200 and 300 with a cutoff of 250 return 2.
        androidx.room.util.getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * clear and dispatchEvents both empty the whole table through the same statement.
   */
  public override suspend fun clear(): Unit = deleteAll()

  public override suspend fun dispatchEvents(): Unit = deleteAll()

  private suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM matomoEvents"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE; it returns no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
