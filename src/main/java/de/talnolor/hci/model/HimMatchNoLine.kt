/*
 * Converts HimMatchNoLine, which holds two lists, an optional name and a count, to and from
 * kotlinx.serialization formats under the serial name HCIHimMatchNoLine. Every element is
 * optional. Decoding starts from null lists, a null name and a zero count, fills in only what the
 * input carries, and then replaces missing lists with empty ones. Encoding leaves out each element
 * that equals its default unless the format asks for defaults, so both directions agree on what an
 * absent element means.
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
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class HimMatchNoLine(
  val dirRefs: List<Int> = listOf(),
  val himIds: List<String> = listOf(),
  val name: String? = null,
  val numAffJourneys: Int = 0
) {
    companion object {
        fun serializer(): KSerializer<HimMatchNoLine> = HimMatchNoLineSerializer

        /**
         * Only slots 0 and 1 hold serializers, the list serializers shared by childSerializers,
         * deserialize and serialize. Slots 2 and 3 are null, and those elements use
         * StringSerializer and IntSerializer directly.
         */
        val serializers = arrayOf<KSerializer<*>?>(ArrayListSerializer(IntSerializer), ArrayListSerializer(
          StringSerializer),
          null,
          null)
    }

    object HimMatchNoLineSerializer : GeneratedSerializer<HimMatchNoLine> {
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMatchNoLine", this, 4).apply {
            addElement("dirRefL", true)
            addElement("himIdL", true)
            addElement("name", true)
            addElement("numAffJrn", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                serializers[0]!!,
                serializers[1]!!,
                StringSerializer.nullable,
                IntSerializer
            )
        }

        override fun deserialize(decoder: Decoder): HimMatchNoLine {
            val desc = descriptor
            var dirRefs: List<Int>? = null
            var himIds: List<String>? = null
            var name: String? = null
            // Starting at 0 matches the constructor default, so input without numAffJrn decodes to
            // 0 with no fallback needed.
            var numAffJourneys = 0

            val cd = decoder.beginStructure(desc)
            if (cd.decodeSequentially()) {
                dirRefs = cd.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<Int>>, null)
                himIds = cd.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<String>>, null)
                // name is read with decodeNullableSerializableElement, so an explicit null and an
                // absent key both leave it null.
                name = cd.decodeNullableSerializableElement(desc, 2, StringSerializer, null)
                numAffJourneys = cd.decodeIntElement(desc, 3)
            } else {
                loop@ while (true) {
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        // Lists get the earlier value passed back in for repeated keys, while a
                        // repeated numAffJrn simply overwrites the count.
                        0 /* dirRefs */ -> dirRefs = cd.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<Int>>, dirRefs)
                        1 /* himIds */ -> himIds = cd.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<String>>, himIds)
                        2 /* name */ -> name = cd.decodeNullableSerializableElement(desc, 2, StringSerializer, name)
                        3 /* numAffJourneys */ -> numAffJourneys = cd.decodeIntElement(desc, 3)
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            cd.endStructure(desc)

            // Absent lists become fresh empty lists. For input holding only numAffJrn 2, the
            // result has empty dirRefs and himIds, a null name and a count of 2.
            return HimMatchNoLine(
                dirRefs ?: listOf(),
                himIds ?: listOf(),
                name,
                numAffJourneys
            )
        }

        override fun serialize(encoder: Encoder, value: HimMatchNoLine) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            // List equality compares contents, so any empty list, whatever its class, counts as
            // the default and is skipped.
            if (cd.shouldEncodeElementDefault(desc, 0)
                || value.dirRefs != listOf<Int>()
            ) {
                cd.encodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<Int>>, value.dirRefs)
            }
            if (cd.shouldEncodeElementDefault(desc, 1)
                || value.himIds != listOf<String>()
            ) {
                cd.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<String>>, value.himIds)
            }
            if (cd.shouldEncodeElementDefault(desc, 2)
                || value.name != null
            ) {
                cd.encodeNullableSerializableElement(desc, 2, StringSerializer, value.name)
            }
            // A count of 0 is skipped like the other defaults, and decoding then restores 0 from
            // the initial value.
            if (cd.shouldEncodeElementDefault(desc, 3)
                || value.numAffJourneys != 0
            ) {
                cd.encodeIntElement(desc, 3, value.numAffJourneys)
            }
            cd.endStructure(desc)
        }
    }
}
