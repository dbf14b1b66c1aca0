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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A traffic message of the common lists (HciCommon.trffMsgL), which a section's TRAF messages point at (trfMsgX): the
 * location it concerns, its name, its icon and its course (a polyline graph). Each element's wire name is its
 * property's name.
 */
@Serializable(with = HCITrafficMessage.HCITrafficMessageSerializer::class)
class HCITrafficMessage(
    val locX: Int? = null,
    val name: String? = null,
    val icoX: Int? = null,
    val polyG: PolyGraph? = null
) {
    object HCITrafficMessageSerializer : GeneratedSerializer<HCITrafficMessage> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITrafficMessage", this, 4).apply {
                // Every element is optional: a missing key keeps the constructor default.
                addElement("locX", true)
                addElement("name", true)
                addElement("icoX", true)
                addElement("polyG", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Int.serializer().nullable, String.serializer().nullable, Int.serializer().nullable,
            PolyGraph.serializer().nullable
        )

        override fun deserialize(decoder: Decoder): HCITrafficMessage {
            val desc = descriptor
            var locX: Int? = null
            var name: String? = null
            var icoX: Int? = null
            var polyG: PolyGraph? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> locX = decodeSerializableElement(desc, 0, Int.serializer().nullable as KSerializer<Int?>, locX)
                        1 -> name = decodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, name)
                        2 -> icoX = decodeSerializableElement(desc, 2, Int.serializer().nullable as KSerializer<Int?>, icoX)
                        3 -> polyG = decodeSerializableElement(desc, 3, PolyGraph.serializer().nullable as KSerializer<PolyGraph?>, polyG)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return HCITrafficMessage(locX, name, icoX, polyG)
        }

        override fun serialize(encoder: Encoder, value: HCITrafficMessage) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A value equal to its default (null) is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.locX != null) output.encodeSerializableElement(desc, 0, Int.serializer().nullable as KSerializer<Int?>, value.locX)
            if (output.shouldEncodeElementDefault(desc, 1) || value.name != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, value.name)
            if (output.shouldEncodeElementDefault(desc, 2) || value.icoX != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable as KSerializer<Int?>, value.icoX)
            if (output.shouldEncodeElementDefault(desc, 3) || value.polyG != null) output.encodeSerializableElement(desc, 3, PolyGraph.serializer().nullable as KSerializer<PolyGraph?>, value.polyG)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCITrafficMessage> by HCITrafficMessageSerializer

    companion object {
        fun serializer(): KSerializer<HCITrafficMessage> = HCITrafficMessageSerializer
    }
}
