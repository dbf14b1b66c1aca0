/*
 * Data access of the rss database (RssDatabase: tables item, channel, event). RssDao_Impl carries it out.
 */
package talnolor

import androidx.lifecycle.LiveData
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssEvent
import de.talnolor.data.rss.RssItem
import kotlinx.coroutines.flow.Flow

interface RssDao {
    /** All channels in list order, refreshed on every change. */
    val channelFlow: Flow<List<RssChannel>>

    val channelsLiveData: LiveData<List<RssChannel>>

    /** All items, newest first, refreshed on every change. */
    val itemFlow: Flow<List<RssItem>>

    /** The newest unread item of a channel shown automatically, or null when there is none. */
    fun autoDisplayItem(): LiveData<RssItem?>

    fun getChannelWithItems(id: String): RssChannelWithItems?

    /** The channel [id] with its items, newest first, as it changes; null while it is not stored. */
    fun getChannelById(id: String): Flow<RssChannelWithItems?>

    fun getAllChannels(): List<RssChannel>

    /** Whether any rss item is stored. */
    fun hasEntries(): Boolean

    fun insertChannel(channel: RssChannel)

    fun insertItems(vararg items: RssItem)

    /** Writes the read date and image of items that are stored already. */
    fun updateItems(vararg items: RssItem)

    fun updateChannelIcon(id: String, icon: ByteArray)

    /** The visit date stored for the push event [id], or null. */
    fun getEventDate(id: String): Long?

    fun insertEvents(vararg events: RssEvent)

    /** Marks the push events of the channel visited at [time]. */
    fun setChannelVisited(id: String, time: Long)

    /** Marks the channel's unread items read as of their publish date. */
    fun clearChannelNew(id: String)

    fun clearPushEvents()

    /** Removes the items and push events whose channel is no longer stored. */
    fun deleteOrphans()

    fun updatePushId(id: String, pushId: String)

    fun removePushEvents(id: String)

    fun setItemRead(id: String, time: Long)

    /** Removes every channel whose id is not in [keepIds]. */
    fun deleteChannels(keepIds: List<String>)

    /** Removes every item whose channel id is not in [keepIds]. */
    fun deleteItems(keepIds: List<String>)
}

/** RssRepository's name for the rss DAO. */
typealias IconStore = RssDao
