/*
 * Holds two event lists, HimEvent entries and RtEvent entries, both empty by default, and converts
 * them with kotlinx.serialization through the companion Serializer. The top-level serializer()
 * extension returns that companion. Neither element is required: serialize omits an empty list
 * unless the format encodes defaults. deserialize records bit 1 for himEvents and bit 2 for
 * rtEvents, so the secondary constructor can put empty lists in place of absent ones. Both list
 * serializers sit in the serializers array at their element indices.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable(with = SubscrEventHistory.Serializer::class)
class SubscrEventHistory(
    @JvmField val himEvents: List<HimEvent> = listOf(),
    @JvmField val rtEvents: List<RtEvent> = listOf(),
) {

    // Used by the serializer: the bits of seen mark the fields that were read, the others take their defaults
    constructor(seen: Int, himEvents: List<HimEvent>?, rtEvents: List<RtEvent>?) : this(
        if ((seen and 1) == 0) emptyList() else himEvents!!,
        if ((seen and 2) == 0) emptyList() else rtEvents!!,
    )

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    companion object Serializer : GeneratedSerializer<SubscrEventHistory> {
        // Slot 0 handles himEvents and slot 1 rtEvents. Both slots are non-null, so
        // childSerializers can use !! on them.
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(HimEvent.Serializer), ArrayListSerializer(RtEvent.Serializer))

        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrEventHistory", SubscrEventHistory.Serializer, 2).also { descriptor ->
            descriptor.addElement("himEvents", true)
            descriptor.addElement("rtEvents", true)
        }
        // The returned order must match the addElement order in descriptor, since element
        // serializers are matched to elements by index.
        override fun childSerializers(): Array<KSerializer<*>> {
            val himEventsSerializer = SubscrEventHistory.Serializer.serializers.get(0)!!
            val rtEventsSerializer = SubscrEventHistory.Serializer.serializers.get(1)!!
            return arrayOf(
                himEventsSerializer,
                rtEventsSerializer
            )
        }
        override fun deserialize(decoder: Decoder): SubscrEventHistory {
            val desc = SubscrEventHistory.Serializer.descriptor
            val input = decoder.beginStructure(desc)
            val serializers = SubscrEventHistory.Serializer.serializers
            val sequential = input.decodeSequentially()
            var himEvents: List<HimEvent>? = null
            var rtEvents: List<RtEvent>? = null
            val seen: Int
            if (sequential) {
                himEvents = input.decodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<HimEvent>>, null) as List<HimEvent>
                rtEvents = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<RtEvent>>, null) as List<RtEvent>
                // 3 sets both bits, so sequential input supplies both lists and no default is
                // applied.
                seen = 3
            } else {
                // rtEvents is decoded into readRtEvents during the loop and copied over after it,
                // while himEvents is decoded in place. Each ends as the last decoded list, or null
                // if its key never came.
                var readRtEvents: List<RtEvent>? = null
                var reading = 1
                var bits = 0
                while (reading != 0) {
                    val index = input.decodeElementIndex(desc)
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                // With two elements, any index other than 0, 1 or -1 ends in
                                // UnknownFieldException.
                                throw UnknownFieldException(index)
                            }
                            readRtEvents = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<RtEvent>>, readRtEvents) as List<RtEvent>
                            bits = bits or 2
                        } else {
                            himEvents = input.decodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<HimEvent>>, himEvents) as List<HimEvent>
                            bits = bits or 1
                        }
                    } else {
                        reading = 0
                    }
                }
                rtEvents = readRtEvents
                seen = bits
            }
            input.endStructure(desc)
            // Example: input with only himEvents gives seen 1. rtEvents then becomes an empty list
            // rather than null.
            return SubscrEventHistory(seen, himEvents, rtEvents)
        }
        override fun serialize(encoder: Encoder, value: SubscrEventHistory) {
            val desc = SubscrEventHistory.Serializer.descriptor
            val output = encoder.beginStructure(desc)
            val serializers = SubscrEventHistory.Serializer.serializers
            if (output.shouldEncodeElementDefault(desc, 0) || value.himEvents != emptyList<HimEvent>()) {
                output.encodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<HimEvent>>, value.himEvents)
            }
            // An empty rtEvents is left out unless the format encodes defaults. Decoding then
            // restores it as an empty list, so the value survives a round trip.
            if (output.shouldEncodeElementDefault(desc, 1) || value.rtEvents != emptyList<RtEvent>()) {
                output.encodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<RtEvent>>, value.rtEvents)
            }
            output.endStructure(desc)
        }
    }
}

/** `SubscrEventHistory.serializer()` as the subscription requests call it: the companion is the serializer. */
fun SubscrEventHistory.Serializer.serializer(): KSerializer<SubscrEventHistory> = this
