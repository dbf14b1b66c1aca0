/*
 * Keeps a local store of RSS channels, items, push events and images in step with remote feeds.
 * downloadRssFeeds gets the channel list either from server info or from a JSON/XML list at a
 * configured URL, depending on the HCI version. It then downloads and parses each channel with
 * update, merges each result with the stored copy and writes it back. The merged list is posted as
 * RssLoaded on the events bus, and loading and error states go through the same bus. Writes from
 * refresh, push-event, visited and push-id methods run under one shared Mutex, while icon and item
 * images are fetched and stored separately.
 */
package de.talnolor.data.rss

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushEvents
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.EncryptionUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.postEvent
import talnolor.AppContextHolder
import talnolor.ConfigStore
import talnolor.ErrorLogger
import talnolor.EventLiveData
import talnolor.HttpConfigs
import talnolor.IconStore
import talnolor.HttpClientProvider
import talnolor.loadBitmap
import talnolor.RssChannelWithItems
import talnolor.RssHciHandler
import talnolor.RssJsonParser
import talnolor.RssXmlHandler
import talnolor.RssXmlParser
import talnolor.ServerInfoService
import talnolor.UrlBuilder
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.prepareGet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.IOException

class RssRepository(rssDao: IconStore) {
    internal val dao = rssDao
    internal val runner = ControlledRunner<Unit>()
    /**
     * Guards read-merge-write sequences on the database so parallel refreshes and flag updates do
     * not interleave on the same rows.
     */
    private val mutex = Mutex()
    private val eventBus = EventLiveData()

    /**
     * Receives RssLoading, RssError and RssLoaded states posted by the download and parse methods
     * below.
     */
    val events: EventLiveData = eventBus

    fun getChannelFlow(): Flow<List<RssChannel>> = dao.channelFlow

    fun getChannels(): LiveData<List<RssChannel>> = dao.channelsLiveData

    fun getItemFlow(): Flow<List<RssItem>> = dao.itemFlow

    companion object {
        /**
         * Reading this before it has been assigned throws UninitializedPropertyAccessException.
         */
        @Volatile
        lateinit var instance: RssRepository
    }

    /**
     * Downloads the channel and merges it with the stored one.
     */
    suspend fun refreshChannel(context: Application, channel: RssChannel): RssChannelWithItems? {
        // A null result from update means the download or parse failed, so nothing is merged and
        // the caller gets null.
        val result = update(context, channel) ?: return null
        // Use the lock here to protect the database from parallel accesses
        mutex.withLock {
            // The merge and writes only happen for a channel that already has a stored copy;
            // otherwise the parsed result is returned without being written here.
            dao.getChannelWithItems(channel.id)?.also { sourceChannel ->
                result.merge(sourceChannel)
                // Stored and fresh items are updated together before the channel row and the fresh
                // items are inserted.
                dao.updateItems(*(sourceChannel.items + result.items).toTypedArray())
                dao.insertChannel(result.channel)
                dao.insertItems(*result.items.toTypedArray())
            }
        }
        return result
    }

