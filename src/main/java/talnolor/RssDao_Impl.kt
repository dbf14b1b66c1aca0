/*
 * Carries out the RssDao operations on RssDatabase's tables item, channel and event (the schema RssDatabase_Impl
 * creates) with prepared SQLite statements. The images are stored embedded in their channel and item rows (columns
 * image_url, image_externalUrl, image_data), booleans as 0/1. Every statement is closed in a finally block; every value
 * is bound as a parameter.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.`data`.rss.RssChannel
import de.talnolor.`data`.rss.RssEvent
import de.talnolor.`data`.rss.RssImage
import de.talnolor.`data`.rss.RssItem
import kotlinx.coroutines.flow.Flow

/**
 * Implements RssDao on the RoomDatabase it is given. Writes go through the three insert adapters.
 * Reads and plain updates prepare their SQL on the connection that Room's performBlocking,
 * createFlow or createLiveData hands to the block.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class RssDao_Impl(
  __db: RoomDatabase,
) : RssDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRssChannel: EntityInsertAdapter<RssChannel>

  private val __insertAdapterOfRssItem: EntityInsertAdapter<RssItem>

  private val __insertAdapterOfRssEvent: EntityInsertAdapter<RssEvent>

  /**
   * Each adapter's createQuery lists the columns in the same order as its bind indexes, so a
   * column added to one must be added to the other at the matching position.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfRssChannel = object : EntityInsertAdapter<RssChannel>() {
      // INSERT OR REPLACE means that storing a channel whose row conflicts with an existing one,
      // such as one with the same id, replaces that row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `channel` (`id`,`name`,`url`,`link`,`subscribable`,`automaticDisplay`,`description`,`publishDate`,`listPosition`,`pushId`,`hasSubscribed`,`image_url`,`image_externalUrl`,`image_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RssChannel) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.url)
        bindTextOrNull(statement, 4, entity.link)
        statement.bindLong(5, if (entity.subscribable) 1L else 0L)
        statement.bindLong(6, if (entity.automaticDisplay) 1L else 0L)
        bindTextOrNull(statement, 7, entity.description)
        statement.bindLong(8, entity.publishDate)
        statement.bindLong(9, entity.listPosition.toLong())
        statement.bindText(10, entity.pushId)
        statement.bindLong(11, if (entity.hasSubscribed) 1L else 0L)
        // The icon fills the last three placeholders, 12 to 14 (image_url, image_externalUrl,
        // image_data). That is why the query ends with fourteen question marks.
        bindImage(statement, 12, entity.icon)
      }
    }
    this.__insertAdapterOfRssItem = object : EntityInsertAdapter<RssItem>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `item` (`id`,`channelId`,`title`,`link`,`description`,`publishDate`,`category`,`readDate`,`image_url`,`image_externalUrl`,`image_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RssItem) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.channelId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.link)
        statement.bindText(5, entity.description)
        statement.bindLong(6, entity.publishDate)
        statement.bindText(7, entity.category)
        bindLongOrNull(statement, 8, entity.readDate)
        bindImage(statement, 9, entity.image)
      }
    }
    this.__insertAdapterOfRssEvent = object : EntityInsertAdapter<RssEvent>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `event` (`id`,`message`,`receivedDate`,`relevantDate`,`visitDate`,`pushId`,`channelId`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RssEvent) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.message)
        // A missing receivedDate is stored as 0, not NULL.
        statement.bindLong(3, entity.receivedDate?.timeMillis ?: 0L)
        // The relevant date falls back to the received date, then to 0. For example, relevantDate
        // null with receivedDate 1000 ms stores 1000 in both columns 3 and 4.
        statement.bindLong(4, (entity.relevantDate ?: entity.receivedDate)?.timeMillis ?: 0L)
        bindLongOrNull(statement, 5, entity.visitDate)
        statement.bindText(6, entity.pushId)
        statement.bindText(7, entity.channelId)
      }
    }
  }

  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  private fun bindLongOrNull(statement: SQLiteStatement, index: Int, value: Long?) {
    if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
  }

  /**
   * Binds an image to three consecutive parameters: first, first + 1 and first + 2. A null image
   * binds three NULLs, which readImage turns back into a null image.
   */
  private fun bindImage(statement: SQLiteStatement, first: Int, image: RssImage?) {
    bindTextOrNull(statement, first, image?.url)
    bindTextOrNull(statement, first + 1, image?.externalUrl)
    val _data: ByteArray? = image?.data
    if (_data == null) statement.bindNull(first + 2) else statement.bindBlob(first + 2, _data)
  }

  private fun textOrNull(statement: SQLiteStatement, index: Int): String? = if (statement.isNull(index)) null else statement.getText(index)

  // The image is null only when all three image columns are NULL.
  private fun readImage(_stmt: SQLiteStatement): RssImage? {
    // The columns are looked up by name because the queries use SELECT * or item.*.
    // getColumnIndexOrThrow throws if a result lacks one of the image columns.
    val _url = getColumnIndexOrThrow(_stmt, "image_url")
    val _externalUrl = getColumnIndexOrThrow(_stmt, "image_externalUrl")
    val _data = getColumnIndexOrThrow(_stmt, "image_data")
    if (_stmt.isNull(_url) && _stmt.isNull(_externalUrl) && _stmt.isNull(_data)) return null
    return RssImage(textOrNull(_stmt, _url), textOrNull(_stmt, _externalUrl), if (_stmt.isNull(_data)) null else _stmt.getBlob(_data))
  }

  /**
   * The constructor takes the image before pushId and hasSubscribed, unlike the insert's column
   * order. Arguments are therefore matched to columns by name, not by position. Stored 0/1 values
   * become booleans through != 0.
   */
  private fun readChannel(_stmt: SQLiteStatement): RssChannel = RssChannel(
    _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "url")),
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "link")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "subscribable")) != 0L,
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "automaticDisplay")) != 0L,
    textOrNull(_stmt, getColumnIndexOrThrow(_stmt, "description")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "publishDate")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "listPosition")).toInt(),
    readImage(_stmt),
    _stmt.getText(getColumnIndexOrThrow(_stmt, "pushId")),
    _stmt.getLong(getColumnIndexOrThrow(_stmt, "hasSubscribed")) != 0L,
  )

  /**
   * A NULL readDate stays null, which autoDisplayItem and clearChannelNew treat as unread.
   */
  private fun readItem(_stmt: SQLiteStatement): RssItem {
    val _readDate = getColumnIndexOrThrow(_stmt, "readDate")
    return RssItem(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "channelId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "link")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "description")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "publishDate")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "category")),
      if (_stmt.isNull(_readDate)) null else _stmt.getLong(_readDate),
      readImage(_stmt),
    )
  }

  // Runs [sql] with the given parameters (text or number) bound in order and maps every row with [read].
  private fun <T> queryList(_connection: SQLiteConnection, sql: String, args: List<Any?>, read: (SQLiteStatement) -> T): MutableList<T> {
    // The statement is closed in the finally block even when binding or a read callback throws.
    // The list holds the rows in the order the SQL returns them.
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      bindAll(_stmt, args)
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
   * SQLite parameters count from 1, so argument 0 goes to parameter 1. Only null, Long and
   * ByteArray get their own bind calls. Any other value, an Int included, is bound as its toString
   * text.
   */
  private fun bindAll(_stmt: SQLiteStatement, args: List<Any?>) {
    for ((_index, _arg) in args.withIndex()) {
      when (_arg) {
        null -> _stmt.bindNull(_index + 1)
        is Long -> _stmt.bindLong(_index + 1, _arg)
        is ByteArray -> _stmt.bindBlob(_index + 1, _arg)
        else -> _stmt.bindText(_index + 1, _arg.toString())
      }
    }
  }

  /**
   * A single step() runs an UPDATE or DELETE completely. No rows come back, and the number of rows
   * changed is not reported.
   */
  private fun execute(_connection: SQLiteConnection, sql: String, vararg args: Any?) {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      bindAll(_stmt, args.toList())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds the IN list for a variable number of ids. For example, a count of 3 gives "?,?,?".
   */
  private fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

  /**
   * Each access builds a new Flow. It reruns the query whenever the channel table changes and
   * emits channels by ascending listPosition.
   */
  public override val channelFlow: Flow<List<RssChannel>>
    get() = createFlow(__db, false, arrayOf("channel")) { _connection ->
      queryList(_connection, "SELECT * FROM channel ORDER BY listPosition", emptyList(), ::readChannel)
    }

  /**
   * This is the LiveData form of channelFlow. It uses the same query and is invalidated by the
   * same table.
   */
  public override val channelsLiveData: LiveData<List<RssChannel>>
    get() = __db.invalidationTracker.createLiveData(arrayOf("channel"), false) { _connection ->
      queryList(_connection, "SELECT * FROM channel ORDER BY listPosition", emptyList(), ::readChannel)
    }

  /**
   * The flow watches only the item table, so channel changes do not make it emit again.
   */
  public override val itemFlow: Flow<List<RssItem>>
    get() = createFlow(__db, false, arrayOf("item")) { _connection ->
      queryList(_connection, "SELECT * FROM item ORDER BY publishDate DESC", emptyList(), ::readItem)
    }

  /**
   * The LiveData watches both tables, because a change in channel.automaticDisplay can change the
   * result as well as new or read items. LIMIT 1 with firstOrNull gives null when no unread item
   * of such a channel exists.
   */
  public override fun autoDisplayItem(): LiveData<RssItem?> =
    __db.invalidationTracker.createLiveData(arrayOf("item", "channel"), false) { _connection ->
      queryList(_connection, "SELECT item.* FROM item INNER JOIN channel ON item.channelId = channel.id WHERE channel.automaticDisplay = 1 AND item.readDate IS NULL ORDER BY item.publishDate DESC LIMIT 1", emptyList(), ::readItem).firstOrNull()
    }

  /**
   * The two queries run in one read transaction, so the items match the channel read. A missing
   * channel returns null without querying items.
   */
  public override fun getChannelWithItems(id: String): RssChannelWithItems? = performBlocking(__db, true, true) { _connection ->
    val _channel = queryList(_connection, "SELECT * FROM channel WHERE id = ? LIMIT 1", listOf(id), ::readChannel).firstOrNull()
    _channel?.let {
      RssChannelWithItems(it, queryList(_connection, "SELECT * FROM item WHERE channelId = ? ORDER BY publishDate DESC", listOf(id), ::readItem))
    }
  }

  /**
   * This is the observable form of getChannelWithItems. It runs both queries in a transaction and
   * recomputes when either the channel or the item table changes.
   */
  public override fun getChannelById(id: String): Flow<RssChannelWithItems?> =
    createFlow(__db, true, arrayOf("channel", "item")) { _connection ->
      queryList(_connection, "SELECT * FROM channel WHERE id = ? LIMIT 1", listOf(id), ::readChannel).firstOrNull()?.let {
        RssChannelWithItems(it, queryList(_connection, "SELECT * FROM item WHERE channelId = ? ORDER BY publishDate DESC", listOf(id), ::readItem))
      }
    }

  public override fun getAllChannels(): List<RssChannel> = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT * FROM channel ORDER BY listPosition", emptyList(), ::readChannel)
  }

  /**
   * EXISTS always returns exactly one row holding 0 or 1, so first() finds a row even when the
   * item table is empty.
   */
  public override fun hasEntries(): Boolean = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT EXISTS(SELECT id FROM item LIMIT 1)", emptyList()) { _stmt -> _stmt.getLong(0) }
      .first() != 0L
  }

  public override fun insertChannel(channel: RssChannel): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRssChannel.insert(_connection, channel)
  }

  /**
   * The whole vararg array is inserted in one write transaction.
   */
  public override fun insertItems(vararg items: RssItem): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRssItem.insert(_connection, items)
  }

  /**
   * Only readDate and the three image columns are overwritten; title, link and the other columns
   * stay as stored. An item whose id is not stored changes nothing. A null image clears all three
   * image columns.
   */
  public override fun updateItems(vararg items: RssItem): Unit = performBlocking(__db, false, true) { _connection ->
    for (item in items) {
      val _image = item.image
      execute(_connection, "UPDATE item SET readDate = ?, image_url = ?, image_externalUrl = ?, image_data = ? WHERE id = ?",
        item.readDate, _image?.url, _image?.externalUrl, _image?.data, item.id)
    }
  }

  /**
   * Only image_data changes. For a channel stored without an image, readImage then returns an
   * image with a null url and externalUrl that carries only the data.
   */
  public override fun updateChannelIcon(id: String, icon: ByteArray): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE channel SET image_data = ? WHERE id = ?", icon, id)
  }

  /**
   * Returns null both when the event is not stored and when its visitDate is NULL. Callers cannot
   * tell these two cases apart.
   */
  public override fun getEventDate(id: String): Long? = performBlocking(__db, true, false) { _connection ->
    queryList(_connection, "SELECT visitDate FROM event WHERE id = ? LIMIT 1", listOf(id)) { _stmt ->
      if (_stmt.isNull(0)) null else _stmt.getLong(0)
    }.firstOrNull()
  }

  public override fun insertEvents(vararg events: RssEvent): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRssEvent.insert(_connection, events)
  }

  /**
   * Only events not yet visited get the time, so earlier visit dates are kept.
   */
  public override fun setChannelVisited(id: String, time: Long): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE event SET visitDate = ? WHERE channelId = ? AND visitDate IS NULL", time, id)
  }

  /**
   * Unread items get their own publishDate as readDate. For example, an item published at 5000 ms
   * is marked read at 5000. Items already read keep their date.
   */
  public override fun clearChannelNew(id: String): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE item SET readDate = publishDate WHERE channelId = ? AND readDate IS NULL", id)
  }

  public override fun clearPushEvents(): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM event")
  }

  /**
   * Both deletes run in one write transaction. Items and push events whose channelId has no row in
   * channel are removed together.
   */
  public override fun deleteOrphans(): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM item WHERE channelId NOT IN (SELECT id FROM channel)")
    execute(_connection, "DELETE FROM event WHERE channelId NOT IN (SELECT id FROM channel)")
  }

  public override fun updatePushId(id: String, pushId: String): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE channel SET pushId = ? WHERE id = ?", pushId, id)
  }

  public override fun removePushEvents(id: String): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM event WHERE channelId = ?", id)
  }

  public override fun setItemRead(id: String, time: Long): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "UPDATE item SET readDate = ? WHERE id = ?", time, id)
  }

  /**
   * Removing channels leaves their items and events in place. deleteItems or deleteOrphans removes
   * those afterwards.
   */
  public override fun deleteChannels(keepIds: List<String>): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM channel WHERE id NOT IN (" + placeholders(keepIds.size) + ")", *keepIds.toTypedArray())
  }

  /**
   * The keep list is matched against channelId. For example, keepIds ["a","b"] removes every item
   * outside channels a and b.
   */
  public override fun deleteItems(keepIds: List<String>): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM item WHERE channelId NOT IN (" + placeholders(keepIds.size) + ")", *keepIds.toTypedArray())
  }
}
