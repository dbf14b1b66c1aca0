/*
 * Carries out the LocationDatabase operations on AppDatabase's table ShortcutCandidate (the schema AppDatabase_Impl
 * creates) with prepared SQLite statements. The type is stored under its constant's name, lastUsage in milliseconds.
 * Every value is bound as a parameter.
 */
package talnolor

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.talnolor.shortcuts.ShortcutCandidate
import de.talnolor.shortcuts.ShortcutType
import java.util.Date

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class LocationDatabase_Impl(
  __db: RoomDatabase,
) : LocationDatabase {
  private val __db: RoomDatabase

  /**
   * Writes every column of a candidate with INSERT OR REPLACE, so a row that conflicts on a unique
   * key is replaced instead of failing.
   */
  private val __insertAdapterOfShortcutCandidate: EntityInsertAdapter<ShortcutCandidate>

  init {
    this.__db = __db
    this.__insertAdapterOfShortcutCandidate = object : EntityInsertAdapter<ShortcutCandidate>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ShortcutCandidate` (`systemId`,`type`,`key`,`payload`,`registered`,`priority`,`lastUsage`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ShortcutCandidate) {
        statement.bindText(1, entity.systemId)
        // The type is stored under its constant's name. readCandidate reads it back with valueOf,
        // which throws for an unknown name, so renaming a constant breaks rows already stored.
        statement.bindText(2, entity.type.name)
        statement.bindText(3, entity.key)
        val _payload = entity.payload
        if (_payload == null) statement.bindNull(4) else statement.bindText(4, _payload)
        // Stored as 1 or 0; the update queries and getUnpinnedCandidates compare against these
        // numbers.
        statement.bindLong(5, if (entity.registered) 1L else 0L)
        statement.bindLong(6, entity.priority.toLong())
        val _lastUsage = entity.lastUsage
        if (_lastUsage == null) statement.bindNull(7) else statement.bindLong(7, _lastUsage.time)
      }
    }
  }

  /**
   * Looks up every column by name, so any SELECT * of the table can be read whatever its column
   * order; a missing column throws.
   */
  private fun readCandidate(_stmt: SQLiteStatement): ShortcutCandidate {
    val _payload = getColumnIndexOrThrow(_stmt, "payload")
    val _lastUsage = getColumnIndexOrThrow(_stmt, "lastUsage")
    // The arguments follow ShortcutCandidate's constructor order.
    return ShortcutCandidate(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "systemId")),
      ShortcutType.valueOf(_stmt.getText(getColumnIndexOrThrow(_stmt, "type"))),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "key")),
      if (_stmt.isNull(_payload)) null else _stmt.getText(_payload),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "registered")) != 0L,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "priority")).toInt(),
      if (_stmt.isNull(_lastUsage)) null else Date(_stmt.getLong(_lastUsage)),
    )
  }

  /**
   * Builds the ? list for an IN clause: 3 gives "?,?,?". 0 gives an empty list, which SQLite
   * accepts and which matches no row.
   */
  private fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

  /**
   * Runs on Room's connection as a read outside a transaction. It binds each argument as text from
   * index 1 and collects every row; the statement is closed even if binding or reading throws.
   */
  private suspend fun query(_sql: String, vararg _args: String): List<ShortcutCandidate> = performSuspending(__db, true, false) { _connection ->
    val _stmt = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _i, _arg -> _stmt.bindText(_i + 1, _arg) }
      val _result = mutableListOf<ShortcutCandidate>()
      while (_stmt.step()) _result.add(readCandidate(_stmt))
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The write counterpart: it runs in a transaction and steps the statement once.
   */
  private suspend fun update(_sql: String, vararg _args: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare(_sql)
    try {
      _args.forEachIndexed { _i, _arg -> _stmt.bindText(_i + 1, _arg) }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getShortcutCandidates(): List<ShortcutCandidate> = query("SELECT * FROM ShortcutCandidate")

  public override suspend fun countShortcuts(type: ShortcutType): Int = performSuspending(__db, true, false) { _connection ->
    val _stmt = _connection.prepare("SELECT COUNT(*) FROM ShortcutCandidate WHERE type = ?")
    try {
      _stmt.bindText(1, type.name)
      // COUNT(*) always yields a row, so the 0 branch only covers a step that finds none.
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  /**
   * A null type or key returns null without a query; if several rows match, the first is taken.
   */
  public override suspend fun getCandidate(type: ShortcutType?, key: String?): ShortcutCandidate? =
    if (type == null || key == null) null
    else query("SELECT * FROM ShortcutCandidate WHERE type = ? AND `key` = ?", type.name, key).firstOrNull()

  public override suspend fun saveCandidates(vararg candidates: ShortcutCandidate): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfShortcutCandidate.insert(_connection, candidates)
  }

  /**
   * Updates every row in one statement, with the IN test giving 1 or 0. For example, [a] marks row
   * a with 1 and all others with 0, and an empty list marks every row 0.
   */
  public override suspend fun updatePinnedShortcuts(pinnedIds: List<String>): Unit =
    update("UPDATE ShortcutCandidate SET registered = (systemId IN (${placeholders(pinnedIds.size)}))", *pinnedIds.toTypedArray())

  public override suspend fun getValidCandidates(ids: List<String>): List<ShortcutCandidate> =
    query("SELECT * FROM ShortcutCandidate WHERE systemId IN (${placeholders(ids.size)})", *ids.toTypedArray())

  /**
   * The limit is bound as the text "4", which SQLite converts to an integer. Rows with a NULL
   * lastUsage come after dated rows of the same priority, since SQLite sorts NULL lowest.
   */
  public override suspend fun getUnpinnedCandidates(): List<ShortcutCandidate> =
    query("SELECT * FROM ShortcutCandidate WHERE registered = 0 ORDER BY priority DESC, lastUsage DESC LIMIT ?", LocationDatabase.MAX_DYNAMIC.toString())

  /**
   * Only sets rows to 1; unlike updatePinnedShortcuts, rows not in ids keep their value.
   */
  public override suspend fun saveDynamicShortcutIds(ids: List<String>): Unit =
    update("UPDATE ShortcutCandidate SET registered = 1 WHERE systemId IN (${placeholders(ids.size)})", *ids.toTypedArray())
}
