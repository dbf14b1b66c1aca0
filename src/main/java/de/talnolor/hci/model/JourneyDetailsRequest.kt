/*
 * Builds a JourneyDetails service request. The serializer maps its four mutable properties to the
 * wire keys jid, date, time and stopLoc, and stopLoc is handled by Location2's serializer.
 * Decoding reads each key found into a local, sets that key's bit in seen, and passes the
 * constructor the value for each set bit and null for each clear one. Encoding leaves out each
 * null property unless the format asks for defaults. The descriptor lists only these four
 * elements, so nothing held by the HCIServiceRequest superclass is read or written by this
 * serializer.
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
 * Request of the JourneyDetails service: the journey given by its handle, optionally on a date, from a time at
 * a stop.
 */
@Serializable(with = JourneyDetailsRequest.JourneyDetailsRequestSerializer::class)
class JourneyDetailsRequest(
    var journeyHandle: String? = null,
    var date: String? = null,
    var time: String? = null,
    var stopLocation: Location2? = null
) : HCIServiceRequest() {

    object JourneyDetailsRequestSerializer : GeneratedSerializer<JourneyDetailsRequest> {
        /**
         * Two wire names differ from their property names: journeyHandle travels as jid, and
         * stopLocation travels as stopLoc. Renaming a property keeps the key, but editing these
         * strings changes it.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_JourneyDetails", this, 4).apply {
                addElement("jid", true)
                addElement("date", true)
                addElement("time", true)
                addElement("stopLoc", true)
            }

        /**
         * The order matches descriptor indices 0 to 3, and every entry is nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Location2.serializer().nullable)

        override fun deserialize(decoder: Decoder): JourneyDetailsRequest {
            val desc = descriptor
            // Bits 1, 2, 4 and 8 mark jid, date, time and stopLoc. Example: input holding only jid
            // and time gives seen = 1 or 4 = 5, so date and stopLocation stay null.
            var seen = 0
            var journeyHandle: String? = null
            var date: String? = null
            var time: String? = null
            var stopLocation: Location2? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { journeyHandle = decodeSerializableElement(desc, 0, String.serializer().nullable, journeyHandle); seen = seen or 1 }
                        1 -> { date = decodeSerializableElement(desc, 1, String.serializer().nullable, date); seen = seen or 2 }
                        2 -> { time = decodeSerializableElement(desc, 2, String.serializer().nullable, time); seen = seen or 4 }
                        // stopLoc is decoded as a nested structure by Location2's serializer, or
                        // as null.
                        3 -> { stopLocation = decodeSerializableElement(desc, 3, Location2.serializer().nullable, stopLocation); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // A clear bit gives null, which matches the constructor default.
            return JourneyDetailsRequest(
                journeyHandle = if ((seen and 1) != 0) journeyHandle else null,
                date = if ((seen and 2) != 0) date else null,
                time = if ((seen and 4) != 0) time else null,
                stopLocation = if ((seen and 8) != 0) stopLocation else null
            )
        }

        override fun serialize(encoder: Encoder, value: JourneyDetailsRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Because the properties are var, the values written are the ones set at the time of
            // encoding.
            if (output.shouldEncodeElementDefault(desc, 0) || value.journeyHandle != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable, value.journeyHandle)
            if (output.shouldEncodeElementDefault(desc, 1) || value.date != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.date)
            if (output.shouldEncodeElementDefault(desc, 2) || value.time != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.time)
            if (output.shouldEncodeElementDefault(desc, 3) || value.stopLocation != null) output.encodeSerializableElement(desc, 3, Location2.serializer().nullable, value.stopLocation)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<JourneyDetailsRequest> = JourneyDetailsRequestSerializer
    }
}
