/*
 * Serializes a station pair by hand under kotlinx.serialization's GeneratedSerializer contract.
 * The descriptor fixes three element indices, and childSerializers, deserialize and serialize all
 * address elements by those same indices. Decoding records each element it meets as a bit in a
 * mask and fails when the stop bit is unset. Encoding skips an optional element that holds its
 * default unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * Sent as "de.talnolor.hci.model.HCISubscrStationPair". Only stop is required. A null dirStop or a
 * false bothDir is omitted when encoding.
 */
@Serializable
public data class SubscrStationPair(
    public val stop: Location2,
    public val dirStop: Location2? = null,
    public val bothDir: Boolean = false
) {
    public companion object {
        /**
         * Returns the single Serializer object, so every lookup shares one descriptor.
         */
        public fun serializer(): KSerializer<SubscrStationPair> = Serializer
    }

    public object Serializer: GeneratedSerializer<SubscrStationPair> {
        /**
         * Each addElement call order defines the index that the literals 0, 1 and 2 refer to
         * below. The boolean marks the element optional, and only stop is not optional.
         */
        public override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrStationPair",
                this, 3).apply {
            addElement("stop", false)
            addElement("dirStop", true)
            addElement("bothDir", true)
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            // dirStop can be null on the wire, so its child serializer is the nullable wrapper;
            // stop and bothDir use plain ones.
            val dirStopSerializer = Location2.Serializer.nullable
            return arrayOf(Location2.Serializer, dirStopSerializer, BooleanSerializer)
        }

        public override fun deserialize(decoder: Decoder): SubscrStationPair {
            val composite = decoder.beginStructure(descriptor)
            var stop: Location2? = null
            var dirStop: Location2? = null
            var bothDir = false
            var seen = 0
            // In sequential mode the decoder supplies every element in index order, so all three
            // are read directly and seen becomes 7, which sets bits 0, 1 and 2.
            if (composite.decodeSequentially()) {
                stop = composite.decodeSerializableElement(descriptor, 0, Location2.Serializer, null)
                dirStop = composite.decodeNullableSerializableElement(descriptor, 1, Location2.Serializer, null)
                bothDir = composite.decodeBooleanElement(descriptor, 2)
                seen = 7
            } else {
                loop@ while (true) {
                    // decodeElementIndex returns -1 when the structure ends. Elements may arrive
                    // in any order or not at all, and each one ORs its own bit into seen.
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            // Passing the earlier value lets the child serializer see it if the
                            // element repeats.
                            stop = composite.decodeSerializableElement(descriptor, 0, Location2.Serializer, stop)
                            seen = seen or 1
                        }
                        1 -> {
                            dirStop = composite.decodeNullableSerializableElement(descriptor, 1, Location2.Serializer, dirStop)
                            seen = seen or 2
                        }
                        2 -> {
                            bothDir = composite.decodeBooleanElement(descriptor, 2)
                            seen = seen or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(descriptor)
            // stop is required
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            // The mask check guarantees stop was decoded, so the !! cannot hit a missing field.
            // Absent optional elements keep the local initial values, which equal the constructor
            // defaults.
            return SubscrStationPair(stop!!, dirStop, bothDir)
        }

        public override fun serialize(encoder: Encoder, value: SubscrStationPair) {
            val composite = encoder.beginStructure(descriptor)
            composite.encodeSerializableElement(descriptor, 0, Location2.Serializer, value.stop)
            // An omitted dirStop decodes back to null, so skipping a null value still round-trips
            // to an equal object.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.dirStop != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, Location2.Serializer, value.dirStop)
            }
            // false equals the default and the decode fallback, so it is written only when the
            // format requests defaults.
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.bothDir) {
                composite.encodeBooleanElement(descriptor, 2, value.bothDir)
            }
            composite.endStructure(descriptor)
        }
    }
}
