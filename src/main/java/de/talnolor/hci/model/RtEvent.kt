/*
 * Carries one realtime event's text, date and time, each an optional string, and converts it to
 * and from the HCIRtEvent structure. Deserialization collects whichever of the three keys arrive
 * into locals, recording each in the seen mask, and builds the event once the structure ends;
 * serialization writes a key only when its value is not null or the format asks for defaults. Both
 * go through RtEventSerializer, which the Serializer object and the companion's serializer()
 * share.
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
 * A realtime event of a subscription's event history (SubscrEventHistory.rtEvents): its text, date and time.
 */
@Serializable(with = RtEvent.RtEventSerializer::class)
class RtEvent(
    @JvmField val value: String? = null,
    @JvmField val date: String? = null,
    @JvmField val time: String? = null
) {

    object RtEventSerializer : GeneratedSerializer<RtEvent> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIRtEvent", this, 3).apply {
                // The true flag marks each element as optional, so a missing key is not an error
                // and leaves that property null.
                addElement("value", true)
                addElement("date", true)
                addElement("time", true)
            }

        /**
         * Same order as the elements: index i is read and written with the i-th serializer, all
         * nullable strings.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: Decoder): RtEvent {
            val desc = descriptor
            // Bit 1 stands for value, 2 for date and 4 for time; a payload holding only date and
            // time ends with seen = 6.
            var seen = 0
            var value: String? = null
            var date: String? = null
            var time: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // A repeated key replaces the earlier value, since the loop assigns on
                        // each occurrence.
                        0 -> { value = decodeSerializableElement(desc, 0, String.serializer().nullable, value); seen = seen or 1 }
                        1 -> { date = decodeSerializableElement(desc, 1, String.serializer().nullable, date); seen = seen or 2 }
                        2 -> { time = decodeSerializableElement(desc, 2, String.serializer().nullable, time); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Absent keys fall back to null, the same as the locals' starting value, so an empty
            // object yields an event with all three properties null.
            return RtEvent(
                value = if ((seen and 1) != 0) value else null,
                date = if ((seen and 2) != 0) date else null,
                time = if ((seen and 4) != 0) time else null
            )
        }

        override fun serialize(encoder: Encoder, value: RtEvent) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // With defaults off, an event whose date is null omits the date key entirely rather
            // than writing an explicit null.
            if (output.shouldEncodeElementDefault(desc, 0) || value.value != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable, value.value)
            if (output.shouldEncodeElementDefault(desc, 1) || value.date != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.date)
            if (output.shouldEncodeElementDefault(desc, 2) || value.time != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.time)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<RtEvent> by RtEventSerializer

    companion object {
        fun serializer(): KSerializer<RtEvent> = RtEventSerializer
    }
}
