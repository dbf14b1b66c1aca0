package talnolor

import com.google.gson.JsonParser
import de.talnolor.data.json.JsonPushChannel

/**
 * Written from its callers (the first commit declares it nowhere): the push channel registered for a push user, kept
 * as its JSON in the app's named storage under the user id. The callers name the same reads and writes differently
 * ([getChannel], [findChannel], [loadChannel]; [store], [storeChannel], [saveChannel]).
 */
object PushChannelBuilder {
    private const val STORAGE_NAME = "push_channels"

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
    fun store(userId: String?, channel: JsonPushChannel) {
        if (userId == null) return
        AppStats.getMap(STORAGE_NAME).put(userId, channel.json.toString())
    }

    @JvmStatic
    fun storeChannel(userId: String?, channel: JsonPushChannel) = store(userId, channel)

    @JvmStatic
    fun saveChannel(userId: String?, channel: JsonPushChannel) = store(userId, channel)
}
