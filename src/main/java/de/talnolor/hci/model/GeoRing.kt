/*
 * Describes a circle by a centre coordinate and an optional radius, with a serializer that
 * requires the centre and treats the radius as optional. The property radius travels under the
 * wire name maxDist. Decoding records which elements were seen in a bit mask and fails if the
 * centre is absent. Encoding always writes the centre and writes the radius only when it is set or
 * when defaults are requested.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * A circle around a centre point, within which a search looks for locations. Elements with a default are optional
 * and are written only when they differ from it.
 */
@Serializable(with = GeoRing.GeoRingSerializer::class)
class GeoRing(
    val cCrd: Coord,
    var radius: Int? = null
) {

    object GeoRingSerializer : GeneratedSerializer<GeoRing> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGeoRing", this, 2).apply {
                // false marks cCrd as required, which the bit check in deserialize enforces; true
                // makes maxDist optional.
                addElement("cCrd", false)
                addElement("maxDist", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Coord.serializer(), Int.serializer().nullable)

        override fun deserialize(decoder: Decoder): GeoRing {
            val desc = descriptor
            // Bit 1 is set once cCrd is seen and bit 2 once radius is seen.
            var seen = 0
            var cCrd: Coord? = null
            var radius: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { cCrd = decodeSerializableElement(desc, 0, Coord.serializer(), cCrd); seen = seen or 1 }
                        1 -> { radius = decodeSerializableElement(desc, 1, Int.serializer().nullable, radius); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Example: input with only maxDist gives seen = 2, and 2 and 1 is 0, so a
            // missing-field exception is thrown for cCrd; input with only cCrd gives seen = 1 and
            // passes.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // cCrd is non-null here because bit 1 was checked above; radius falls back to null
            // when bit 2 is clear.
            return GeoRing(
                cCrd = cCrd as Coord,
                radius = if ((seen and 2) != 0) radius else null
            )
        }

        override fun serialize(encoder: Encoder, value: GeoRing) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, Coord.serializer(), value.cCrd)
            // A null radius matches the constructor default, so it is omitted unless defaults are
            // requested.
            if (output.shouldEncodeElementDefault(desc, 1) || value.radius != null) output.encodeSerializableElement(desc, 1, Int.serializer().nullable, value.radius)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<GeoRing> by GeoRingSerializer

    companion object {
        fun serializer(): KSerializer<GeoRing> = GeoRingSerializer
    }
}
