/*
 * Holds a train-composition entry with a list, several optional strings, an Int count, a Boolean
 * flag and an optional Int, and converts it through a GeneratedSerializer whose eight elements
 * carry short serial names. The companion's table supplies the list serializer at index 0.
 * childSerializers, deserialize and serialize all address elements by index in constructor order.
 * Decoding fills untyped slots and builds the object at the end; encoding skips elements at their
 * defaults unless the encoder asks for them.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable

/**
 * Every parameter has a default. count and flag are non-null primitives defaulting to 0 and false,
 * and both deserialize and serialize rely on these values.
 */
@Serializable2
class HciTrainComposition(
    val items: List<TrainComposition> = listOf(),
    val label: String? = null,
    val count: Int = 0,
    val name: String? = null,
    val flag: Boolean = false,
    val shortName: String? = null,
    val code: String? = null,
    val extra: Int? = null
) {
    companion object {
        /**
         * Only index 0 holds a serializer, the list one; every other element is a primitive,
         * nullable string or nullable Int whose serializer is named directly where it is used.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            ArrayListSerializer(TrainComposition.Serializer),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
        )

        fun serializer(): KSerializer<HciTrainComposition> {
            return HciTrainComposition.HciTrainCompositionSerializer
        }
    }

    object HciTrainCompositionSerializer : GeneratedSerializer<HciTrainComposition> {
        /**
         * Serial names map by position: A to items, i to label, l to count, n to name, r to flag,
         * s to shortName, t to code and tcctX to extra. Reordering either the names or the
         * constructor parameters breaks this pairing.
         */
        override val descriptor: Descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCITrainCompositionC",
            HciTrainCompositionSerializer,
            8
        ).also {
            it.addElement("A", true)
            it.addElement("i", true)
            it.addElement("l", true)
            it.addElement("n", true)
            it.addElement("r", true)
            it.addElement("s", true)
            it.addElement("t", true)
            it.addElement("tcctX", true)
        }

        /**
         * count and flag use plain Int and Boolean serializers because they are never null; the
         * other scalars are wrapped with makeNullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            HciTrainComposition.serializers[0]!!,
            makeNullable(StringSerializer),
            IntSerializer,
            makeNullable(StringSerializer),
            BooleanSerializer,
            makeNullable(StringSerializer),
            makeNullable(StringSerializer),
            makeNullable(IntSerializer)
        )

        override fun deserialize(decoder: Decoder): HciTrainComposition {
            val descriptor = this.descriptor
            val sOutput = decoder.beginStructure(descriptor)
            var value: Any? = null
            var value2: Any? = null
            // The count and flag slots start at 0 and false instead of null because they are cast
            // to non-null Int and Boolean below. If the input omits l or r, casting null would
            // throw, so these starting values make a missing element give the constructor
            // defaults.
            var value3: Any? = 0
            var value4: Any? = null
            var value5: Any? = false
            var value6: Any? = null
            var value7: Any? = null
            var value8: Any? = null
            if (sOutput.decodeSequentially()) {
                // All elements come in declaration order
                value = sOutput.decodeSerializableElement(descriptor, 0, HciTrainComposition.serializers[0]!!, null)
                value2 = sOutput.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
                // Primitive elements are read with decodeIntElement and decodeBooleanElement,
                // which take no previous value.
                value3 = sOutput.decodeIntElement(descriptor, 2)
                value4 = sOutput.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                value5 = sOutput.decodeBooleanElement(descriptor, 4)
                value6 = sOutput.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                value7 = sOutput.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                value8 = sOutput.decodeNullableSerializableElement(descriptor, 7, IntSerializer, null)
            } else {
                var z = true
                while (z) {
                    val l = sOutput.decodeElementIndex(descriptor)
                    // Uses the same index dispatch as the sequential branch: -1 ends the loop and
                    // any index above 7 raises UnknownFieldException. Input holding only l = 4
                    // gives value3 = 4 while value5 keeps false, so the result has count 4 and
                    // flag false.
                    when (l) {
                        -1 -> z = false
                        0 -> value = sOutput.decodeSerializableElement(descriptor, 0, HciTrainComposition.serializers[0]!!, value)
                        1 -> value2 = sOutput.decodeNullableSerializableElement(descriptor, 1, StringSerializer, value2)
                        2 -> value3 = sOutput.decodeIntElement(descriptor, 2)
                        3 -> value4 = sOutput.decodeNullableSerializableElement(descriptor, 3, StringSerializer, value4)
                        4 -> value5 = sOutput.decodeBooleanElement(descriptor, 4)
                        5 -> value6 = sOutput.decodeNullableSerializableElement(descriptor, 5, StringSerializer, value6)
                        6 -> value7 = sOutput.decodeNullableSerializableElement(descriptor, 6, StringSerializer, value7)
                        7 -> value8 = sOutput.decodeNullableSerializableElement(descriptor, 7, IntSerializer, value8)
                        else -> throw UnknownFieldException(l)
                    }
                }
            }
            sOutput.endStructure(descriptor)
            // Only items gets a fallback, which turns an absent list into an empty one; the
            // remaining casts pass null through to the nullable properties.
            return HciTrainComposition(
                value as List<TrainComposition>? ?: listOf(),
                value2 as String?,
                value3 as Int,
                value4 as String?,
                value5 as Boolean,
                value6 as String?,
                value7 as String?,
                value8 as Int?,
            )
        }

        /**
         * An element is written if defaults are requested for its index or if it differs from its
         * constructor default.
         */
        override fun serialize(encoder: SerializationEncoder, value: HciTrainComposition) {
            val sendFields = encoder.beginStructure(this.descriptor)
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 0) || value.items != listOf<TrainComposition>()) {
                sendFields.encodeSerializableElement(this.descriptor, 0, HciTrainComposition.serializers[0] as KSerializer<List<TrainComposition>>, value.items)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 1) || value.label != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 1, StringSerializer, value.label)
            }
            // count is left out when it is 0, so a zero count and a missing l element decode to
            // the same value.
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 2) || value.count != 0) {
                sendFields.encodeIntElement(this.descriptor, 2, value.count)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 3) || value.name != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 3, StringSerializer, value.name)
            }
            // flag is written only when true, since false is its default; with defaults not
            // requested, a false flag never reaches the output.
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 4) || value.flag) {
                sendFields.encodeBooleanElement(this.descriptor, 4, value.flag)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 5) || value.shortName != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 5, StringSerializer, value.shortName)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 6) || value.code != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 6, StringSerializer, value.code)
            }
            if (sendFields.shouldEncodeElementDefault(this.descriptor, 7) || value.extra != null) {
                sendFields.encodeNullableSerializableElement(this.descriptor, 7, IntSerializer, value.extra)
            }
            sendFields.endStructure(this.descriptor)
        }
    }

}
