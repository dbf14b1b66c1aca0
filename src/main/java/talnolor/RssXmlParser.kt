/*
 * Runs a SAX handler (RssXmlHandler for a feed, RssHciHandler for a channel list) over an XML document held in memory.
 */
package talnolor

import org.xml.sax.helpers.DefaultHandler
import java.io.ByteArrayInputStream
import javax.xml.parsers.SAXParserFactory

class RssXmlParser(private val handler: DefaultHandler) {
    /** Parses [content]; a document that is not well-formed XML throws. */
    fun parse(content: ByteArray) {
        SAXParserFactory.newInstance().newSAXParser().parse(ByteArrayInputStream(content), handler)
    }
}
