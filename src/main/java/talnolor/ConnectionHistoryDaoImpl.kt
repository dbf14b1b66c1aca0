/*
 * Carries out the ConnectionHistoryDao operations on the rmv_location_history table (location_history_key, timestamp,
 * location, favorite, fav_index, alias, icon) of RmvHistoryDb with prepared SQLite statements; the location crosses
 * the storage boundary as its serialized text (Location.serialize / Location.deserialize). Every statement is closed
 * in a finally block.
 */
package talnolor

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.`data`.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.flow.Flow

/**
 * Each method prepares its SQL on a connection that Room hands out: getAll and getByHistoryKey run
 * their query through createFlow, which runs it again whenever rmv_location_history changes, while
 * findByKey and save run at once on the calling thread through performBlocking.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ConnectionHistoryDaoImpl(
  __db: RoomDatabase,
) : ConnectionHistoryDao {
  private val __db: RoomDatabase

  /**
   * A single INSERT OR REPLACE statement, so saving an entry that conflicts with an existing row
   * replaces that row instead of failing, which matches the DAO's REPLACE strategy.
   */
  private val __insertAdapterOfRmvLocationHistoryEntry: EntityInsertAdapter<RmvLocationHistoryEntry>

  init {
    this.__db = __db
    this.__insertAdapterOfRmvLocationHistoryEntry = object : EntityInsertAdapter<RmvLocationHistoryEntry>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `rmv_location_history` (`location_history_key`,`timestamp`,`location`,`favorite`,`fav_index`,`alias`,`icon`) VALUES (?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the order of the column list in createQuery, so a
      // column added there must be bound here at the same position.
      protected override fun bind(statement: SQLiteStatement, entity: RmvLocationHistoryEntry) {
        statement.bindText(1, entity.key)
        statement.bindLong(2, entity.timestamp)
        statement.bindText(3, entity.location.serialize())
        // The favourite flag is stored as 1 or 0; readEntry treats any nonzero value as a
        // favourite.
        statement.bindLong(4, if (entity.isFavorite) 1L else 0L)
        statement.bindLong(5, entity.favoriteIndex.toLong())
        val _tmpAlias: String? = entity.alias
        // bindText takes no null, so a missing alias (and icon, below) is bound as SQL NULL
        // instead.
        if (_tmpAlias == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAlias)
        }
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpIcon)
        }
      }
    }
  }

  public override fun getAll(): Flow<List<RmvLocationHistoryEntry>> {
    val _sql: String = "SELECT * FROM rmv_location_history"
    // Every write to this table, including save, makes the flow emit the full list again.
    return createFlow(__db, false, arrayOf("rmv_location_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RmvLocationHistoryEntry> = mutableListOf()
        // step() is true once for each row, so an empty table gives an empty list.
        while (_stmt.step()) {
          _result.add(readEntry(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByHistoryKey(key: String): Flow<RmvLocationHistoryEntry?> {
    val _sql: String = "SELECT * FROM rmv_location_history WHERE location_history_key = ?"
    return createFlow(__db, false, arrayOf("rmv_location_history")) { _connection ->
      queryByKey(_connection, _sql, key)
    }
  }

  public override fun findByKey(key: String): RmvLocationHistoryEntry? {
    val _sql: String = "SELECT * FROM rmv_location_history WHERE location_history_key = ?"
    // Read-only and without a transaction; the caller waits for the row.
    return performBlocking(__db, true, false) { _connection ->
      queryByKey(_connection, _sql, key)
    }
  }

  /**
   * The insert runs in a write transaction.
   */
  public override fun save(entry: RmvLocationHistoryEntry): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRmvLocationHistoryEntry.insert(_connection, entry)
  }

  /** The first row whose key equals [key], or null; the key is bound as a parameter. */
  private fun queryByKey(_connection: SQLiteConnection, _sql: String, key: String): RmvLocationHistoryEntry? {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, key)
      // Only the first matching row is read, and any further rows are ignored; no match gives
      // null.
      return if (_stmt.step()) readEntry(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /** Reads the current row; a location that no longer deserializes fails, as a NOT NULL column would. */
  private fun readEntry(_stmt: SQLiteStatement): RmvLocationHistoryEntry {
    // Columns are looked up by name for each row, so the column order of SELECT * does not matter,
    // but a column that is missing throws.
    val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "location_history_key")
    val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
    val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
    val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
    val _columnIndexOfFavoriteIndex: Int = getColumnIndexOrThrow(_stmt, "fav_index")
    val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
    val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
    val _tmpKey: String = _stmt.getText(_columnIndexOfKey)
    val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
    // If a stored text deserializes to null, checkNotNull throws an IllegalStateException, so a
    // single unreadable row makes the whole getAll query fail, not just that entry.
    val _tmpLocation: Location = checkNotNull(Location.deserialize(_stmt.getText(_columnIndexOfLocation))) {
      "Expected NON-NULL 'de.talnolor.data.Location', but it was NULL."
    }
    val _tmpIsFavorite: Boolean = _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0
    // fav_index comes back as a Long and is narrowed to the entity's Int.
    val _tmpFavoriteIndex: Int = _stmt.getLong(_columnIndexOfFavoriteIndex).toInt()
    val _tmpAlias: String? = if (_stmt.isNull(_columnIndexOfAlias)) null else _stmt.getText(_columnIndexOfAlias)
    val _tmpIcon: String? = if (_stmt.isNull(_columnIndexOfIcon)) null else _stmt.getText(_columnIndexOfIcon)
    return RmvLocationHistoryEntry(_tmpKey, _tmpTimestamp, _tmpLocation, _tmpIsFavorite, _tmpFavoriteIndex, _tmpAlias, _tmpIcon)
  }
}
