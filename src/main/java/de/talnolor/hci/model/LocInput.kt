/*
 * Serializes LocInput with a hand-written kotlinx.serialization serializer over four elements: loc
 * is required, and field, locFltrL and maxLoc are optional. Decoding keeps each element in a local
 * and records it as a bit in seen. It then fails if loc never arrived and fills every absent
 * optional with its constructor default. Encoding always writes loc and writes an optional only
 * when it differs from its default or the format asks for defaults. The descriptor's element
 * order, the childSerializers order and the indices in both methods must stay aligned.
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
 * What a location match looks for: the typed location, the field it is typed in, filters and the most results wanted.
 * Elements with a default are optional and are written only when they differ from it.
 */
@Serializable(with = LocInput.LocInputSerializer::class)
class LocInput(
    val loc: Location2,
    val field: MatchField? = null,
    val locFltrL: List<LocationFilter> = emptyList(),
    val maxLoc: Int? = null
) {

    object LocInputSerializer : GeneratedSerializer<LocInput> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocInput", this, 4).apply {
                // The second argument marks optionality: false makes loc required, which
                // deserialize enforces through bit 1 of seen.
                addElement("loc", false)
                addElement("field", true)
                addElement("locFltrL", true)
                addElement("maxLoc", true)
            }

        /**
         * Child serializers in element-index order. field and maxLoc accept null, and locFltrL
         * does not.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Location2.serializer(), MatchField.serializer().nullable, ListSerializer(LocationFilter.serializer()), Int.serializer().nullable)

        override fun deserialize(decoder: Decoder): LocInput {
            val desc = descriptor
            // Bit mask of the elements read: loc 1, field 2, locFltrL 4, maxLoc 8. Example: input
            // with only loc and maxLoc ends with seen = 9.
            var seen = 0
            var loc: Location2? = null
            var field: MatchField? = null
            var locFltrL: List<LocationFilter>? = null
            var maxLoc: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { loc = decodeSerializableElement(desc, 0, Location2.serializer(), loc); seen = seen or 1 }
                        1 -> { field = decodeSerializableElement(desc, 1, MatchField.serializer().nullable, field); seen = seen or 2 }
                        2 -> { locFltrL = decodeSerializableElement(desc, 2, ListSerializer(LocationFilter.serializer()), locFltrL); seen = seen or 4 }
                        3 -> { maxLoc = decodeSerializableElement(desc, 3, Int.serializer().nullable, maxLoc); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With seen = 8 (maxLoc only), 8 and 1 is 0, so throwMissingFieldException reports loc
            // before any cast runs.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // The loc cast is reached only with bit 1 set. An absent locFltrL becomes emptyList()
            // rather than null, matching the constructor default.
            return LocInput(
                loc = loc as Location2,
                field = if ((seen and 2) != 0) field else null,
                locFltrL = if ((seen and 4) != 0) locFltrL as List<LocationFilter> else emptyList(),
                maxLoc = if ((seen and 8) != 0) maxLoc else null
            )
        }

        override fun serialize(encoder: Encoder, value: LocInput) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // loc is written unconditionally, since the reader requires it.
            output.encodeSerializableElement(desc, 0, Location2.serializer(), value.loc)
            // A null field is skipped unless the format asks for defaults. The reader then
            // rebuilds null from the missing bit.
            if (output.shouldEncodeElementDefault(desc, 1) || value.field != null) output.encodeSerializableElement(desc, 1, MatchField.serializer().nullable, value.field)
            // The comparison is list equality, so any empty locFltrL counts as the default and is
            // left out.
            if (output.shouldEncodeElementDefault(desc, 2) || value.locFltrL != run<List<LocationFilter>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(LocationFilter.serializer()), value.locFltrL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.maxLoc != null) output.encodeSerializableElement(desc, 3, Int.serializer().nullable, value.maxLoc)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<LocInput> by LocInputSerializer

    companion object {
        fun serializer(): KSerializer<LocInput> = LocInputSerializer
    }
}
