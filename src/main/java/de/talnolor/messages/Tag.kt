package de.talnolor.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable "tag" element of a message container: the message tag [key] and the [format] that names the
 * variant its messages show in.
 */
@Serializable
@SerialName("tag")
class Tag(val key: String, val format: Format)
