package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.xr1
import talnolor.nullable

@fl5
class HimMatchNoLine(
  val dirRefs: List<Int> = listOf(),
  val himIds: List<String> = listOf(),
  val name: String? = null,
  val numAffJourneys: Int = 0
) {
    companion object {
        fun serializer(): k23<HimMatchNoLine> = HimMatchNoLineSerializer

        /**
         * Slots match descriptor indices. Only the two list elements have entries here; name and
         * numAffJrn are built in childSerializers.
         */
        val serializers = arrayOf<k23<*>?>(qj(dv2), qj(
          e16),
          null,
          null)
    }

    object HimMatchNoLineSerializer : sb2<HimMatchNoLine> {
        /**
         * Every element is optional, and each one's absence maps to its constructor default: empty
         * list, null or 0.
         */
        override val descriptor = jn4("de.talnolor.hci.model.HCIHimMatchNoLine", this, 4).apply {
            addElement("dirRefL", true)
            addElement("himIdL", true)
            addElement("name", true)
            addElement("numAffJrn", true)
        }

        override fun childSerializers(): Array<k23<*>> {
            return arrayOf(
                serializers[0]!!,
                serializers[1]!!,
                e16.nullable,
                dv2
            )
        }

        override fun deserialize(decoder: m91): HimMatchNoLine {
            val desc = descriptor
            var dirRefs: List<Int>? = null
            var himIds: List<String>? = null
            var name: String? = null
            // Starts at 0 so that a missing "numAffJrn" gives the same value as the constructor
            // default.
            var numAffJourneys = 0

            val cd = decoder.beginStructure(desc)
            if (cd.decodeSequentially()) {
                dirRefs = cd.decodeSerializableElement(desc, 0, serializers[0] as k23<List<Int>>, null)
                himIds = cd.decodeSerializableElement(desc, 1, serializers[1] as k23<List<String>>, null)
                name = cd.decodeNullableSerializableElement(desc, 2, e16, null)
                numAffJourneys = cd.decodeIntElement(desc, 3)
            } else {
                loop@ while (true) {
                    // -1 ends the object, and an index outside 0..3 is rejected.
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* dirRefs */ -> dirRefs = cd.decodeSerializableElement(desc, 0, serializers[0] as k23<List<Int>>, dirRefs)
                        1 /* himIds */ -> himIds = cd.decodeSerializableElement(desc, 1, serializers[1] as k23<List<String>>, himIds)
                        2 /* name */ -> name = cd.decodeNullableSerializableElement(desc, 2, e16, name)
                        3 /* numAffJourneys */ -> numAffJourneys = cd.decodeIntElement(desc, 3)
                        else -> throw np6(i)
                    }
                }
            }
            cd.endStructure(desc)

            // Missing lists become empty here rather than null, keeping the non-null constructor
            // types.
            return HimMatchNoLine(
                dirRefs ?: listOf(),
                himIds ?: listOf(),
                name,
                numAffJourneys
            )
        }

        override fun serialize(encoder: xr1, value: HimMatchNoLine) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            // Each element equal to its default (empty list, null, 0) is skipped unless cd.m says
            // to write it. Deserialize restores the same default, so the value round-trips.
            if (cd.shouldEncodeElementDefault(desc, 0)
                || value.dirRefs != listOf<Int>()
            ) {
                cd.encodeSerializableElement(desc, 0, serializers[0] as k23<List<Int>>, value.dirRefs)
            }
            if (cd.shouldEncodeElementDefault(desc, 1)
                || value.himIds != listOf<String>()
            ) {
                cd.encodeSerializableElement(desc, 1, serializers[1] as k23<List<String>>, value.himIds)
            }
            if (cd.shouldEncodeElementDefault(desc, 2)
                || value.name != null
            ) {
                cd.encodeNullableSerializableElement(desc, 2, e16, value.name)
            }
            if (cd.shouldEncodeElementDefault(desc, 3)
                || value.numAffJourneys != 0
            ) {
                cd.encodeIntElement(desc, 3, value.numAffJourneys)
            }
            cd.endStructure(desc)
        }
    }
}
