/*
 * Serializes LocationFilter with a hand-written kotlinx.serialization serializer: type is
 * required, and mode and value are optional and nullable. Decoding tracks the elements read as
 * bits of seen, throws if type is missing and otherwise substitutes null for absent elements.
 * Encoding always writes type, and writes mode or value only when non-null or when the format asks
 * for defaults. mode and value are var, so a filter can change between decoding and encoding.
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
 * A filter on the locations a search returns: its type, an optional include/exclude mode and the value. Elements
 * with a default are optional and are written only when they differ from it.
 */
@Serializable(with = LocationFilter.LocationFilterSerializer::class)
class LocationFilter(
    val type: HciLocationFilterType,
    var mode: FilterMode? = null,
    var value: String? = null
) {

    object LocationFilterSerializer : GeneratedSerializer<LocationFilter> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocationFilter", this, 3).apply {
                // false makes type required. The check after the loop relies on it sitting at
                // index 0 with bit 1.
                addElement("type", false)
                addElement("mode", true)
                addElement("value", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HciLocationFilterType.serializer(), FilterMode.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: Decoder): LocationFilter {
            val desc = descriptor
            // Bits: type 1, mode 2, value 4. Input with mode and value but no type ends with seen
            // = 6.
            var seen = 0
            var type: HciLocationFilterType? = null
            var mode: FilterMode? = null
            var value: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { type = decodeSerializableElement(desc, 0, HciLocationFilterType.serializer(), type); seen = seen or 1 }
                        1 -> { mode = decodeSerializableElement(desc, 1, FilterMode.serializer().nullable, mode); seen = seen or 2 }
                        2 -> { value = decodeSerializableElement(desc, 2, String.serializer().nullable, value); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // For seen = 6, 6 and 1 is 0, so decoding stops with a missing-field error naming
            // type. The later cast runs only once type was read.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // An explicit null and an absent element both end as null for mode and value, so the
            // two cannot be told apart after decoding.
            return LocationFilter(
                type = type as HciLocationFilterType,
                mode = if ((seen and 2) != 0) mode else null,
                value = if ((seen and 4) != 0) value else null
            )
        }

        /**
         * The parameter value is the whole LocationFilter, and value.value is its string element.
         */
        override fun serialize(encoder: Encoder, value: LocationFilter) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, HciLocationFilterType.serializer(), value.type)
            if (output.shouldEncodeElementDefault(desc, 1) || value.mode != null) output.encodeSerializableElement(desc, 1, FilterMode.serializer().nullable, value.mode)
            // A null value is left out, and the reader restores it as null from the missing bit.
            if (output.shouldEncodeElementDefault(desc, 2) || value.value != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.value)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<LocationFilter> by LocationFilterSerializer

    companion object {
        fun serializer(): KSerializer<LocationFilter> = LocationFilterSerializer
    }
}
