/*
 * Reads an RSS 2.0 feed into the channel and item list of [channelWithItems]: the channel's title, link, description,
 * date and image, and per item its guid, title, link, description, publication date, category and image (enclosure or
 * media element with an image URL). Items without a date take the time of [calendar] (the time of the download).
 */
package talnolor

import de.talnolor.data.MyCalendar
import de.talnolor.data.rss.RssImage
import de.talnolor.data.rss.RssItem
import de.talnolor.utils.EncryptionUtils
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Locale

/**
 * Each instance fills one channelWithItems, and its fields carry state between SAX callbacks. The
 * collected items are assigned to channelWithItems.items when a channel, rss or feed element
 * closes, and again at the end of the document.
 */
class RssXmlHandler(
    private val calendar: MyCalendar,
    private val channelWithItems: RssChannelWithItems
) : DefaultHandler() {
    /**
     * Items are collected in document order. This same list object is what gets assigned to
     * channelWithItems.items.
     */
    private val items = ArrayList<RssItem>()
    /**
     * SAX may deliver an element's text in several characters calls, so the chunks are joined
     * here. The buffer is cleared at every start and end tag, so it holds only the text after the
     * last tag seen.
     */
    private val text = StringBuilder()
    /**
     * Non-null only between an item or entry start tag and its end tag. It decides whether a
     * closing tag fills the item or the channel.
     */
    private var item: RssItem? = null
    private var guid: String? = null
    /**
     * Set only for an image element outside any item. Its inner title and link then go nowhere,
     * instead of overwriting the channel's name and link.
     */
    private var inImage = false

    override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes) {
        text.setLength(0)
        // Names are matched in lower case, so "pubDate" matches "pubdate". They are matched with
        // their prefix as written, so only the "dc:" and "media:" prefixes are recognized.
        when (qName.lowercase()) {
            "item", "entry" -> {
                // The download time stands as the date unless a later date element parses.
                item = RssItem(channelId = channelWithItems.channel.id, publishDate = calendar.timeMillis)
                guid = null
            }
            "image" -> if (item == null) inImage = true
            "enclosure", "media:content", "media:thumbnail" -> {
                val url = attributes.getValue("url")
                val type = attributes.getValue("type")
                val current = item
                // The first qualifying image wins. A missing type counts as an image, while e.g.
                // type "audio/mpeg" is skipped.
                if (current != null && !url.isNullOrEmpty() && (type == null || type.startsWith("image")) && current.image == null) {
                    current.image = RssImage(url)
                }
            }
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        text.append(ch, start, length)
    }

    override fun endElement(uri: String?, localName: String?, qName: String) {
        val value = text.toString().trim()
        val name = qName.lowercase()
        val current = item
        val channel = channelWithItems.channel
        if (current != null) {
            when (name) {
                "title" -> current.title = value
                "link" -> current.link = value
                "description", "summary" -> current.description = value
                "pubdate", "published", "dc:date" -> parseDate(value)?.let { current.publishDate = it }
                "category" -> current.category = value
                "guid", "id" -> guid = value
                "item", "entry" -> {
                    // The id is the guid if non-empty, else the link if non-empty, else an md5 of
                    // channel id, title and description. An item with neither guid nor link thus
                    // gets the hash.
                    current.id = guid?.takeIf { it.isNotEmpty() }
                        ?: current.link.takeIf { it.isNotEmpty() }
                        ?: EncryptionUtils.md5(channel.id + current.title + current.description)
                    items.add(current)
                    item = null
                }
            }
        } else if (inImage) {
            when (name) {
                "url" -> (channel.icon ?: RssImage().also { channel.icon = it }).url = value
                "image" -> inImage = false
            }
        } else {
            when (name) {
                "title" -> channel.name = value
                "link" -> if (value.isNotEmpty()) channel.link = value
                "description" -> channel.description = value
                "pubdate", "lastbuilddate" -> parseDate(value)?.let { channel.publishDate = it }
                "channel", "rss", "feed" -> channelWithItems.items = items
            }
        }
        // Clearing here keeps a child's text from being read again when the parent's end tag
        // arrives.
        text.setLength(0)
    }

    override fun endDocument() {
        // Sets the items even when the root element is not named channel, rss or feed.
        channelWithItems.items = items
    }

    /** RFC 822 dates as RSS writes them, or ISO 8601 ones; null when neither reads. */
    private fun parseDate(value: String): Long? {
        // The patterns are tried in order and the first that parses wins. Locale.US lets English
        // day and month names read on any device locale.
        for (pattern in RFC822_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(value)?.time
            } catch (e: java.text.ParseException) {
                // try the next form
            }
        }
        return try {
            // Accepts only ISO values carrying an offset. A value without one fails here, so the
            // item keeps its default date.
            OffsetDateTime.parse(value).toInstant().toEpochMilli()
        } catch (e: java.time.format.DateTimeParseException) {
            null
        }
    }

    private companion object {
        val RFC822_PATTERNS = listOf("EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm:ss zzz")
    }
}
