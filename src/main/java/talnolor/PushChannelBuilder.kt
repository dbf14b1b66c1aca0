package talnolor

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import de.talnolor.data.GenericPushChannel
import de.talnolor.data.PushChannel
import de.talnolor.data.json.JsonPushChannel

/**
 * The push channel registered for a push user, kept as its JSON in the app's named storage under the user id. The
 * callers name the same reads and writes differently ([getChannel], [findChannel], [loadChannel], [build],
 * [buildChannel], [createChannel], [load]; [store], [storeChannel], [saveChannel], [save]). Besides it, the list of
 * all channels of the push user as the server last returned them (this device's and others, e.g. mail) is kept in
 * its own storage ([storeAll], [getChannels]).
 */
object PushChannelBuilder {
    private const val STORAGE_NAME = "push_channels"
    private const val LIST_STORAGE_NAME = "push_channel_list"
    private const val LIST_KEY = "channels"

    /** The channel stored for [userId], or null when there is none (or no user). */
    @JvmStatic
    fun getChannel(userId: String?): JsonPushChannel? {
        if (userId == null) return null
        val json = AppStats.getMap(STORAGE_NAME).get(userId) ?: return null
        return JsonPushChannel(JsonParser.parseString(json).asJsonObject)
    }

    @JvmStatic
    fun findChannel(userId: String?): JsonPushChannel? = getChannel(userId)

    @JvmStatic
    fun loadChannel(userId: String?): JsonPushChannel? = getChannel(userId)

    /** Stores [channel] as the channel of [userId]; without a user nothing is stored. */
    @JvmStatic
    fun store(userId: String?, channel: PushChannel) {
        if (userId == null) return
        AppStats.getMap(STORAGE_NAME).put(userId, channel.toJson().toString())
    }

    @JvmStatic
    fun storeChannel(userId: String?, channel: PushChannel) = store(userId, channel)

    @JvmStatic
    fun saveChannel(userId: String?, channel: PushChannel) = store(userId, channel)

    @JvmStatic
    fun build(userId: String?): JsonPushChannel? = getChannel(userId)

    @JvmStatic
    fun buildChannel(userId: String?): JsonPushChannel? = getChannel(userId)

    @JvmStatic
    fun createChannel(userId: String?): JsonPushChannel? = getChannel(userId)

    @JvmStatic
    fun load(userId: String?): JsonPushChannel? = getChannel(userId)

    @JvmStatic
    fun save(userId: String?, channel: PushChannel) = store(userId, channel)

    /** Replaces the stored list of the user's channels with [channels], in their order. */
    @JvmStatic
    fun storeAll(context: Context, channels: List<PushChannel>) {
        val array = JsonArray()
        channels.forEach { array.add(it.toJson()) }
        AppStats.getMap(LIST_STORAGE_NAME).put(LIST_KEY, array.toString())
    }

    /** All stored channels of the user; empty when none were stored. */
    @JvmStatic
    fun getChannels(context: Context): List<PushChannel> {
        val json = AppStats.getMap(LIST_STORAGE_NAME).get(LIST_KEY) ?: return emptyList()
        return JsonParser.parseString(json).asJsonArray.map { JsonPushChannel(it.asJsonObject) }
    }

    /** The stored channels whose id is one of [ids]. */
    @JvmStatic
    fun getChannels(context: Context, ids: List<String>?): ArrayList<PushChannel> =
        getChannels(context).filterTo(ArrayList()) { ids != null && it.id in ids }

    /** The stored channels whose id is one of [ids] and which are enabled. */
    @JvmStatic
    fun getActiveChannels(context: Context, ids: List<String>?): ArrayList<PushChannel> =
        getChannels(context, ids).filterTo(ArrayList()) { it.isEnabled }

    /** Puts [channel] into the stored list, in place of the stored channel with its id or else at the end. */
    @JvmStatic
    fun activateChannel(context: Context, channel: PushChannel) {
        val channels = getChannels(context).toMutableList()
        val index = channels.indexOfFirst { it.id == channel.id }
        if (index >= 0) channels[index] = channel else channels.add(channel)
        storeAll(context, channels)
    }

    /** A stored channel keeps its JSON as it is; another channel is written in the same form. */
    private fun PushChannel.toJson() = if (this is JsonPushChannel) json else JsonPushChannel(asStored()).json

    /**
     * The channel with its two lists where JsonPushChannel reads them: it keeps the supported subscriptions under
     * `getChannelOptions` and the channel options under `getSupportedSubscriptions`, the other way round from the
     * server's channels (GenericPushChannel, RequestBuilder.toPushChannel); the lists are handed over by content.
     */
    private fun PushChannel.asStored(): PushChannel {
        val entries = channelOptions.orEmpty() + supportedSubscriptions.orEmpty()
        return GenericPushChannel(
            id, name, description, isEnabled, type,
            entries.filterIsInstance<PushChannel.SupportedSubscription>(), url,
            entries.filterIsInstance<PushChannel.ChannelOption>(),
        )
    }
}
