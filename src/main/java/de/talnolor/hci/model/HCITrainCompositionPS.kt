/*
 * Serializes a record of two sector numbers and an optional name under the short serial names e, n
 * and s, and every element is optional. Serial indices follow the order e, n, s. This differs from
 * the primary constructor's order of endSector, startSector, name, while the secondary constructor
 * and the deserializer both use the serial order. Deserialization collects values and a bit mask
 * of seen indices, and the secondary constructor then replaces unseen ones with 0 or null.
 * Serialization omits values equal to those defaults unless the format asks for them.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class HCITrainCompositionPS(
    val endSector: Int = 0,
    val startSector: Int = 0,
    val name: String? = null
) {

    // The bits of seen mark the fields that were decoded; missing ones take their defaults
    constructor(seen: Int, endSector: Int, name: String?, startSector: Int) : this(
        if ((seen and 1) == 0) 0 else endSector,
        if ((seen and 4) == 0) 0 else startSector,
        if ((seen and 2) == 0) null else name
    )

    companion object {
        fun serializer(): KSerializer<HCITrainCompositionPS> = TrainCompositionPSSerializer
    }

    object TrainCompositionPSSerializer : GeneratedSerializer<HCITrainCompositionPS> {
        /**
         * Index 0 is endSector, 1 is name and 2 is startSector, and the mask bits 1, 2 and 4
         * follow the same indices. All three are flagged optional, so absent keys never raise a
         * missing-field error.
         */
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITrainCompositionPS",
            TrainCompositionPSSerializer, 3).apply {
            addElement("e", true)
            addElement("n", true)
            addElement("s", true)
        }

        /**
         * The array order must match the descriptor indices, which is why the nullable string sits
         * between the two int serializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                IntSerializer,
                StringSerializer.nullable,
                IntSerializer
            )
        }

        override fun deserialize(decoder: Decoder): HCITrainCompositionPS {
            var bitMask = 0

            val serializer = descriptor
            val input = decoder.beginStructure(serializer)

            // These match the constructor's defaults, though the constructor discards them anyway
            // for any unset bit.
            var fieldEndSector = 0
            var fieldName: String? = null
            var fieldStartSector = 0

            // In sequential mode all three elements are read once in index order and marked seen
            // together with 0x07.
            if (input.decodeSequentially()) {
                fieldEndSector = input.decodeIntElement(serializer, 0)
                fieldName = input.decodeNullableSerializableElement(serializer, 1, StringSerializer, null)
                fieldStartSector = input.decodeIntElement(serializer, 2)
                bitMask = 0x07
            } else {
                var run = true
                loop@ while (run) {
                    // -1 ends the loop, and an index outside 0..2 throws UnknownFieldException. A repeated index
                    // overwrites the earlier value.
                    when (val i = input.decodeElementIndex(serializer)) {
                        -1 -> run = false
                        0 -> {
                            fieldEndSector = input.decodeIntElement(serializer, 0)
                            bitMask = bitMask or 0x01
                        }
                        1 -> {
                            // Passing the earlier name gives the string serializer the prior value
                            // on a repeated n key; the int reads take no such argument.
                            fieldName = input.decodeNullableSerializableElement(serializer, 1, StringSerializer, fieldName)
                            bitMask = bitMask or 0x02
                        }
                        2 -> {
                            fieldStartSector = input.decodeIntElement(serializer, 2)
                            bitMask = bitMask or 0x04
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            input.endStructure(serializer)
            // Arguments go in serial order, not primary-constructor order. For example, input
            // {"s":5} gives mask 4, so endSector and name fall back to 0 and null while
            // startSector keeps 5.
            return HCITrainCompositionPS(
                bitMask,
                fieldEndSector,
                fieldName,
                fieldStartSector
            )
        }

        override fun serialize(encoder: Encoder, value: HCITrainCompositionPS) {
            val serializer = descriptor
            val out = encoder.beginStructure(serializer)

            // A zero sector is left out unless defaults are requested. For example, endSector 3,
            // startSector 0 and name null writes only e=3, which decodes to mask 1 and the same
            // values.
            if (out.shouldEncodeElementDefault(
                    serializer,
                    0
                ) || value.endSector != 0) {
                out.encodeIntElement(serializer, 0, value.endSector)
            }

            // Name and startSector follow the same omission rule. Null and 0 are exactly what the
            // secondary constructor restores when a key is missing, so the round trip holds.
            if (out.shouldEncodeElementDefault(
                    serializer,
                    1
                ) || value.name != null) {
                out.encodeNullableSerializableElement(serializer, 1, StringSerializer, value.name)
            }

            if (out.shouldEncodeElementDefault(
                    serializer,
                    2
                ) || value.startSector != 0) {
                out.encodeIntElement(serializer, 2, value.startSector)
            }

            out.endStructure(serializer)
        }

    }

}
