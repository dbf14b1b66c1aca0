/*
 * Holds a transition point made of a LocationInfo, a date string and a time string, each nullable
 * with null as default, converted with kotlinx.serialization through the companion Serializer.
 * Date and time are kept as the strings read; nothing here parses or checks them. Encoding writes
 * an element only when the format encodes defaults or the value is not null. Decoding records one
 * bit per element read before the secondary constructor puts null in place of unread elements.
 * There is no serializers array; each element's serializer is named where it is used.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = SotTransitionPoint.Serializer::class)
class SotTransitionPoint(
    @JvmField val transitLoc: LocationInfo? = null,
    @JvmField val transitDate: String? = null,
    @JvmField val transitTime: String? = null,
) {

    // Used by the serializer: the bits of seen mark the fields that were read, the others take their defaults
    constructor(seen: Int, transitLoc: LocationInfo?, transitDate: String?, transitTime: String?) : this(
        if ((seen and 1) == 0) null else transitLoc,
        if ((seen and 2) == 0) null else transitDate,
        if ((seen and 4) == 0) null else transitTime,
    )

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    companion object Serializer : GeneratedSerializer<SotTransitionPoint> {
        override fun serialize(encoder: Encoder, value: SotTransitionPoint) {
            val desc = SotTransitionPoint.Serializer.descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.transitLoc != null) {
                output.encodeNullableSerializableElement(desc, 0, LocationInfo.Serializer as KSerializer<LocationInfo?>, value.transitLoc)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.transitDate != null) {
                // StringSerializer is cast to a nullable serializer so that
                // encodeNullableSerializableElement can take a null value for this element.
                output.encodeNullableSerializableElement(desc, 1, StringSerializer as KSerializer<String?>, value.transitDate)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.transitTime != null) {
                output.encodeNullableSerializableElement(desc, 2, StringSerializer as KSerializer<String?>, value.transitTime)
            }
            output.endStructure(desc)
        }
        override fun deserialize(decoder: Decoder): SotTransitionPoint {
            val desc = SotTransitionPoint.Serializer.descriptor
            val input = decoder.beginStructure(desc)
            val sequential = input.decodeSequentially()
            var transitLoc: LocationInfo? = null
            var transitDate: String? = null
            var transitTime: String? = null
            val seen: Int
            // Sequential input supplies all three elements in index order, and each of them may
            // decode as null.
            if (sequential) {
                transitLoc = input.decodeNullableSerializableElement(desc, 0, LocationInfo.Serializer as KSerializer<LocationInfo?>, null)
                transitDate = input.decodeNullableSerializableElement(desc, 1, StringSerializer as KSerializer<String?>, null)
                transitTime = input.decodeNullableSerializableElement(desc, 2, StringSerializer as KSerializer<String?>, null)
                seen = 7
            } else {
                var reading = 1
                var bits = 0
                while (reading != 0) {
                    val index = input.decodeElementIndex(desc)
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    // Only indices 0 to 2 and -1 are expected; any other index
                                    // reported by the decoder ends in UnknownFieldException.
                                    throw UnknownFieldException(index)
                                }
                                transitTime = input.decodeNullableSerializableElement(desc, 2, StringSerializer as KSerializer<String?>, transitTime)
                                bits = bits or 4
                            } else {
                                // Null is both the default and a legal decoded value, so an
                                // explicit null and a missing key produce the same object. The bit
                                // only records that the key was present.
                                transitDate = input.decodeNullableSerializableElement(desc, 1, StringSerializer as KSerializer<String?>, transitDate)
                                bits = bits or 2
                            }
                        } else {
                            transitLoc = input.decodeNullableSerializableElement(desc, 0, LocationInfo.Serializer as KSerializer<LocationInfo?>, transitLoc)
                            bits = bits or 1
                        }
                    } else {
                        reading = 0
                    }
                }
                seen = bits
            }
            input.endStructure(desc)
            // Example: input with only transitDate sets seen to 2. transitLoc and transitTime come
            // out null, and transitDate holds the decoded string.
            return SotTransitionPoint(seen, transitLoc, transitDate, transitTime)
        }
        // The serial name is fixed and independent of the Kotlin class name. The count 3 matches
        // the three addElement calls, all optional.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISotTransitionPoint", SotTransitionPoint.Serializer, 3).also {
            descriptor ->
            descriptor.addElement("transitLoc", true)
            descriptor.addElement("transitDate", true)
            descriptor.addElement("transitTime", true)
        }
        // Every element gets a nullable wrapper because all three properties are nullable. One
        // StringSerializer serves both string elements at indices 1 and 2.
        override fun childSerializers(): Array<KSerializer<*>> {
            val locationSerializer = LocationInfo.Serializer.nullable
            val stringSerializer = StringSerializer
            return arrayOf(
                locationSerializer,
                stringSerializer.nullable,
                stringSerializer.nullable
            )
        }
    }
}
