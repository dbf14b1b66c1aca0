/*
 * Carries one selectable item of a connection group's settings (its bit index, name and icon
 * index, each optional) and converts it to and from the HCISelectItem structure. Decoding collects
 * whichever elements arrive, marks each in a bit mask and builds the item after the structure
 * ends, leaving missing ones null; encoding writes an element when it is non-null or defaults are
 * requested. SelectItemSerializer does both, and the nested Serializer object and the companion's
 * serializer() hand out that same object.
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A selection of the connection group settings (ConnectionScoreGroupSettings.selectL): its bit in the selection mask,
 * its name and its icon (an index into HciCommon.icoL). Each element's wire name is its property's name.
 */
@Serializable(with = SelectItem.SelectItemSerializer::class)
class SelectItem(
    val bitIndex: Int? = null,
    val name: String? = null,
    val iconIndex: Int? = null
) {
    object SelectItemSerializer : GeneratedSerializer<SelectItem> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISelectItem", this, 3).apply {
                // Every element is optional: a missing key keeps the constructor default.
                addElement("bitIndex", true)
                addElement("name", true)
                addElement("iconIndex", true)
            }

        /**
         * Index i pairs with the element added at position i: nullable Int, nullable String,
         * nullable Int.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: Decoder): SelectItem {
            val desc = descriptor
            // Bits 1, 2 and 4 record bitIndex, name and iconIndex; an input with only name and
            // iconIndex ends with seen = 6.
            var seen = 0
            var bitIndex: Int? = null
            var name: String? = null
            var iconIndex: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // An explicit null in the input is accepted and still sets the bit, giving
                        // the same null as an absent key.
                        0 -> { bitIndex = decodeSerializableElement(desc, 0, Int.serializer().nullable as KSerializer<Int?>, bitIndex); seen = seen or 1 }
                        1 -> { name = decodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, name); seen = seen or 2 }
                        2 -> { iconIndex = decodeSerializableElement(desc, 2, Int.serializer().nullable as KSerializer<Int?>, iconIndex); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                // Closed once the decoder has returned -1, before the item is built from the
                // collected values.
                endStructure(desc)
            }
            // Because every local starts null, a missing key and a key sent as null both give a
            // null property.
            return SelectItem(
                bitIndex = if ((seen and 1) != 0) bitIndex else null,
                name = if ((seen and 2) != 0) name else null,
                iconIndex = if ((seen and 4) != 0) iconIndex else null
            )
        }

        override fun serialize(encoder: Encoder, value: SelectItem) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A value equal to its default is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.bitIndex != null) output.encodeSerializableElement(desc, 0, Int.serializer().nullable as KSerializer<Int?>, value.bitIndex)
            // An item with only a name set, under defaults off, is written with just the name key.
            if (output.shouldEncodeElementDefault(desc, 1) || value.name != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, value.name)
            if (output.shouldEncodeElementDefault(desc, 2) || value.iconIndex != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable as KSerializer<Int?>, value.iconIndex)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<SelectItem> by SelectItemSerializer

    companion object {
        fun serializer(): KSerializer<SelectItem> = SelectItemSerializer
    }
}