    suspend fun update(
        context: Context,
        channel: RssChannel,
    ): RssChannelWithItems? {
        try {
            val channelUrl = UrlBuilder.resolveUrl(context, channel.url)
            // A new client is built for each call and closed by use once the body has been read as
            // bytes.
            val result = HttpClient(Android, AppContextHolder.ClientConfigurator(HttpConfigs.DEFAULT)).use { client ->
                client.prepareGet(channelUrl).execute().call.body<ByteArray>()
            }
            // Load the channel icon in the background.
            saveChannelIcon(context, channel)
            val calendar = MyCalendar()
            val channelWithItems = RssChannelWithItems(channel, emptyList())
            // The handler fills channelWithItems in place while the XML is parsed.
            RssXmlParser(RssXmlHandler(calendar, channelWithItems)).parse(result)
            // An empty channel name is taken as a failed parse; throwing sends it to the catch
            // below, so the method returns null.
            if (channelWithItems.channel.name.isEmpty()) {
                throw Exception()
            }
            channelWithItems.apply {
                // Filter empty items.
                items = items.filterNot { it.isEmpty }
            }
            return channelWithItems
        }
        catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // turned into a null result like other failures.
            if (e is CancellationException) throw e
            // A channel that cannot be downloaded or parsed yields no result.
        }
        return null
    }

    /**
     * Downloads the image of [item] and stores it with the item, so later binds show it.
     */
    suspend fun loadImage(item: RssItem, context: Context) {
        // Returns without storing anything if the item has no image or the download yields no
        // bytes.
        val image = item.image ?: return
        image.data = loadImageBytes(image, context) ?: return
        // This write is not made under the mutex.
        storeItems(listOf(item))
    }

    private fun saveChannelIcon(context: Context, channel: RssChannel) {
        GlobalScope.launch(Dispatchers.IO) {
            val icon = loadImageBytes(channel.icon, context) ?: return@launch
            dao.updateChannelIcon(channel.id, icon)
        }
    }

    suspend fun downloadRssFeeds(context: Context) {
        // Older HCI versions use the channel list from RSS_CHANNEL_LIST_URL.
        val channels = if (AppUtils.getHciVersionCode() >= 1.66) {
            downloadRssFeedsFromHci(context)
        } else {
            downloadRssFeedsFromJson(context)
        }

        // Returns without posting RssLoaded; both source methods post RssLoading first, so that or
        // an error they posted is the last state on the bus.
        if (channels == null || channels.isEmpty()) return
        val list = ArrayList<RssChannelWithItems>()
        for (channel in channels) {
            // Channels are downloaded one after another, and any that fail are left out of the
            // list.
            val result = update(context, channel)
            if (result != null)
                list.add(result)
        }

        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Iterates over a copy because the catch block removes entries from list, which
                // would otherwise change the collection during iteration.
                for ((index, it) in list.toList().withIndex()) {
                    dao.getChannelWithItems(it.channel.id)?.also { sourceChannel ->
                        it.merge(sourceChannel)
                        storeItems(sourceChannel.items + it.items)
                    }
                    // Positions are 1-based and taken from the copy, so if the second of three
                    // channels fails to store, the others keep positions 1 and 3.
                    it.channel.listPosition = index + 1
                    try {
                        storeChannel(it)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                        // Drop the channel if it could not be stored.
                        list.remove(it)
                    }
                }
                removeChannels(channels)
            }
            // Channels that failed to download or store get their stored version appended, so the
            // posted list also holds channels that were only in the database.
            for (channel in channels) {
                // The downloaded channels have been updated already. Copy missing channels from the dao.
                if (list.any { it.channel.id == channel.id })
                    continue
                try {
                    dao.getChannelWithItems(channel.id)?.also { sourceChannel ->
                        list.add(sourceChannel)
                    }
                }
                catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
        postEvent(eventBus, RssState.RssLoaded(list))
    }

    suspend fun storeEvents(events: PushEvents) {
        mutex.withLock {
            // Only channels whose pushId has a string entry in the push payload are processed.
            val channels = dao.getAllChannels().filter { events.getString(it.pushId) != null }
            val eventList = ArrayList<RssEvent>()
            channels.forEach { channel ->
                eventList.addAll(
                    sequence {
                        // The count of events for this pushId drives the index loop below.
                        val cnt = events.getInt(channel.pushId)
                        (0 until cnt).forEach { index ->
                            val id = channel.pushId
                            val title = events.getStringAt(id, index)
                            // The MD5 of the title is used as the event key, so two events with
                            // the same title get the same hash.
                            val hash = EncryptionUtils.md5(title)
                            val date = events.getDateAt(id, index)
                            val time = events.getTimeAt(id, index)
                            // Reads the date already stored for this hash, if any, so it goes into
                            // the new event record.
                            val loadDate = dao.getEventDate(hash)
                            yield(RssEvent(hash, title, date, time, loadDate, id, channel.id))
                        }
                    }
                )
            }
            // The lazy sequences are consumed by addAll above, so every dao read finishes before
            // this insert, all while the lock is held.
            dao.insertEvents(*eventList.toTypedArray())
        }
    }

    suspend fun setVisited(channel: RssChannel) {
        mutex.withLock {
            dao.setChannelVisited(channel.id, System.currentTimeMillis())
            dao.clearChannelNew(channel.id)
        }
    }

    suspend fun clearPush() {
        mutex.withLock {
            dao.clearPushEvents()
            // Orphan cleanup runs after the push events have been cleared, inside the same lock.
            dao.deleteOrphans()
        }
    }

    /**
     * Updates the push id of a channel and removes its push events if the push id is empty.
     */
    suspend fun updatePushId(id: String, pushId: String) {
        mutex.withLock {
            dao.updatePushId(id, pushId)
            if (pushId.isEmpty())
                // An empty push id means the channel no longer receives push, so its stored events
                // are dropped.
                dao.removePushEvents(id)
        }
    }

    suspend fun setVisited(items: Array<out RssItem?>) {
        mutex.withLock {
            for (item in items.filterNotNull()) {
                // The read date is never earlier than the publish date; an item published 1000 ms
                // in the future gets its publishDate as readDate.
                System.currentTimeMillis().coerceAtLeast(item.publishDate).apply {
                    item.readDate = this
                    dao.setItemRead(item.id, this)
                }
            }
            // Each channel is stamped once, even when several of its items are marked.
            items.mapNotNull { it?.channelId }.distinct().forEach { channelId ->
                dao.setChannelVisited(channelId, System.currentTimeMillis())
            }
        }
    }

    fun parseRssFeed(context: Context, feedContent: ByteArray): ArrayList<RssChannel>? {
        val rssChannels = ArrayList<RssChannel>()

        // At the moment we try to parse a JSON File, if it fails we try to parse the old HCI XML.
        try {
            // The JSON parser fills rssChannels directly; any exception falls back to the HCI XML
            // format.
            RssJsonParser(rssChannels).parse(feedContent)
        }
        catch (e: Exception) {
            // Fall back to the old XML format.
            ErrorLogger.log(e)
            try {
                val rssHandler = RssHciHandler(rssChannels)
                val xmlReader = RssXmlParser(rssHandler)
                xmlReader.parse(feedContent)
                // A handler-reported error is thrown so it shares the error path with real parse
                // exceptions.
                if (rssHandler.hasError()) {
                    throw Exception()
                }
            } catch (xmlException: Exception) {
                ErrorLogger.log(xmlException)
                postEvent(
                    eventBus,
                    RssState.RssError(
                        context.getString(R.string.haf_error_rss_parse_error)
                    )
                )
                // Both formats failed, so an error event is posted and null is returned.
                return null
            }
        }

        return rssChannels
    }

    /**
     * Stores the channel and its items in the database.
     * @param channelWithItems the channel to be stored
     */
    private fun storeChannel(channelWithItems: RssChannelWithItems) {
        channelWithItems.apply {
            dao.insertChannel(channel)
            dao.insertItems(*items.toTypedArray())
        }
    }

    /**
     * Items are deleted by channel id, so every item of each listed channel is removed with it.
     */
    private fun removeChannels(channels: List<RssChannel>) {
        val ids = channels.map { it.id }
        dao.deleteChannels(ids)
        dao.deleteItems(ids)
    }

    private fun storeItems(items: List<RssItem>) {
        dao.updateItems(*items.toTypedArray())
    }

    /**
     * Loads the list of channels from the HCI server information and posts an error event if there is none.
     */
    suspend fun downloadRssFeedsFromHci(context: Context): List<RssChannel>? {
        postEvent(eventBus, RssState.RssLoading)
        val request = TalnolorServerInfoRequestParams().apply {
            setWithDetails(true)
        }
        // A failed server-info fetch is ignored apart from cancellation, and channels are read
        // from ConfigStore whether or not the fetch succeeded.
        val result = runCatching {
            ServerInfoService.fetchInfo(context, request)
        }
        result.exceptionOrNull()?.let {
            if (it is CancellationException) {
                throw it
            }
        }
        val channels = ConfigStore.getRssChannels(context)
        if (channels.isNullOrEmpty()) {
            postEvent(eventBus, RssState.RssError(context.getString(R.string.haf_no_result)))
        }
        return channels
    }

    /**
     * Downloads the list of channels from the URL configured as RSS_CHANNEL_LIST_URL.
     */
    suspend fun downloadRssFeedsFromJson(context: Context): List<RssChannel>? {
        postEvent(eventBus, RssState.RssLoading)
        var url = MainConfig.getInstance().getString("RSS_CHANNEL_LIST_URL")
        url = url?.let { UrlBuilder.resolveUrl(context, it) }
        if (url.isNullOrEmpty()) {
            postEvent(
                eventBus,
                RssState.RssError(
                    context.getString(R.string.haf_error_rss_no_url)
                )
            )
            return null
        }

        val response = try {
            // Uses the shared client from AppContextHolder, unlike update, which builds and closes
            // its own.
            val client = AppContextHolder.httpClient()
            client.prepareGet(url).execute().call.body<ByteArray>()
        }
        catch (e: Exception) {
            // Only HTTP response and IO failures become error events; any other exception,
            // cancellation included, is rethrown.
            if (e is ResponseException || e is IOException) {
                ErrorLogger.log(e)
                postEvent(eventBus, RssState.RssError(
                    ErrorMessageFormatter.formatErrorForOutput(context, e)
                ))
                return null
            }
            else {
                throw e
            }
        }

        return parseRssFeed(context, response)
    }

    /**
     * Loads an image as byte array.
     *
     * @param image   the image object with information on its URL
     * @param context the context used for the maximum image size
     * @return the image as byte array or null if it could not be loaded
     */
    suspend fun loadImageBytes(image: RssImage?, context: Context): ByteArray? {
        if (image == null) return null

        // The large URL is preferred, and the small one is used only when there is no large one.
        val url = image.getLargeUrl() ?: image.getSmallUrl()
        if (url == null) return null

        val downloadMode = HttpClientProvider.CacheBehaviour.ENABLED
        // The maximum download size in pixels comes from dimension resources, so it depends on the
        // device density.
        val width = context.resources.getDimensionPixelSize(R.dimen.haf_rss_image_max_download_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.haf_rss_image_max_download_height)
        // A failed bitmap load becomes null instead of an exception.
        return loadBitmap(url, downloadMode, width, height).getOrNull()?.let { bmp ->
            GraphicUtils.toByteArray(bmp)
        }
    }
}
