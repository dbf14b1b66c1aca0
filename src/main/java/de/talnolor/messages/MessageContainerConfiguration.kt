/*
 * Keeps tag configurations per container name, and each parseXml call replaces all of them.
 * Lookups before any parse, or for an unknown name, return null.
 */
package de.talnolor.messages

import javax.xml.namespace.QName
import nl.adaptivity.xmlutil.XmlException
import nl.adaptivity.xmlutil.core.XmlVersion
import nl.adaptivity.xmlutil.serialization.XML

class MessageContainerConfiguration {
    private var configurations: Map<String, MessageTagConfiguration> = emptyMap()

    /**
     * Parses the configuration from an XML string.
     *
     * @param xml The XML to parse.
     * @throws XmlException If the XML is malformed.
     */
    @Throws(XmlException::class)
    fun parseXml(xml: String) {
        // If decoding throws, the assignment never happens and the previous map stays.
        configurations = XML {
            xmlVersion = XmlVersion.XML10
            repairNamespaces = true
        }.decodeFromString<Mapping>(xml, QName("mapping"))
            .toMessageContainerConfiguration()
    }

    fun getConfiguration(containerName: String): MessageTagConfiguration? = configurations[containerName]
}
