/*
 * Carries out the EntitlementDao operations on EntitlementsDatabase's tables entitlementMeta and entitlementContent
 * (the schema EntitlementsDatabase_Impl creates) with prepared SQLite statements. Enums are stored by name, ticket
 * options and display state as JSON through talnolor.EntitlementTypeConverter. Every statement is closed in a finally
 * block; every value is bound as a parameter.
 */
package de.talnolor.`data`.ticketing

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.spf.service.EntitlementBookeeType
import de.talnolor.spf.service.EntitlementStatus
import kotlinx.coroutines.flow.Flow
import talnolor.EntitlementTypeConverter

/**
 * Each DAO method borrows a connection from Room: getEntitlements through createFlow, plain reads
 * and writes through performSuspending, and addEntitlement, deleteEntitlement and submit through
 * performInTransactionSuspending around the interface's default bodies, so those combined steps
 * commit or roll back together.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class EntitlementDao_Impl(
  __db: RoomDatabase,
) : EntitlementDao {
  /**
   * The database every connection is borrowed from; it is set once in init.
   */
  private val __db: RoomDatabase

  /**
   * Turns entitlementOptions and displayState to and from their stored text; bindMeta and readMeta
   * share this one instance, so writes and reads use the same format.
   */
  private val __entitlementTypeConverter: EntitlementTypeConverter = EntitlementTypeConverter()

  /**
   * Built once in init and reused by insertMetadata and insertEntitlementMetas, so the insert
   * query and its binding are set up only once.
   */
  private val __insertAdapterOfEntitlementMeta: EntityInsertAdapter<EntitlementMeta>

  private val __insertAdapterOfEntitlementContent: EntityInsertAdapter<EntitlementContent>

  init {
    this.__db = __db
    this.__insertAdapterOfEntitlementMeta = object : EntityInsertAdapter<EntitlementMeta>() {
      // With OR REPLACE, a new row that clashes with a stored one on a unique or primary key makes
      // SQLite delete the stored row and write the new one, so inserting an existing entitlement
      // again overwrites it instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `entitlementMeta` (`id`,`sortingIndex`,`name`,`info`,`price`,`providerIconUrl`,`loadURL`,`errorURL`,`entitlementObjectType`,`loadingState`,`httpStatus`,`purchasedAt`,`validFrom`,`validUntil`,`entitlementStatus`,`bookingId`,`entitlementOptions`,`displayState`,`bookeeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntitlementMeta) {
        bindMeta(statement, entity)
      }
    }
    // Used by insertContent, with the same OR REPLACE rule on clashing keys; both columns are
    // bound with bindText, so neither value may be null.
    this.__insertAdapterOfEntitlementContent = object : EntityInsertAdapter<EntitlementContent>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `entitlementContent` (`entitlementId`,`value`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntitlementContent) {
        statement.bindText(1, entity.entitlementId)
        statement.bindText(2, entity.value)
      }
    }
  }

  // Binds the 19 columns of entitlementMeta in table order, from placeholder 1.
  private fun bindMeta(statement: SQLiteStatement, entity: EntitlementMeta) {
    // The UPDATE in updateMetadataList lists its SET columns in this same order, so this one
    // method fills placeholders 1 to 19 of both the insert and the update.
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.sortingIndex.toLong())
    bindTextOrNull(statement, 3, entity.name)
    bindTextOrNull(statement, 4, entity.info)
    bindTextOrNull(statement, 5, entity.price)
    bindTextOrNull(statement, 6, entity.providerIconUrl)
    bindTextOrNull(statement, 7, entity.loadURL)
    bindTextOrNull(statement, 8, entity.errorURL)
    // Enums are written by their name, so a stored name that no longer matches an enum constant
    // makes valueOf throw in readMeta when the row is read back.
    bindTextOrNull(statement, 9, entity.entitlementObjectType?.name)
    bindTextOrNull(statement, 10, entity.loadingState?.name)
    statement.bindLong(11, entity.httpStatus.toLong())
    statement.bindLong(12, entity.purchasedAt)
    statement.bindLong(13, entity.validFrom)
    statement.bindLong(14, entity.validUntil)
    bindTextOrNull(statement, 15, entity.entitlementStatus?.name)
    bindTextOrNull(statement, 16, entity.bookingId)
    // Options are always bound as text here, never as null; displayState may convert to null and
    // then stores SQL NULL.
    statement.bindText(17, __entitlementTypeConverter.fromEntitlementOptions(entity.entitlementOptions))
    bindTextOrNull(statement, 18, __entitlementTypeConverter.fromDisplayState(entity.displayState))
    bindTextOrNull(statement, 19, entity.bookeeType.name)
  }

  /**
   * Needed because bindText takes a non-null String; a Kotlin null becomes SQL NULL through
   * bindNull.
   */
  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  /**
   * Counterpart of bindTextOrNull for reading: a NULL column comes back as Kotlin null instead of
   * going through getText.
   */
  private fun textOrNull(statement: SQLiteStatement, index: Int): String? = if (statement.isNull(index)) null else statement.getText(index)

  /**
   * Finds each column by name with getColumnIndexOrThrow, so it works with SELECT * whatever the
   * column order and throws when a column is missing; the arguments must follow EntitlementMeta's
   * constructor order. A NULL bookeeType reads as UNKNOWN, while NULL in the other enum columns
   * reads as null.
   */
  private fun readMeta(_stmt: SQLiteStatement): EntitlementMeta = EntitlementMeta(
    _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "sortingIndex")).toInt(),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "name")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "info")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "price")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "providerIconUrl")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "loadURL")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "errorURL")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "entitlementObjectType"))?.let { EntitlementType.valueOf(it) },
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "loadingState"))?.let { EntitlementLoadingState.valueOf(it) },
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "httpStatus")).toInt(),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "purchasedAt")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "validFrom")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "validUntil")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "entitlementStatus"))?.let { EntitlementStatus.valueOf(it) },
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "bookingId")),
    __entitlementTypeConverter.toEntitlementOptions(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "entitlementOptions"))),
    __entitlementTypeConverter.toDisplayState(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "displayState"))),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "bookeeType"))?.let { EntitlementBookeeType.valueOf(it) } ?: EntitlementBookeeType.UNKNOWN,
  )

  /**
   * Reads both columns with getText, without the null check textOrNull makes.
   */
  private fun readContent(_stmt: SQLiteStatement): EntitlementContent =
    EntitlementContent(_stmt.getText(getColumnIndexOrThrow(_stmt, "entitlementId")), _stmt.getText(getColumnIndexOrThrow(_stmt, "value")))

  /**
   * Runs one query with every argument bound as text from placeholder 1, steps through all rows
   * and turns each into a T with read; a query without rows gives an empty list, and callers that
   * want one result take firstOrNull.
   */
  private fun <T> queryList(_connection: SQLiteConnection, sql: String, args: List<String>, read: (SQLiteStatement) -> T): MutableList<T> {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      for ((_index, _arg) in args.withIndex()) {
        _stmt.bindText(_index + 1, _arg)
      }
      val _result: MutableList<T> = mutableListOf()
      while (_stmt.step()) {
        _result.add(read(_stmt))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * For statements that return no rows: one step runs the DELETE or UPDATE, and any args fill
   * placeholders 1, 2 and so on in order.
   */
  private fun execute(_connection: SQLiteConnection, sql: String, vararg args: String) {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      for ((_index, _arg) in args.withIndex()) {
        _stmt.bindText(_index + 1, _arg)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * createFlow reruns the block and emits a new list whenever entitlementMeta or
   * entitlementContent changes, inside one transaction (the true argument), so both queries see
   * the same state. Metas come in sortingIndex order, and each is paired with the first content
   * row of its id, or with null when it has none.
   */
  public override fun getEntitlements(): Flow<List<Entitlement>> = createFlow(__db, true, arrayOf("entitlementContent", "entitlementMeta")) { _connection ->
    queryList(_connection, "SELECT * FROM entitlementMeta ORDER BY sortingIndex", emptyList(), ::readMeta).map { _meta ->
      Entitlement(_meta, queryList(_connection, "SELECT * FROM entitlementContent WHERE entitlementId = ?", listOf(_meta.id), ::readContent).firstOrNull())
    }
  }

  /**
   * The arguments false, true ask for a writable connection inside a transaction; the single-row
   * reads below pass true, false for a read-only connection outside one.
   */
  public override suspend fun insertMetadata(entitlementMeta: EntitlementMeta): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEntitlementMeta.insert(_connection, entitlementMeta)
  }

  public override suspend fun deleteMetadata(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM entitlementMeta WHERE id = ?", id)
  }

  /**
   * This statement touches only entitlementMeta and removes every row of it.
   */
  public override suspend fun deleteAllEntitlements(): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM entitlementMeta")
  }

  /**
   * Binds the enum's name, the same text bindMeta writes, so readMeta's valueOf can read it back;
   * an id with no stored row changes nothing.
   */
  public override suspend fun updateLoadingState(id: String, loadingState: EntitlementLoadingState): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "UPDATE entitlementMeta SET loadingState = ? WHERE id = ?", loadingState.name, id)
  }

  /**
   * LIMIT 1 with firstOrNull gives null when no row has this id.
   */
  public override suspend fun getEntitlementMeta(id: String): EntitlementMeta? = performSuspending(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM entitlementMeta where id = ? LIMIT 1", listOf(id), ::readMeta).firstOrNull()
  }

  /**
   * The adapter inserts the metas in list order with its one prepared statement, all inside the
   * transaction performSuspending opens.
   */
  public override suspend fun insertEntitlementMetas(metas: List<EntitlementMeta>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEntitlementMeta.insert(_connection, metas)
  }

  // Rows are matched by id; metas whose id is not stored change nothing.
  public override suspend fun updateMetadataList(metas: List<EntitlementMeta>): Unit = performSuspending(__db, false, true) { _connection ->
    for (meta in metas) {
      // A new statement is prepared for each meta; with OR ABORT, a constraint violation makes
      // this statement fail with an exception, which stops the loop before the remaining metas.
      val _stmt: SQLiteStatement = _connection.prepare("UPDATE OR ABORT `entitlementMeta` SET `id` = ?,`sortingIndex` = ?,`name` = ?,`info` = ?,`price` = ?,`providerIconUrl` = ?,`loadURL` = ?,`errorURL` = ?,`entitlementObjectType` = ?,`loadingState` = ?,`httpStatus` = ?,`purchasedAt` = ?,`validFrom` = ?,`validUntil` = ?,`entitlementStatus` = ?,`bookingId` = ?,`entitlementOptions` = ?,`displayState` = ?,`bookeeType` = ? WHERE `id` = ?")
      try {
        bindMeta(_stmt, meta)
        // Placeholder 20 is the WHERE id; bindMeta has already filled 1 to 19, id included, so the
        // key is set to the value it already has.
        _stmt.bindText(20, meta.id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same single-row lookup as getEntitlementMeta, on the content table by entitlementId.
   */
  public override suspend fun getEntitlementContent(entitlementId: String): EntitlementContent? = performSuspending(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * from entitlementContent where entitlementId = ? LIMIT 1", listOf(entitlementId), ::readContent).firstOrNull()
  }

  public override suspend fun insertContent(entitlementContent: EntitlementContent): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEntitlementContent.insert(_connection, entitlementContent)
  }

  /**
   * Runs the same DELETE by entitlementId as deleteContent.
   */
  public override suspend fun deleteContextById(entitlementId: String): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "DELETE  from entitlementContent where entitlementId = ?", entitlementId)
  }

  /**
   * super is the interface's default addEntitlement; wrapping it in performInTransactionSuspending
   * makes whatever it writes commit together or roll back together.
   */
  public override suspend fun addEntitlement(entitlement: Entitlement): Unit = performInTransactionSuspending(__db) {
    super.addEntitlement(entitlement)
  }

  public override suspend fun deleteContent(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "DELETE from entitlementContent where entitlementId = ?", id)
  }

  /**
   * Builds one placeholder per kept id and binds the ids in the same order: for ["a", "b"] the
   * condition reads NOT IN (?,?) with a at 1 and b at 2, and every other content row is deleted.
   */
  public override suspend fun deleteContentsNotIn(keepContentWithIds: ArrayList<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from entitlementContent where entitlementID NOT IN (" + keepContentWithIds.joinToString(",") { "?" } + ")"
    // The spread hands the list to execute's vararg in placeholder order.
    execute(_connection, _sql, *keepContentWithIds.toTypedArray())
  }

  /**
   * Same transaction wrapping as addEntitlement, around the interface's default deleteEntitlement.
   */
  public override suspend fun deleteEntitlement(id: String): Unit = performInTransactionSuspending(__db) {
    super.deleteEntitlement(id)
  }

  /**
   * Same transaction wrapping around the interface's default submit, so its steps for all metas
   * commit or roll back together.
   */
  public override suspend fun submit(metas: List<EntitlementMeta>): Unit = performInTransactionSuspending(__db) {
    super.submit(metas)
  }
}
