package de.talnolor.hci.model

import talnolor.fl5
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qt
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * Sent as "de.talnolor.hci.model.HCISubscrStationPair". Only stop is required. A null dirStop or a
 * false bothDir is omitted when encoding.
 */
@fl5
public data class SubscrStationPair(
    public val stop: Location2,
    public val dirStop: Location2? = null,
    public val bothDir: Boolean = false
) {
    public companion object {
        public fun serializer(): k23<SubscrStationPair> = Serializer
    }

    public object Serializer: sb2<SubscrStationPair> {
        public override val descriptor: uk5 =
                jn4("de.talnolor.hci.model.HCISubscrStationPair",
                this, 3).apply {
            addElement("stop", false)
            addElement("dirStop", true)
            addElement("bothDir", true)
        }

        public override fun childSerializers(): Array<k23<*>> {
            val dirStopSerializer = Location2.Serializer.nullable
            return arrayOf(Location2.Serializer, dirStopSerializer, qt)
        }

        public override fun deserialize(decoder: m91): SubscrStationPair {
            val composite = decoder.beginStructure(descriptor)
            var stop: Location2? = null
            var dirStop: Location2? = null
            // bothDir starts at false rather than null, so an absent element already holds the
            // constructor default and needs no ?: fallback.
            var bothDir = false
            var seen = 0
            if (composite.decodeSequentially()) {
                stop = composite.decodeSerializableElement(descriptor, 0, Location2.Serializer, null)
                dirStop = composite.decodeNullableSerializableElement(descriptor, 1, Location2.Serializer, null)
                bothDir = composite.decodeBooleanElement(descriptor, 2)
                // 7 is 0b111, one bit for each of the three elements.
                seen = 7
            } else {
                loop@ while (true) {
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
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
                        else -> throw np6(index)
                    }
                }
            }
            composite.endStructure(descriptor)
            // stop is required
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            return SubscrStationPair(stop!!, dirStop, bothDir)
        }

        public override fun serialize(encoder: xr1, value: SubscrStationPair) {
            val composite = encoder.beginStructure(descriptor)
            composite.encodeSerializableElement(descriptor, 0, Location2.Serializer, value.stop)
            // Written only when non-null unless m() reports true, which matches the null default
            // on decode.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.dirStop != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, Location2.Serializer, value.dirStop)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.bothDir) {
                composite.encodeBooleanElement(descriptor, 2, value.bothDir)
            }
            composite.endStructure(descriptor)
        }
    }
}
