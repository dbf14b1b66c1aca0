/*
 * Describes a view with a required id and index and an optional name, text and coordinate type,
 * and converts it through HCIViewSerializer. Decoding collects each element into a local and sets
 * one bit of seen per element, 1 for id up to 16 for coordType; it fails when bit 1 or 2 is
 * missing and gives null for any unset optional element. Encoding always writes id and index and
 * writes the others when non-null or when the format encodes defaults. serializer() and the
 * Serializer object both return HCIViewSerializer.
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/**
 * A view of the common lists (HciCommon.viewL) that locations refer to: its id, its index in the list, its name, its
 * text (DataView's tile URL) and the kind of coordinates it uses. Each element's wire name is its property's name.
 */
@Serializable(with = HCIView.HCIViewSerializer::class)
class HCIView(
    val id: String,
    val index: Int,
    val name: String? = null,
    val text: String? = null,
    val coordType: CoordType? = null
) {
    object HCIViewSerializer : GeneratedSerializer<HCIView> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIView", this, 5).apply {
                // The false flag on id and index makes them required; name, text and coordType are
                // optional.
                addElement("id", false)
                addElement("index", false)
                addElement("name", true)
                addElement("text", true)
                addElement("coordType", true)
            }

        /**
         * Entries must stay in element order, since index 0 is id, 1 is index and so on, and match
         * the serializers that deserialize and serialize pass.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer(), String.serializer().nullable, String.serializer().nullable, CoordType.serializer().nullable)

        override fun deserialize(decoder: Decoder): HCIView {
            val desc = descriptor
            var seen = 0
            var id: String? = null
            var index: Int? = null
            var name: String? = null
            var text: String? = null
            var coordType: CoordType? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // The loop variable is i because index is already the local for the index
                    // element.
                    when (val i = decodeElementIndex(desc)) {
                        0 -> { id = decodeSerializableElement(desc, 0, String.serializer() as KSerializer<String?>, id); seen = seen or 1 }
                        // Bit 2 marks index as read; the cast only widens the serializer to fit
                        // the nullable local.
                        1 -> { index = decodeSerializableElement(desc, 1, Int.serializer() as KSerializer<Int?>, index); seen = seen or 2 }
                        2 -> { name = decodeSerializableElement(desc, 2, String.serializer().nullable as KSerializer<String?>, name); seen = seen or 4 }
                        3 -> { text = decodeSerializableElement(desc, 3, String.serializer().nullable as KSerializer<String?>, text); seen = seen or 8 }
                        4 -> { coordType = decodeSerializableElement(desc, 4, CoordType.serializer().nullable as KSerializer<CoordType?>, coordType); seen = seen or 16 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
                endStructure(desc)
            }
            // The elements without a default must be present.
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, desc)
            // With bits 1 and 2 set, id and index were read, which the !! rely on. Example: input
            // with id, index and text gives seen = 1 + 2 + 8 = 11; bits 4 and 16 are clear, so
            // name and coordType come out null.
            return HCIView(
                id!!,
                index!!,
                if ((seen and 4) != 0) name else null,
                if ((seen and 8) != 0) text else null,
                if ((seen and 16) != 0) coordType else null
            )
        }

        override fun serialize(encoder: Encoder, value: HCIView) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // id and index have no default, so they are written on every call.
            output.encodeSerializableElement(desc, 0, String.serializer() as KSerializer<String>, value.id)
            output.encodeSerializableElement(desc, 1, Int.serializer() as KSerializer<Int>, value.index)
            // Example: name null with defaults off skips element 2, while a name of "Map" is
            // written whatever the format says.
            if (output.shouldEncodeElementDefault(desc, 2) || value.name != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable as KSerializer<String?>, value.name)
            if (output.shouldEncodeElementDefault(desc, 3) || value.text != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable as KSerializer<String?>, value.text)
            if (output.shouldEncodeElementDefault(desc, 4) || value.coordType != null) output.encodeSerializableElement(desc, 4, CoordType.serializer().nullable as KSerializer<CoordType?>, value.coordType)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIView> by HCIViewSerializer

    companion object {
        fun serializer(): KSerializer<HCIView> = HCIViewSerializer
    }
}
