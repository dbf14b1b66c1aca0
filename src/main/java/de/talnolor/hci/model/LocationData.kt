/*
 * Holds a Location2, a date string, a time string and a DepArrMode, all required, and converts
 * them through the nested LocationDataSerializer. Decoding reads the four elements in any order,
 * then rejects the input unless all four bits of its bitmask are set. Encoding always writes all
 * four elements. Serializer and the companion serializer() both resolve to the same object.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every instance and every accepted input carries all four values.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCILocationData")
class LocationData(
        val loc: Location2,
        val date: String,
        val time: String,
        val type: DepArrMode
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object LocationDataSerializer : kotlinx.serialization.internal.GeneratedSerializer<LocationData> {
        /**
         * The false flag marks each element required, matching the mask 15 checked after decoding.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocationData", this, 4).apply {
                addElement("loc", false)
                addElement("date", false)
                addElement("time", false)
                addElement("type", false)
            }

        /**
         * Location2 and DepArrMode are encoded by their own companion serializers, nested inside
         * this structure.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Location2.serializer(), String.serializer(), String.serializer(), DepArrMode.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): LocationData {
            val desc = descriptor
            // Bits 1, 2, 4 and 8 stand for loc, date, time and type.
            var seen = 0
            var loc: Location2? = null
            var date: String? = null
            var time: String? = null
            var type: DepArrMode? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // -1 ends reading, and an unknown index throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { loc = decodeSerializableElement(desc, 0, Location2.serializer(), loc); seen = seen or 1 }
                        1 -> { date = decodeSerializableElement(desc, 1, String.serializer(), date); seen = seen or 2 }
                        2 -> { time = decodeSerializableElement(desc, 2, String.serializer(), time); seen = seen or 4 }
                        3 -> { type = decodeSerializableElement(desc, 3, DepArrMode.serializer(), type); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // 15 covers all four bits. For example, input with only loc and date gives seen = 3,
            // and 3 and 15 = 3, so throwMissingFieldException reports time and type as missing.
            // Past this check every local has been read, so the casts below only narrow the
            // nullable locals to the property types.
            if ((seen and 15) != 15) kotlinx.serialization.internal.throwMissingFieldException(seen, 15, desc)
            return LocationData(
                loc = loc as Location2,
                date = date as String,
                time = time as String,
                type = type as DepArrMode
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: LocationData) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // No element has a default, so each one is written regardless of
            // shouldEncodeElementDefault.
            output.encodeSerializableElement(desc, 0, Location2.serializer(), value.loc)
            output.encodeSerializableElement(desc, 1, String.serializer(), value.date)
            output.encodeSerializableElement(desc, 2, String.serializer(), value.time)
            output.encodeSerializableElement(desc, 3, DepArrMode.serializer(), value.type)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<LocationData> by LocationDataSerializer

    companion object {
        /**
         * Returns the same object that Serializer delegates to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<LocationData> = LocationDataSerializer
    }
}
