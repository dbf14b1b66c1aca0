package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.fy
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.xr1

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
        val serializers = arrayOf<k23<*>?>(qj(dv2.a), qj(
          e16.a),
          null,
          null)
    }

    object HimMatchNoLineSerializer : sb2<HimMatchNoLine> {
        /**
         * Every element is optional, and each one's absence maps to its constructor default: empty
         * list, null or 0.
         */
        override val descriptor = jn4("de.talnolor.hci.model.HCIHimMatchNoLine", this, 4).apply {
            l("dirRefL", true)
            l("himIdL", true)
            l("name", true)
            l("numAffJrn", true)
        }

        override fun childSerializers(): Array<k23<*>> {
            return arrayOf(
                serializers[0]!!,
                serializers[1]!!,
                fy.u(e16.a),
                dv2.a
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

            val cd = decoder.b(desc)
            if (cd.z()) {
                dirRefs = cd.D(desc, 0, serializers[0] as k23<List<Int>>, null)
                himIds = cd.D(desc, 1, serializers[1] as k23<List<String>>, null)
                name = cd.A(desc, 2, e16.a, null)
                numAffJourneys = cd.F(desc, 3)
            } else {
                loop@ while (true) {
                    // -1 ends the object, and an index outside 0..3 is rejected.
                    val i = cd.l(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* dirRefs */ -> dirRefs = cd.D(desc, 0, serializers[0] as k23<List<Int>>, dirRefs)
                        1 /* himIds */ -> himIds = cd.D(desc, 1, serializers[1] as k23<List<String>>, himIds)
                        2 /* name */ -> name = cd.A(desc, 2, e16.a, name)
                        3 /* numAffJourneys */ -> numAffJourneys = cd.F(desc, 3)
                        else -> throw np6(i)
                    }
                }
            }
            cd.c(desc)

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
            val cd = encoder.b(desc)
            // Each element equal to its default (empty list, null, 0) is skipped unless cd.m says
            // to write it. Deserialize restores the same default, so the value round-trips.
            if (cd.m(desc, 0)
                || value.dirRefs != listOf<Int>()
            ) {
                cd.n(desc, 0, serializers[0] as k23<List<Int>>, value.dirRefs)
            }
            if (cd.m(desc, 1)
                || value.himIds != listOf<String>()
            ) {
                cd.n(desc, 1, serializers[1] as k23<List<String>>, value.himIds)
            }
            if (cd.m(desc, 2)
                || value.name != null
            ) {
                cd.i(desc, 2, e16.a, value.name)
            }
            if (cd.m(desc, 3)
                || value.numAffJourneys != 0
            ) {
                cd.E(desc, 3, value.numAffJourneys)
            }
            cd.c(desc)
        }
    }
}
