/*
 * Reads and writes the journey part of a subscription request by hand, in the same shape as a
 * plugin-generated serializer. The descriptor fixes ten element indices, and both deserialize and
 * serialize address fields by those indices. Deserialize records each element it reads in a
 * bitmask, fails unless the first four were present, and leaves absent optional fields null.
 * Serialize always writes the four required elements and writes an optional one only when it is
 * non-null or the encoder asks for defaults. The nested Serializer object and the companion's
 * serializer() both lead to the one JourneySubscriptionSerializer instance.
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
 * The journey part of a subscription request (SubscrUpdateRequest.jnySubscr): the service days, the journey's
 * handle, its arrival and departure stops, the notification hysteresis, the monitored flags, and its arrival and
 * departure times.
 */
@Serializable(with = JourneySubscription.JourneySubscriptionSerializer::class)
class JourneySubscription(
    val serviceDays: ServiceDays,
    val jid: String,
    val arrLoc: Location2,
    val depLoc: Location2,
    val hysteresis: Hysteresis? = null,
    val monitorFlags: List<MonitorFlag>? = null,
    val data: String? = null,
    val arrTime: String? = null,
    val depTime: String? = null,
    val negativeAttributes: String? = null
) {

    /**
     * Holds no state, so one instance can serve every call. Each element's index has to agree
     * across the descriptor, childSerializers, deserialize and serialize.
     */
    object JourneySubscriptionSerializer : GeneratedSerializer<JourneySubscription> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrJny", this, 10).apply {
                // The order of addElement calls sets the indices 0 to 9. The second argument marks
                // an element optional, so serviceDays, jid, arrLoc and depLoc are required.
                addElement("serviceDays", false)
                addElement("jid", false)
                addElement("arrLoc", false)
                addElement("depLoc", false)
                addElement("hysteresis", true)
                addElement("monitorFlags", true)
                addElement("data", true)
                addElement("arrTime", true)
                addElement("depTime", true)
                addElement("negativeAttributes", true)
            }

        /**
         * Lists one serializer per element, in descriptor index order. The optional elements use
         * nullable serializers, so an explicit null in the input decodes as null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ServiceDays.serializer(), String.serializer(), Location2.serializer(), Location2.serializer(), Hysteresis.serializer().nullable, ListSerializer(SubscrMonitorFlags.serializer()).nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: Decoder): JourneySubscription {
            val desc = descriptor
            // Bit i is set when element i is read. For example, reading jid and depLoc gives 2 or
            // 8 = 10.
            var seen = 0
            var serviceDays: ServiceDays? = null
            var jid: String? = null
            var arrLoc: Location2? = null
            var depLoc: Location2? = null
            var hysteresis: Hysteresis? = null
            var monitorFlags: List<MonitorFlag>? = null
            var data: String? = null
            var arrTime: String? = null
            var depTime: String? = null
            var negativeAttributes: String? = null
            // Loops until decodeElementIndex returns -1, the decoder's end-of-structure signal.
            // Any index outside 0 to 9 throws UnknownFieldException.
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Each branch passes the value read so far as the previous value and then
                        // sets that element's bit in seen.
                        0 -> { serviceDays = decodeSerializableElement(desc, 0, ServiceDays.serializer(), serviceDays); seen = seen or 1 }
                        1 -> { jid = decodeSerializableElement(desc, 1, String.serializer(), jid); seen = seen or 2 }
                        2 -> { arrLoc = decodeSerializableElement(desc, 2, Location2.serializer(), arrLoc); seen = seen or 4 }
                        3 -> { depLoc = decodeSerializableElement(desc, 3, Location2.serializer(), depLoc); seen = seen or 8 }
                        4 -> { hysteresis = decodeSerializableElement(desc, 4, Hysteresis.serializer().nullable, hysteresis); seen = seen or 16 }
                        5 -> { monitorFlags = decodeSerializableElement(desc, 5, ListSerializer(SubscrMonitorFlags.serializer()).nullable, monitorFlags); seen = seen or 32 }
                        6 -> { data = decodeSerializableElement(desc, 6, String.serializer().nullable, data); seen = seen or 64 }
                        7 -> { arrTime = decodeSerializableElement(desc, 7, String.serializer().nullable, arrTime); seen = seen or 128 }
                        8 -> { depTime = decodeSerializableElement(desc, 8, String.serializer().nullable, depTime); seen = seen or 256 }
                        9 -> { negativeAttributes = decodeSerializableElement(desc, 9, String.serializer().nullable, negativeAttributes); seen = seen or 512 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                // Closes the structure only after the loop ends, before the required fields are
                // checked.
                endStructure(desc)
            }
            // The mask 15 covers bits 0 to 3, the four required elements. If depLoc is missing,
            // seen might be 7, and 7 and 15 gives 7, not 15, so the call throws with the missing
            // fields.
            if ((seen and 15) != 15) throwMissingFieldException(seen, 15, desc)
            // The four casts follow the bit check, and those elements use non-nullable
            // serializers. An optional field whose bit is unset gets null, which matches its
            // constructor default.
            return JourneySubscription(
                serviceDays = serviceDays as ServiceDays,
                jid = jid as String,
                arrLoc = arrLoc as Location2,
                depLoc = depLoc as Location2,
                hysteresis = if ((seen and 16) != 0) hysteresis else null,
                monitorFlags = if ((seen and 32) != 0) monitorFlags else null,
                data = if ((seen and 64) != 0) data else null,
                arrTime = if ((seen and 128) != 0) arrTime else null,
                depTime = if ((seen and 256) != 0) depTime else null,
                negativeAttributes = if ((seen and 512) != 0) negativeAttributes else null
            )
        }

        /**
         * Writes the elements in index order inside one structure.
         */
        override fun serialize(encoder: Encoder, value: JourneySubscription) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Required elements are written every time, with no default check.
            output.encodeSerializableElement(desc, 0, ServiceDays.serializer(), value.serviceDays)
            output.encodeSerializableElement(desc, 1, String.serializer(), value.jid)
            output.encodeSerializableElement(desc, 2, Location2.serializer(), value.arrLoc)
            output.encodeSerializableElement(desc, 3, Location2.serializer(), value.depLoc)
            // A null optional is left out unless shouldEncodeElementDefault is true for that
            // index. In that case the null is written explicitly.
            if (output.shouldEncodeElementDefault(desc, 4) || value.hysteresis != null) output.encodeSerializableElement(desc, 4, Hysteresis.serializer().nullable, value.hysteresis)
            if (output.shouldEncodeElementDefault(desc, 5) || value.monitorFlags != null) output.encodeSerializableElement(desc, 5, ListSerializer(SubscrMonitorFlags.serializer()).nullable, value.monitorFlags)
            if (output.shouldEncodeElementDefault(desc, 6) || value.data != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.data)
            if (output.shouldEncodeElementDefault(desc, 7) || value.arrTime != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.arrTime)
            if (output.shouldEncodeElementDefault(desc, 8) || value.depTime != null) output.encodeSerializableElement(desc, 8, String.serializer().nullable, value.depTime)
            if (output.shouldEncodeElementDefault(desc, 9) || value.negativeAttributes != null) output.encodeSerializableElement(desc, 9, String.serializer().nullable, value.negativeAttributes)
            // Closes the structure that was opened with beginStructure above.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<JourneySubscription> by JourneySubscriptionSerializer

    /**
     * Returns the same object that Serializer delegates to, so both names give identical output.
     */
    companion object {
        fun serializer(): KSerializer<JourneySubscription> = JourneySubscriptionSerializer
    }
}
