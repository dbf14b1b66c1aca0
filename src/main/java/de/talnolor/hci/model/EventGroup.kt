/*
 * Carries one event group, whose id, name and icon index are all optional, and maps it to the
 * HCIEventGroup wire form. The descriptor gives the three elements their wire names, and iconIndex
 * travels as icoX. deserialize fills nullable locals by index and sets a bit in seen for each
 * element it reads. serialize writes each element only if it is non-null or the format asks for
 * defaults. EventGroup has no Serializer alias object, so callers reach the serializer through the
 * companion.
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * An event group the server info lists (getEventGroups): its id, name and the index of its icon in the common
 * icon list.
 */
@Serializable(with = EventGroup.EventGroupSerializer::class)
class EventGroup(
    val id: String? = null,
    val name: String? = null,
    val iconIndex: Int? = null
) {

    object EventGroupSerializer : GeneratedSerializer<EventGroup> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIEventGroup", this, 3).apply {
                addElement("id", true)
                addElement("name", true)
                // The constructor parameter iconIndex is read and written under the wire name
                // icoX, so a rename must change this string, not the property.
                addElement("icoX", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: Decoder): EventGroup {
            val desc = descriptor
            // Bits 0, 1 and 2 of seen are set when id, name and icoX are read.
            var seen = 0
            var id: String? = null
            var name: String? = null
            var iconIndex: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The nullable serializer accepts an explicit null in the input, which
                        // leaves the value null but still sets the bit.
                        0 -> { id = decodeSerializableElement(desc, 0, String.serializer().nullable, id); seen = seen or 1 }
                        1 -> { name = decodeSerializableElement(desc, 1, String.serializer().nullable, name); seen = seen or 2 }
                        2 -> { iconIndex = decodeSerializableElement(desc, 2, Int.serializer().nullable, iconIndex); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // An element whose bit is clear gets null, the same as its local's starting value, so
            // an absent key and an explicit null give the same field. For example, input with only
            // icoX = 3 gives seen 4 and EventGroup(null, null, 3).
            return EventGroup(
                id = if ((seen and 1) != 0) id else null,
                name = if ((seen and 2) != 0) name else null,
                iconIndex = if ((seen and 4) != 0) iconIndex else null
            )
        }

        override fun serialize(encoder: Encoder, value: EventGroup) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Null fields are left out unless the format asks for defaults, because null is each
            // field's default.
            if (output.shouldEncodeElementDefault(desc, 0) || value.id != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable, value.id)
            if (output.shouldEncodeElementDefault(desc, 1) || value.name != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.name)
            if (output.shouldEncodeElementDefault(desc, 2) || value.iconIndex != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.iconIndex)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the single EventGroupSerializer object.
         */
        fun serializer(): KSerializer<EventGroup> = EventGroupSerializer
    }
}
