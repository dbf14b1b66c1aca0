/*
 * Reads and writes HCIGeoData, whose single nullable string, data, is element 0 of the descriptor.
 * The decoded value is held in a local variable, and StringSerializer is passed to the nullable
 * element calls, which deal with the null case themselves. An absent element and an explicit null
 * both give data = null. Encoding leaves the element out when data is null, unless the format asks
 * for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * A geometry of the answer's common part (HciCommon.geoDataL), referenced by index from a geo feature. [data] is the
 * geometry as Base64-encoded GeoJSON (JourneyMapParser decodes it); the wire name is the caller's.
 */
@Serializable(with = HCIGeoData.HCIGeoDataSerializer::class)
class HCIGeoData(
    val data: String? = null
) {
    object HCIGeoDataSerializer : GeneratedSerializer<HCIGeoData> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGeoData", this, 1).apply {
                // true makes data optional, so input without it still decodes.
                addElement("data", true)
            }

        /**
         * childSerializers reports the nullable form. deserialize and serialize pass the plain
         * StringSerializer to the nullable element methods instead.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable)

        override fun deserialize(decoder: Decoder): HCIGeoData {
            val desc = descriptor
            // Starting at null, the constructor default, removes the need for a presence flag:
            // missing and null input lead to the same object.
            var data: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The previous value is passed in, so a repeated data key is decoded again
                        // with the earlier string available.
                        0 -> data = decodeNullableSerializableElement(desc, 0, StringSerializer, data)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return HCIGeoData(data)
        }

        override fun serialize(encoder: Encoder, value: HCIGeoData) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // null equals the default, so a null data writes nothing unless
            // shouldEncodeElementDefault(desc, 0) is true. A non-null string is always written.
            if (output.shouldEncodeElementDefault(desc, 0) || value.data != null) output.encodeNullableSerializableElement(desc, 0, StringSerializer, value.data)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIGeoData> by HCIGeoDataSerializer

    companion object {
        fun serializer(): KSerializer<HCIGeoData> = HCIGeoDataSerializer
    }
}
