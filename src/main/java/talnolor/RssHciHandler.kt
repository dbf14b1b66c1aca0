/*
 * Reads the RSS channel list in the older XML form: each `channel` element describes one channel by attributes named
 * like RssChannel's fields (id, name or title, url, link, description, subscribable, automaticDisplay, pushId, image).
 * Parse problems are collected, not thrown: hasError() reports them, and a list without any channel counts as one.
 */
package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssImage
import org.xml.sax.Attributes
import org.xml.sax.SAXParseException
import org.xml.sax.helpers.DefaultHandler

class RssHciHandler(private val channels: ArrayList<RssChannel>) : DefaultHandler() {
    private var error = false
    private var found = 0

    fun hasError(): Boolean = error || found == 0

    override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes) {
        if (!qName.equals("channel", ignoreCase = true)) return
        val id = attributes.getValue("id")
        val url = attributes.getValue("url")
        if (id.isNullOrEmpty() || url.isNullOrEmpty()) {
            error = true
            return
        }
        found++
        channels.add(
            RssChannel(
                id = id,
                name = attributes.getValue("name") ?: attributes.getValue("title").orEmpty(),
                url = url,
                link = attributes.getValue("link"),
                subscribable = attributes.getValue("subscribable").toBoolean(),
                automaticDisplay = attributes.getValue("automaticDisplay").toBoolean(),
                description = attributes.getValue("description"),
                listPosition = found,
                icon = attributes.getValue("image")?.let { RssImage(externalUrl = it) },
                pushId = attributes.getValue("pushId").orEmpty(),
            )
        )
    }

    override fun error(e: SAXParseException) {
        error = true
    }

    override fun fatalError(e: SAXParseException) {
        error = true
    }
}
