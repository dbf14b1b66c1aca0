/*
 * Carries out the PushDao operations on PushDatabase's tables connection_abo, interval_abo, journey_abo, region_abo and
 * push_event (the schema PushDatabase_Impl creates) with prepared SQLite statements. Connections, journeys, locations,
 * request parameters and dates cross the storage boundary through talnolor.Converters, the status, weekdays and id
 * lists through talnolor.AboConverters. Every statement is closed in a finally block; every value is bound as a
 * parameter.
 */
package de.talnolor.`data`.push

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.`data`.ConnectionPushAbo
import de.talnolor.`data`.IntervalPushAbo
import de.talnolor.`data`.JourneyPushAbo
import de.talnolor.`data`.MyCalendar
import de.talnolor.`data`.PushAbo
import de.talnolor.`data`.PushEvent
import de.talnolor.`data`.RegionPushAbo
import de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams
import kotlinx.coroutines.flow.Flow
import talnolor.AboConverters
import talnolor.Converters

/**
 * Built on a RoomDatabase, it creates its five insert adapters once in init and reuses them. Reads
 * run through Room's performBlocking or performSuspending read-only, writes inside a transaction,
 * and each observe method wraps its query in createFlow over the tables it names, so the query
 * runs again when one of them changes.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class PushDao_Impl(
  __db: RoomDatabase,
) : PushDao {
  /**
   * The database every call runs on; each method gets a connection from it through Room's perform
   * helpers or createFlow instead of holding one.
   */
  private val __db: RoomDatabase

  /**
   * One adapter per abo table, each with its fixed SQL and a bind function whose placeholder
   * numbers must follow the column order of that SQL.
   */
  private val __insertAdapterOfConnectionPushAbo: EntityInsertAdapter<ConnectionPushAbo>

  private val __insertAdapterOfIntervalPushAbo: EntityInsertAdapter<IntervalPushAbo>

  private val __insertAdapterOfJourneyPushAbo: EntityInsertAdapter<JourneyPushAbo>

  private val __insertAdapterOfRegionPushAbo: EntityInsertAdapter<RegionPushAbo>

  /**
   * Push events use their own adapter, whose conflict rule aborts instead of replacing.
   */
  private val __insertAdapterOfPushEvent: EntityInsertAdapter<PushEvent>

  init {
    this.__db = __db
    this.__insertAdapterOfConnectionPushAbo = object : EntityInsertAdapter<ConnectionPushAbo>() {
      // INSERT OR REPLACE makes a write that conflicts with a stored row under a unique or primary
      // key overwrite that row, so saving an edited abo needs no separate update.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `connection_abo` (`connection`,`reqParams`,`id`,`checksum`,`checksumAnyDay`,`isNavigationAbo`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders 1 to 6 take the connection-specific columns; bindAboFields then fills 7 to
      // 17, the eleven shared columns, matching the 17 question marks.
      protected override fun bind(statement: SQLiteStatement, entity: ConnectionPushAbo) {
        // The connection and its request parameters are stored as the text Converters makes of
        // them; a null result binds SQL NULL.
        bindTextOrNull(statement, 1, Converters.connectionToString(entity.connection))
        bindTextOrNull(statement, 2, Converters.connectionRequestParamsToString(entity.reqParams))
        statement.bindText(3, entity.id)
        bindTextOrNull(statement, 4, entity.checksum)
        bindTextOrNull(statement, 5, entity.checksumAnyDay)
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as nonzero.
        statement.bindLong(6, if (entity.isNavigationAbo) 1L else 0L)
        bindAboFields(statement, 7, entity)
      }
    }
    this.__insertAdapterOfIntervalPushAbo = object : EntityInsertAdapter<IntervalPushAbo>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `interval_abo` (`reqParams`,`id`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Only reqParams and id precede the shared columns here, so those start at placeholder 3 and
      // end at 13.
      protected override fun bind(statement: SQLiteStatement, entity: IntervalPushAbo) {
        bindTextOrNull(statement, 1, Converters.connectionRequestParamsToString(entity.reqParams))
        statement.bindText(2, entity.id)
        bindAboFields(statement, 3, entity)
      }
    }
    this.__insertAdapterOfJourneyPushAbo = object : EntityInsertAdapter<JourneyPushAbo>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `journey_abo` (`journey`,`id`,`journeyDepartureLocation`,`journeyArrivalLocation`,`journeyDepartureTime`,`journeyArrivalTime`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Departure and arrival times are stored as the Long timestamps Converters makes from
      // MyCalendar, NULL when it gives none; the shared columns follow from 7 to 17.
      protected override fun bind(statement: SQLiteStatement, entity: JourneyPushAbo) {
        bindTextOrNull(statement, 1, Converters.journeyToString(entity.journey))
        statement.bindText(2, entity.id)
        bindTextOrNull(statement, 3, Converters.locationToString(entity.journeyDepartureLocation))
        bindTextOrNull(statement, 4, Converters.locationToString(entity.journeyArrivalLocation))
        bindLongOrNull(statement, 5, Converters.myCalendarToTimestamp(entity.journeyDepartureTime))
        bindLongOrNull(statement, 6, Converters.myCalendarToTimestamp(entity.journeyArrivalTime))
        bindAboFields(statement, 7, entity)
      }
    }
    this.__insertAdapterOfRegionPushAbo = object : EntityInsertAdapter<RegionPushAbo>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `region_abo` (`regionId`,`id`,`regionName`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The region id is bound as an integer; the shared columns follow from placeholder 4 to 14.
      protected override fun bind(statement: SQLiteStatement, entity: RegionPushAbo) {
        statement.bindLong(1, entity.regionId.toLong())
        statement.bindText(2, entity.id)
        bindTextOrNull(statement, 3, entity.regionName)
        bindAboFields(statement, 4, entity)
      }
    }
    // Events are only appended: a conflict aborts the statement and throws instead of overwriting
    // an earlier event.
    this.__insertAdapterOfPushEvent = object : EntityInsertAdapter<PushEvent>() {
      // An id of 0 is inserted as NULL, so SQLite assigns the next autoincrement id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `push_event` (`aboId`,`received`,`message`,`id`,`timestamp`) VALUES (?,?,?,nullif(?, 0),?)"

      // The received time is stored as its timeMillis value, the optional timestamp through
      // Converters; placeholder 4 takes the id as given and the SQL's nullif handles 0.
      protected override fun bind(statement: SQLiteStatement, entity: PushEvent) {
        statement.bindText(1, entity.aboId)
        statement.bindLong(2, entity.received.timeMillis)
        statement.bindText(3, entity.message)
        statement.bindLong(4, entity.id.toLong())
        bindLongOrNull(statement, 5, Converters.myCalendarToTimestamp(entity.timestamp))
      }
    }
  }

  // The columns every abo table ends with, from `status` to `notifyInitialDelay`, starting at placeholder [first].
  private fun bindAboFields(statement: SQLiteStatement, first: Int, entity: PushAbo) {
    // Offsets 0 to 10 map onto the eleven shared columns in the order the four INSERT statements
    // list them, so changing that order in one SQL string needs the same change here. Example: for
    // a region abo first is 4, so noSound lands on 4 + 6 = 10.
    bindTextOrNull(statement, first, AboConverters.statusToString(entity.status))
    // Weekdays and the string lists go through AboConverters, so the stored text is whatever form
    // those converters write, and the IS and LIKE comparisons in the queries below match against
    // that text.
    bindTextOrNull(statement, first + 1, AboConverters.weekdaysToString(entity.selectedWeekdays))
    bindTextOrNull(statement, first + 2, entity.partDescription)
    bindTextOrNull(statement, first + 3, AboConverters.stringListToString(entity.monitorFlags))
    bindLongOrNull(statement, first + 4, Converters.myCalendarToTimestamp(entity.endDate))
    bindTextOrNull(statement, first + 5, AboConverters.stringListToString(entity.subscribedChannelIds))
    statement.bindLong(first + 6, if (entity.noSound) 1L else 0L)
    bindLongOrNull(statement, first + 7, Converters.myCalendarToTimestamp(entity.pauseLimit))
    // The three notify settings are Ints widened to Long for binding and narrowed back with toInt
    // on reading.
    statement.bindLong(first + 8, entity.notifyDepartureWithoutRTMin.toLong())
    statement.bindLong(first + 9, entity.notifyLeadTime.toLong())
    statement.bindLong(first + 10, entity.notifyInitialDelay.toLong())
  }

  /**
   * Binds NULL for a missing value, since bindText takes only non-null text.
   */
  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindText(index, value)
    }
  }

  /**
   * The same for numbers, so an absent timestamp stays NULL instead of becoming 0.
   */
  private fun bindLongOrNull(statement: SQLiteStatement, index: Int, value: Long?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindLong(index, value)
    }
  }

  /**
   * Checks isNull first so a NULL column comes back as Kotlin null; getLong alone would read NULL
   * as 0.
   */
  private fun textOrNull(statement: SQLiteStatement, index: Int): String? = if (statement.isNull(index)) null else statement.getText(index)

  private fun longOrNull(statement: SQLiteStatement, index: Int): Long? = if (statement.isNull(index)) null else statement.getLong(index)

  // Reads the shared abo columns of the current row into [abo].
  private fun readAboFields(_stmt: SQLiteStatement, abo: PushAbo) {
    // Columns are found by name with getColumnIndexOrThrow, so the SELECT * queries work whatever
    // the table's column order, and a missing column throws instead of reading the wrong one. The
    // id is read with getText directly, while the other shared columns may be NULL.
    abo.id = _stmt.getText(getColumnIndexOrThrow(_stmt, "id"))
    // Status and weekdays go back through the same AboConverters that bindAboFields used, so a
    // value round-trips only if those converters agree in both directions.
    abo.status = AboConverters.statusFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "status")))
    abo.selectedWeekdays = AboConverters.weekdaysFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "selectedWeekdays")))
    abo.partDescription = textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "partDescription"))
    val _monitorFlags: String? = textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "monitorFlags"))
    // A NULL monitorFlags stays null without calling the converter, while subscribedChannelIds
    // below hands a NULL on to stringListFromString.
    abo.monitorFlags = if (_monitorFlags == null) null else AboConverters.stringListFromString(_monitorFlags)
    abo.endDate = Converters.myCalendarFromTimestamp(longOrNull(_stmt, getColumnIndexOrThrow(_stmt, "endDate")))
    abo.subscribedChannelIds = AboConverters.stringListFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "subscribedChannelIds")))
    // Any nonzero stored number reads as true, not just 1.
    abo.noSound = _stmt.getLong(getColumnIndexOrThrow(_stmt, "noSound")) != 0L
    abo.pauseLimit = Converters.myCalendarFromTimestamp(longOrNull(_stmt, getColumnIndexOrThrow(_stmt, "pauseLimit")))
    // toInt keeps only the low 32 bits; the values were written from Ints, so they fit.
    abo.notifyDepartureWithoutRTMin = _stmt.getLong(getColumnIndexOrThrow(_stmt, "notifyDepartureWithoutRTMin")).toInt()
    abo.notifyLeadTime = _stmt.getLong(getColumnIndexOrThrow(_stmt, "notifyLeadTime")).toInt()
    abo.notifyInitialDelay = _stmt.getLong(getColumnIndexOrThrow(_stmt, "notifyInitialDelay")).toInt()
  }

  /**
   * Builds the abo from its two required columns, then overlays the shared and the
   * connection-specific columns; readAboFields runs after the constructor, so it overwrites
   * whatever the constructor put in those fields.
   */
  private fun readConnectionAbo(_stmt: SQLiteStatement): ConnectionPushAbo {
    // A NULL connection, or one the converter returns null for, throws IllegalStateException
    // through error(), which ends the whole query instead of skipping the row.
    val _connection = Converters.connectionFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "connection")))
      ?: error("Expected NON-NULL 'de.talnolor.data.Connection', but it was NULL.")
    val _reqParams = Converters.connectionRequestParamsFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "reqParams")))
      ?: error("Expected NON-NULL 'de.talnolor.data.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
    val _item = ConnectionPushAbo(_connection, _reqParams)
    readAboFields(_stmt, _item)
    // A NULL checksum keeps the one the abo takes from its connection.
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "checksum"))?.let { _item.checksum = it }
    // The day-independent checksum is restored the same way, only when the column holds text.
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "checksumAnyDay"))?.let { _item.checksumAnyDay = it }
    _item.isNavigationAbo = _stmt.getLong(getColumnIndexOrThrow(_stmt, "isNavigationAbo")) != 0L
    return _item
  }

  /**
   * Interval abos need only their request parameters to be built; missing ones throw as in
   * readConnectionAbo.
   */
  private fun readIntervalAbo(_stmt: SQLiteStatement): IntervalPushAbo {
    val _reqParams = Converters.connectionRequestParamsFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "reqParams")))
      ?: error("Expected NON-NULL 'de.talnolor.data.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
    val _item = IntervalPushAbo(_reqParams)
    readAboFields(_stmt, _item)
    return _item
  }

  /**
   * The journey is required; the departure and arrival fields are read after the shared ones and
   * may come back null.
   */
  private fun readJourneyAbo(_stmt: SQLiteStatement): JourneyPushAbo {
    val _journey = Converters.journeyFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "journey")))
      ?: error("Expected NON-NULL 'de.talnolor.data.Journey', but it was NULL.")
    val _item = JourneyPushAbo(_journey)
    readAboFields(_stmt, _item)
    _item.journeyDepartureLocation = Converters.locationFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "journeyDepartureLocation")))
    _item.journeyArrivalLocation = Converters.locationFromString(textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "journeyArrivalLocation")))
    _item.journeyDepartureTime = Converters.myCalendarFromTimestamp(longOrNull(_stmt, getColumnIndexOrThrow(_stmt, "journeyDepartureTime")))
    _item.journeyArrivalTime = Converters.myCalendarFromTimestamp(longOrNull(_stmt, getColumnIndexOrThrow(_stmt, "journeyArrivalTime")))
    return _item
  }

  /**
   * regionId is read as a Long and narrowed to Int, the inverse of the toLong in the region
   * adapter's bind.
   */
  private fun readRegionAbo(_stmt: SQLiteStatement): RegionPushAbo {
    val _item = RegionPushAbo(_stmt.getLong(getColumnIndexOrThrow(_stmt, "regionId")).toInt())
    readAboFields(_stmt, _item)
    _item.regionName = textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "regionName"))
    return _item
  }

  // Runs [sql] with the text [args] bound in order and maps every row with [read].
  private fun <T> queryList(_connection: SQLiteConnection, sql: String, args: Array<out String?>, read: (SQLiteStatement) -> T): MutableList<T> {
    // Prepared per call and closed in finally, so a throwing reader still releases the statement.
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      // SQLite numbers parameters from 1, hence _index + 1; every argument is bound as text or
      // NULL, so this helper serves only text parameters.
      for ((_index, _arg) in args.withIndex()) {
        bindTextOrNull(_stmt, _index + 1, _arg)
      }
      val _result: MutableList<T> = mutableListOf()
      // step returns true while a row is ready; the reader sees the statement positioned on that
      // row and reads only its columns.
      while (_stmt.step()) {
        _result.add(read(_stmt))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  // Runs a statement whose first column is a single number (EXISTS, COUNT); no row reads as 0.
  private fun queryLong(_connection: SQLiteConnection, sql: String, vararg args: String?): Long {
    // Only the first row's first column is read; EXISTS and COUNT always yield one row, so the 0
    // fallback covers a NULL or rowless result.
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      for ((_index, _arg) in args.withIndex()) {
        bindTextOrNull(_stmt, _index + 1, _arg)
      }
      return if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else 0L
    } finally {
      _stmt.close()
    }
  }

  // Runs an UPDATE or DELETE with the given parameters and returns the number of changed rows.
  private fun execute(_connection: SQLiteConnection, sql: String, vararg args: Any?): Int {
    // Each argument's type picks the binding: null binds NULL, a Long an integer, and any other
    // value its toString text, so callers pass Longs for integer columns, as deletePushEvent and
    // pauseAbo do.
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      for ((_index, _arg) in args.withIndex()) {
        when (_arg) {
          null -> _stmt.bindNull(_index + 1)
          is Long -> _stmt.bindLong(_index + 1, _arg)
          else -> _stmt.bindText(_index + 1, _arg.toString())
        }
      }
      // A single step runs an UPDATE or DELETE to completion; its boolean result is ignored
      // because such statements return no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
    // Read on the same connection after closing, it is SQLite's count of rows changed by the
    // statement just run, through Room's getTotalChangedRows.
    return getTotalChangedRows(_connection)
  }

  /**
   * Picks the adapter by the abo's runtime type, so a mixed list can be written in one pass; any
   * other PushAbo subtype throws IllegalArgumentException, and inside the transaction of insertAll
   * or replaceAllAbos that exception rolls back the whole batch.
   */
  private fun insertAbo(_connection: SQLiteConnection, abo: PushAbo) {
    when (abo) {
      is ConnectionPushAbo -> __insertAdapterOfConnectionPushAbo.insert(_connection, abo)
      is IntervalPushAbo -> __insertAdapterOfIntervalPushAbo.insert(_connection, abo)
      is JourneyPushAbo -> __insertAdapterOfJourneyPushAbo.insert(_connection, abo)
      is RegionPushAbo -> __insertAdapterOfRegionPushAbo.insert(_connection, abo)
      else -> throw IllegalArgumentException("Unsupported PushAbo type")
    }
  }

  /**
   * Deletes the id from all four abo tables and sums the changes, so the caller need not know the
   * abo's kind. Example: an id stored once, only in journey_abo, gives 0 + 0 + 1 + 0 = 1. The
   * table names come from the fixed ABO_TABLES list.
   */
  private fun deleteAboRows(_connection: SQLiteConnection, id: String): Int =
    ABO_TABLES.sumOf { execute(_connection, "DELETE FROM $it WHERE id = ?", id) }

  /**
   * The id wrapped in % wildcards, so LIKE matches it anywhere in the stored text of a channel
   * list.
   */
  private fun likeChannel(channelId: String): String = "%$channelId%"

  /**
   * Insert methods run in a write transaction through performSuspending (not read-only, in a
   * transaction) and return once the row is stored.
   */
  public override suspend fun insertRegionAbo(abo: RegionPushAbo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRegionPushAbo.insert(_connection, abo)
  }

  public override suspend fun insertJourneyAbo(abo: JourneyPushAbo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfJourneyPushAbo.insert(_connection, abo)
  }

  public override suspend fun insertIntervalAbo(abo: IntervalPushAbo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfIntervalPushAbo.insert(_connection, abo)
  }

  public override suspend fun insertConnectionAbo(abo: ConnectionPushAbo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfConnectionPushAbo.insert(_connection, abo)
  }

  /**
   * One transaction covers the whole list, and the inserts follow its order, so when two abos
   * collide under REPLACE the later one is kept.
   */
  public override suspend fun insertAll(abos: ArrayList<PushAbo>): Unit = performSuspending(__db, false, true) { _connection ->
    for (abo in abos) {
      insertAbo(_connection, abo)
    }
  }

  /**
   * Emits the region abos ordered by id, and again whenever Room reports region_abo changed; each
   * emission holds newly read objects.
   */
  public override fun observeRegionAbos(): Flow<List<RegionPushAbo>> = createFlow(__db, false, arrayOf("region_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM region_abo ORDER BY id", emptyArray(), ::readRegionAbo)
  }

  public override fun observeJourneyAbos(): Flow<List<JourneyPushAbo>> = createFlow(__db, false, arrayOf("journey_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM journey_abo ORDER BY id", emptyArray(), ::readJourneyAbo)
  }

  public override fun observeIntervalAbos(): Flow<List<IntervalPushAbo>> = createFlow(__db, false, arrayOf("interval_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM interval_abo ORDER BY id", emptyArray(), ::readIntervalAbo)
  }

  public override fun observeConnectionAbos(): Flow<List<ConnectionPushAbo>> = createFlow(__db, false, arrayOf("connection_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM connection_abo ORDER BY id", emptyArray(), ::readConnectionAbo)
  }

  /**
   * Lists only connection abos with at least one push event; because push_event is among the
   * observed tables, a new or deleted event also refreshes the list. IS compares NULL-safely, so
   * an event whose aboId is NULL matches no abo with an id. Without ORDER BY the row order is left
   * to SQLite.
   */
  public override fun observeConnectionAbosWithEvents(): Flow<List<ConnectionPushAbo>> = createFlow(__db, false, arrayOf("connection_abo", "push_event")) { _connection ->
    queryList(_connection, "SELECT * FROM connection_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS connection_abo.id))", emptyArray(), ::readConnectionAbo)
  }

  /**
   * The same event filter for interval abos, refreshed on changes to interval_abo or push_event.
   */
  public override fun observeIntervalAbosWithEvents(): Flow<List<IntervalPushAbo>> = createFlow(__db, false, arrayOf("interval_abo", "push_event")) { _connection ->
    queryList(_connection, "SELECT * FROM interval_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS interval_abo.id))", emptyArray(), ::readIntervalAbo)
  }

  public override fun observeJourneyAbosWithEvents(): Flow<List<JourneyPushAbo>> = createFlow(__db, false, arrayOf("journey_abo", "push_event")) { _connection ->
    queryList(_connection, "SELECT * FROM journey_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS journey_abo.id))", emptyArray(), ::readJourneyAbo)
  }

  public override fun observeRegionAbosWithEvents(): Flow<List<RegionPushAbo>> = createFlow(__db, false, arrayOf("region_abo", "push_event")) { _connection ->
    queryList(_connection, "SELECT * FROM region_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS region_abo.id))", emptyArray(), ::readRegionAbo)
  }

  /**
   * True when another connection abo than [id] watches the same connection: same checksum on the same weekdays
   * ([type]), or the same day-independent checksum ([subscriberId]) on the same weekdays other than none.
   */
  public override fun isAboMatching(id: String, channelId: String, subscriberId: String, type: String): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS (SELECT id FROM connection_abo WHERE id IS NOT ? AND ((checksum IS ? AND selectedWeekdays IS ?) OR (checksumAnyDay IS ? AND selectedWeekdays IS NOT '0000000' AND selectedWeekdays IS ?)) LIMIT 1)", id, channelId, type, subscriberId, type) != 0L
  }

  /**
   * Replaces the channel list of the abo with this id in connection_abo only; the list goes
   * through AboConverters as in bindAboFields, and the changed-row count execute returns is
   * dropped.
   */
  public override suspend fun updateConnectionAboChannels(id: String, channelIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "UPDATE connection_abo SET subscribedChannelIds = ? WHERE id is ?", AboConverters.stringListToString(channelIds), id)
  }

  public override suspend fun updateIntervalAboChannels(id: String, channelIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "UPDATE interval_abo SET subscribedChannelIds = ? WHERE id is ?", AboConverters.stringListToString(channelIds), id)
  }

  public override suspend fun updateJourneyAboChannels(id: String, channelIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "UPDATE journey_abo SET subscribedChannelIds = ? WHERE id is ?", AboConverters.stringListToString(channelIds), id)
  }

  public override suspend fun updateRegionAboChannels(id: String, channelIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    execute(_connection, "UPDATE region_abo SET subscribedChannelIds = ? WHERE id is ?", AboConverters.stringListToString(channelIds), id)
  }

  /**
   * Collects abos of all four kinds whose channel list text contains the id, connections first,
   * then interval, journey and region abos; it runs read-only inside one transaction so the four
   * reads see the same database state.
   */
  public override fun getAbosForChannel(channelId: String): ArrayList<PushAbo> = performBlocking(__db, true, true) { _connection ->
    val _filter = arrayOf(likeChannel(channelId))
    // The one filter array is reused for all four queries.
    ArrayList<PushAbo>().apply {
      addAll(queryList(_connection, "SELECT * FROM connection_abo WHERE subscribedChannelIds LIKE ?", _filter, ::readConnectionAbo))
      addAll(queryList(_connection, "SELECT * FROM interval_abo WHERE subscribedChannelIds LIKE ?", _filter, ::readIntervalAbo))
      addAll(queryList(_connection, "SELECT * FROM journey_abo WHERE subscribedChannelIds LIKE ?", _filter, ::readJourneyAbo))
      addAll(queryList(_connection, "SELECT * FROM region_abo WHERE subscribedChannelIds LIKE ?", _filter, ::readRegionAbo))
    }
  }

  /**
   * The suspending, single-table form of the same channel filter.
   */
  public override suspend fun getConnectionAbosByChannel(channelId: String): List<ConnectionPushAbo> = performSuspending(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM connection_abo WHERE subscribedChannelIds LIKE ?", arrayOf(likeChannel(channelId)), ::readConnectionAbo)
  }

  public override suspend fun getIntervalAbosByChannel(channelId: String): List<IntervalPushAbo> = performSuspending(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM interval_abo WHERE subscribedChannelIds LIKE ?", arrayOf(likeChannel(channelId)), ::readIntervalAbo)
  }

  public override suspend fun getJourneyAbosByChannel(channelId: String): List<JourneyPushAbo> = performSuspending(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM journey_abo WHERE subscribedChannelIds LIKE ?", arrayOf(likeChannel(channelId)), ::readJourneyAbo)
  }

  public override suspend fun getRegionAbosByChannel(channelId: String): List<RegionPushAbo> = performSuspending(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM region_abo WHERE subscribedChannelIds LIKE ?", arrayOf(likeChannel(channelId)), ::readRegionAbo)
  }

  // The abos of one push service: those whose subscribed channel ids hold [serviceId].
  public override suspend fun getAllAbosWithServiceId(serviceId: String): List<PushAbo> = getAllAbosWithChannel(serviceId)

  /**
   * No WHERE clause: every connection abo gets the same channel list, replacing what each had.
   */
  public override fun setChannelsOfConnectionAbos(channelIds: List<String>): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE connection_abo SET subscribedChannelIds = ?", AboConverters.stringListToString(channelIds))
    Unit
  }

  public override fun setChannelsOfIntervalAbos(channelIds: List<String>): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE interval_abo SET subscribedChannelIds = ?", AboConverters.stringListToString(channelIds))
    Unit
  }

  public override fun setChannelsOfJourneyAbos(channelIds: List<String>): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE journey_abo SET subscribedChannelIds = ?", AboConverters.stringListToString(channelIds))
    Unit
  }

  public override fun setChannelsOfRegionAbos(channelIds: List<String>): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE region_abo SET subscribedChannelIds = ?", AboConverters.stringListToString(channelIds))
    Unit
  }

  /**
   * Looks up by id with IS; LIMIT 1 and firstOrNull give the abo, or null when no row has that id.
   */
  public override fun getConnectionAbo(id: String): ConnectionPushAbo? = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM connection_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readConnectionAbo).firstOrNull()
  }

  /**
   * The connection abo for the same connection: same checksum on no fixed weekdays, or the same day-independent
   * checksum ([channelId]) on weekdays matching the LIKE mask [subscriberId].
   */
  public override fun findConnectionAbo(id: String, channelId: String, subscriberId: String): ConnectionPushAbo? = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM connection_abo WHERE (checksum IS ? AND selectedWeekdays IS '0000000') OR (checksumAnyDay IS ? AND selectedWeekdays LIKE ?) LIMIT 1", arrayOf(id, channelId, subscriberId), ::readConnectionAbo).firstOrNull()
  }

  /**
   * Emits null once the abo is gone, and runs again on every change to connection_abo, even
   * changes to other rows.
   */
  public override fun observeConnectionAbo(id: String): Flow<ConnectionPushAbo?> = createFlow(__db, false, arrayOf("connection_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM connection_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readConnectionAbo).firstOrNull()
  }

  /**
   * The SELECT names its columns so the reader can use fixed positions 0 to 4; the most recently
   * received event comes first. The constructor takes aboId, received and message, and id and
   * timestamp are set afterwards.
   */
  public override fun observeEvents(aboId: String): Flow<List<PushEvent>> = createFlow(__db, false, arrayOf("push_event")) { _connection ->
    queryList(_connection, "SELECT aboId, received, message, id, timestamp FROM push_event WHERE aboId IS ? ORDER BY received DESC", arrayOf(aboId)) { _stmt ->
      PushEvent(_stmt.getText(0), MyCalendar(_stmt.getLong(1)), _stmt.getText(2)).apply {
        // The id SQLite assigned, narrowed to Int as PushEvent holds it; a NULL timestamp stays
        // null through longOrNull.
        id = _stmt.getLong(3).toInt()
        timestamp = Converters.myCalendarFromTimestamp(longOrNull(_stmt, 4))
      }
    }
  }

  public override fun getRegionAbo(id: String): RegionPushAbo? = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM region_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readRegionAbo).firstOrNull()
  }

  public override fun observeRegionAbo(id: String): Flow<RegionPushAbo?> = createFlow(__db, false, arrayOf("region_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM region_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readRegionAbo).firstOrNull()
  }

  public override fun getIntervalAbo(id: String): IntervalPushAbo? = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM interval_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readIntervalAbo).firstOrNull()
  }

  public override fun observeIntervalAbo(id: String): Flow<IntervalPushAbo?> = createFlow(__db, false, arrayOf("interval_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM interval_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readIntervalAbo).firstOrNull()
  }

  public override fun getJourneyAbo(id: String): JourneyPushAbo? = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM journey_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readJourneyAbo).firstOrNull()
  }

  public override fun observeJourneyAbo(id: String): Flow<JourneyPushAbo?> = createFlow(__db, false, arrayOf("journey_abo")) { _connection ->
    queryList(_connection, "SELECT * FROM journey_abo WHERE id IS ? LIMIT 1", arrayOf(id), ::readJourneyAbo).firstOrNull()
  }

  /**
   * COUNT always yields a row, so an id without rows gives 0, not an error.
   */
  public override fun countIntervalAbos(id: String): Int = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT COUNT(*) FROM interval_abo WHERE id IS ?", id).toInt()
  }

  public override fun countConnectionAbos(id: String): Int = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT COUNT(*) FROM connection_abo WHERE id IS ?", id).toInt()
  }

  public override fun countRegionAbos(id: String): Int = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT COUNT(*) FROM region_abo WHERE id IS ?", id).toInt()
  }

  /**
   * The request parameters of every other interval abo ([channelId] is the abo left out) on the same weekdays
   * ([subscriberId]).
   */
  public override fun getAboIdsBySubscriber(channelId: String, subscriberId: String): ArrayList<TalnolorConnectionRequestParams> = performBlocking(__db, true, false) { _connection ->
    ArrayList(queryList(_connection, "SELECT reqParams FROM interval_abo WHERE id IS NOT ? AND selectedWeekdays IS ?", arrayOf(channelId, subscriberId)) { _stmt ->
      Converters.connectionRequestParamsFromString(textOrNull(_stmt, 0))
    }.filterNotNull())
  }

  /**
   * Reads only the id column, so no converter runs and every row contributes its id, whatever its
   * other columns hold.
   */
  public override fun getAllRegionAboIds(): ArrayList<String> = performBlocking(__db, true, false) { _connection ->
    ArrayList(queryList(_connection, "SELECT id FROM region_abo", emptyArray()) { it.getText(0) })
  }

  public override fun getAllJourneyAboIds(): ArrayList<String> = performBlocking(__db, true, false) { _connection ->
    ArrayList(queryList(_connection, "SELECT id FROM journey_abo", emptyArray()) { it.getText(0) })
  }

  public override fun getAllIntervalAboIds(): ArrayList<String> = performBlocking(__db, true, false) { _connection ->
    ArrayList(queryList(_connection, "SELECT id FROM interval_abo", emptyArray()) { it.getText(0) })
  }

  public override fun getAllConnectionAboIds(): ArrayList<String> = performBlocking(__db, true, false) { _connection ->
    ArrayList(queryList(_connection, "SELECT id FROM connection_abo", emptyArray()) { it.getText(0) })
  }

  // Only the table that holds [id] changes.
  public override fun pauseAbo(id: String, until: MyCalendar?): Unit = performBlocking(__db, false, true) { _connection ->
    for (table in ABO_TABLES) {
      // The four UPDATEs run in the same transaction; the until time is bound as its Long
      // timestamp, or NULL when Converters gives none, and tables without the id change 0 rows.
      execute(_connection, "UPDATE $table SET pauseLimit = ? WHERE id IS ?", Converters.myCalendarToTimestamp(until), id)
    }
  }

  /**
   * Returns how many events of the abo were removed; the abo rows themselves stay.
   */
  public override fun deleteAboEvents(id: String): Int = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM push_event WHERE aboId = ?", id)
  }

  /**
   * Setting timestamp to received ends the condition hasAboEvents looks for (no timestamp, or one
   * before received), so the abo's events stop counting as unseen. A null aboId binds NULL, and IS
   * then matches the events whose aboId is NULL.
   */
  public override fun resetEventTimestamps(aboId: String?): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE push_event SET timestamp = received WHERE aboId IS ?", aboId)
    Unit
  }

  /**
   * The id arrives as text but is bound as a Long so it compares with the stored integer ids; text
   * that is not a number becomes -1, which no id SQLite assigns on insert matches.
   */
  public override fun deletePushEvent(id: String): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM push_event WHERE id = ?", id.toLongOrNull() ?: -1L)
    Unit
  }

  /**
   * Clears the event table only; the abo tables stay as they are.
   */
  public override fun deleteAllPushEvents(): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM push_event")
    Unit
  }

  /**
   * Empties the four abo tables in one transaction; push_event is not touched.
   */
  public override fun deleteAllAbos(): Unit = performBlocking(__db, false, true) { _connection ->
    for (table in ABO_TABLES) {
      execute(_connection, "DELETE FROM $table")
    }
  }

  public override fun deleteAllConnectionAbos(): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM connection_abo")
    Unit
  }

  public override fun deleteAllRegionAbos(): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM region_abo")
    Unit
  }

  public override fun deleteAllJourneyAbos(): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM journey_abo")
    Unit
  }

  public override fun deleteAllIntervalAbos(): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM interval_abo")
    Unit
  }

  /**
   * Removes the abo's row from whichever table holds it but keeps its push events;
   * removeAboFromAllTables deletes both.
   */
  public override fun deleteAboById(id: String): Unit = performBlocking(__db, false, true) { _connection ->
    deleteAboRows(_connection, id)
    Unit
  }

  // The abo rows and its push events.
  public override fun removeAboFromAllTables(id: String): Unit = performBlocking(__db, false, true) { _connection ->
    deleteAboRows(_connection, id)
    // Runs in the same transaction as the row deletes, so the abo and its events go together or
    // not at all.
    execute(_connection, "DELETE FROM push_event WHERE aboId = ?", id)
    Unit
  }

  /**
   * EXISTS yields 1 or 0, turned into a Boolean by comparing with 0.
   */
  public override fun hasConnectionAbo(id: String): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM connection_abo WHERE id IS ? LIMIT 1)", id) != 0L
  }

  public override fun hasRegionAbo(id: String): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM region_abo WHERE id IS ? LIMIT 1)", id) != 0L
  }

  public override fun hasIntervalAbo(id: String): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM interval_abo WHERE id IS ? LIMIT 1)", id) != 0L
  }

  public override fun hasJourneyAbo(id: String): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM journey_abo WHERE id IS ? LIMIT 1)", id) != 0L
  }

  /**
   * True when a connection abo watches this connection: same checksum ([id]) on no fixed weekdays, or the same
   * day-independent checksum ([channelId]) on weekdays matching the LIKE mask [subscriberId].
   */
  public override fun isAboSubscribed(id: String, channelId: String, subscriberId: String): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM connection_abo WHERE (checksum IS ? AND selectedWeekdays IS '0000000') OR (checksumAnyDay IS ? AND selectedWeekdays LIKE ?) LIMIT 1)", id, channelId, subscriberId) != 0L
  }

  /**
   * True when the table holds any row at all; LIMIT 1 inside EXISTS stops at the first one.
   */
  public override fun hasRegionAbos(): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM region_abo LIMIT 1)") != 0L
  }

  public override fun hasJourneyAbos(): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM journey_abo LIMIT 1)") != 0L
  }

  public override fun hasConnectionAbos(): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM connection_abo LIMIT 1)") != 0L
  }

  public override fun hasIntervalAbos(): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM interval_abo LIMIT 1)") != 0L
  }

  /**
   * Deletes each listed abo by its id across all tables in one transaction; their push events
   * remain.
   */
  public override suspend fun deleteAbos(abos: List<PushAbo>): Unit = performSuspending(__db, false, true) { _connection ->
    for (abo in abos) {
      deleteAboRows(_connection, abo.id)
    }
  }

  /**
   * Deletes every abo row before inserting, all in one transaction, so other readers never see the
   * tables half replaced and a failing insert brings the old rows back.
   */
  public override fun replaceAllAbos(abos: ArrayList<PushAbo>): Unit = performBlocking(__db, false, true) { _connection ->
    for (table in ABO_TABLES) {
      execute(_connection, "DELETE FROM $table")
    }
    for (abo in abos) {
      insertAbo(_connection, abo)
    }
  }

  /**
   * Any push event at all, seen or not; hasAboEvents asks only for unseen ones.
   */
  public override fun hasPushEvents(): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS(SELECT id FROM push_event LIMIT 1)") != 0L
  }

  // True when a push event has not been seen since it was received (no timestamp, or one before its arrival).
  public override fun hasAboEvents(): Boolean = performBlocking(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT EXISTS (SELECT id FROM push_event WHERE timestamp IS null OR timestamp < received LIMIT 1)") != 0L
  }

  /**
   * MAX over the abo's events; with no events the aggregate still returns one row holding NULL,
   * which goes to the converter as null. Events with a NULL timestamp are skipped by MAX.
   */
  public override suspend fun getLatestEventTimestamp(aboId: String): MyCalendar? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT MAX(timestamp) FROM push_event WHERE aboId IS ?")
    try {
      _stmt.bindText(1, aboId)
      Converters.myCalendarFromTimestamp(if (_stmt.step()) longOrNull(_stmt, 0) else null)
    } finally {
      _stmt.close()
    }
  }

  /**
   * One placeholder per id, e.g. three ids give IN (?,?,?), and execute binds the ids as text in
   * the same order. An empty list gives IN (), which SQLite accepts and which deletes nothing.
   */
  public override suspend fun deleteEventsOfAbos(aboIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM push_event WHERE aboId IN (" + aboIds.joinToString(",") { "?" } + ")"
    execute(_connection, _sql, *aboIds.toTypedArray())
    Unit
  }

  /**
   * The adapter's list form inserts the events one after another in this transaction; an id of 0
   * gets a new one from SQLite, and a conflict aborts and rolls back the whole list.
   */
  public override suspend fun insertEvents(events: List<PushEvent>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPushEvent.insert(_connection, events)
  }

  public companion object {
    /**
     * The four abo tables in a fixed order, used by the delete, pause and replace loops and placed
     * into their SQL; a new abo table has to be added here and to insertAbo.
     */
    private val ABO_TABLES: List<String> = listOf("connection_abo", "interval_abo", "journey_abo", "region_abo")
  }
}
