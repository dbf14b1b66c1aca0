/*
 * Reads the RSS channel list (the file at RSS_CHANNEL_LIST_URL) in its JSON form: an object whose "channels" array
 * holds the channels with RssChannel's fields, as ConfigStore's RssChannelList reads rss_channels.json.
 */
package talnolor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import de.talnolor.data.rss.RssChannel

class RssJsonParser(private val channels: ArrayList<RssChannel>) {
    private class ChannelList(val channels: List<RssChannel>?)

    /** Adds the channels of [content]; a document that is no such object throws. */
    fun parse(content: ByteArray) {
        val list = Gson().fromJson(String(content, Charsets.UTF_8), ChannelList::class.java)?.channels
            ?: throw JsonParseException("no channel list")
        channels.addAll(list)
    }
}
