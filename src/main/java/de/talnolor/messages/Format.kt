/*
 * Serializable "format" element whose XML text becomes content, which Container uses to choose a
 * message variant.
 */
package de.talnolor.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlValue

@Serializable
@SerialName("format")
class Format(@XmlValue(true) val content: String)
