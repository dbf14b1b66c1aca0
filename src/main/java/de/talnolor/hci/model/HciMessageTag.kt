@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A tag of a message (HCIMessage.tagL), sent as its name. JourneyMapParser looks for [RES_GEO_FLY_WEB] (as
 * `HciTag.RES_GEO_FLY_WEB`), HciConverters.kt adds each tag's name (`tag.toString()`) to the message. Any other
 * name the server sends is kept as it is; tags with the same name are equal.
 */
@Serializable(with = HciMessageTag.HciMessageTagSerializer::class)
class HciMessageTag(val name: String) {

    override fun equals(other: Any?): Boolean = other is HciMessageTag && other.name == name
    override fun hashCode(): Int = name.hashCode()
    override fun toString(): String = name

    object HciMessageTagSerializer : KSerializer<HciMessageTag> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("de.talnolor.hci.model.HCIMessageTag", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): HciMessageTag = HciMessageTag(decoder.decodeString())

        override fun serialize(encoder: Encoder, value: HciMessageTag) = encoder.encodeString(value.name)
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : KSerializer<HciMessageTag> by HciMessageTagSerializer

    companion object {
        /** The message links to a web page shown in the map's flyout (JourneyMapParser's web view URL). */
        val RES_GEO_FLY_WEB = HciMessageTag("RES_GEO_FLY_WEB")

        fun serializer(): KSerializer<HciMessageTag> = HciMessageTagSerializer
    }
}

/** JourneyMapParser's name of the message tags. */
typealias HciTag = HciMessageTag
