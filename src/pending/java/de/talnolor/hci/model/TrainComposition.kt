package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
import talnolor.in4
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.qt
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1

/**
 * Sent as "de.talnolor.hci.model.HCITrainCompositionA". The wire names are single letters: name is
 * "c", coaches is "T", reversed is "n" and type is "p". Renaming a property does not change what
 * is sent.
 */
@fl5
public data class TrainComposition(
    public val name: String,
    public val coaches: List<TrainCoach> = emptyList(),
    public val reversed: Boolean = false,
    public val type: TrainSectionType = TrainSectionType.N
) {
    public companion object {
        /**
         * Slots 1 and 3 line up with descriptor elements 1 and 3, coaches and type. Both are read
         * with !! in childSerializers.
         */
        private val serializers: Array<k23<*>?> = arrayOf(
                null, qj(TrainCoach.Serializer), null, TrainSectionType.serializer())

        public fun serializer(): k23<TrainComposition> = Serializer
    }

    public object Serializer: sb2<TrainComposition> {
        private val serializers: Array<k23<*>?> = Companion.serializers

        public override val descriptor: uk5 =
                jn4("de.talnolor.hci.model.HCITrainCompositionA",
                this, 4).apply {
            // Call order fixes the indices 0 to 3 used by the when cases and the seen bits.
            l("c", false)
            l("T", true)
            l("n", true)
            l("p", true)
        }

        public override fun childSerializers(): Array<k23<*>> {
            val serializers = this@Serializer.serializers
            return arrayOf(e16.a, serializers[1]!!, qt.a_5,
                    serializers[3]!!)
        }

        public override fun deserialize(decoder: m91): TrainComposition {
            val composite = decoder.b(descriptor)
            val serializers = this@Serializer.serializers
            var name: String? = null
            var coaches: List<TrainCoach>? = null
            var reversed: Boolean? = null
            var type: TrainSectionType? = null
            var seen = 0
            if (composite.z()) {
                name = composite.e(descriptor, 0)
                coaches = composite.D(descriptor, 1, serializers[1] as k23<List<TrainCoach>>, null)
                reversed = composite.f(descriptor, 2)
                type = composite.D(descriptor, 3, serializers[3] as k23<TrainSectionType>, null)
                // 15 is 0b1111, all four elements marked read.
                seen = 15
            } else {
                loop@ while (true) {
                    when (val index = composite.l(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            name = composite.e(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            coaches = composite.D(descriptor, 1, serializers[1] as k23<List<TrainCoach>>, coaches)
                            seen = seen or 2
                        }
                        2 -> {
                            reversed = composite.f(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            type = composite.D(descriptor, 3, serializers[3] as k23<TrainSectionType>, type)
                            seen = seen or 8
                        }
                        else -> throw np6(index)
                    }
                }
            }
            composite.c(descriptor)
            // name ("c") is required
            if (1 != (seen and 1)) {
                in4.b(seen, 1, descriptor)
            }
            // An absent type falls back to TrainSectionType.N. This matches the constructor
            // default and the skip check in serialize.
            return TrainComposition(name!!, coaches ?: emptyList(), (reversed ?: false),
                    (type ?: TrainSectionType.N))
        }

        public override fun serialize(encoder: xr1, value: TrainComposition) {
            val composite = encoder.b(descriptor)
            val serializers = this@Serializer.serializers
            composite.B(descriptor, 0, value.name)
            if (composite.m(descriptor, 1) || value.coaches != emptyList<Any>()) {
                composite.n(descriptor, 1, serializers[1] as k23<List<TrainCoach>>, value.coaches)
            }
            if (composite.m(descriptor, 2) || value.reversed) {
                composite.e(descriptor, 2, value.reversed)
            }
            // TrainSectionType.N is the default, so it is left out of the output unless m()
            // reports true.
            if (composite.m(descriptor, 3) || value.type != TrainSectionType.N) {
                composite.n(descriptor, 3, serializers[3] as k23<TrainSectionType>, value.type)
            }
            composite.c(descriptor)
        }
    }
}
