/*
 * Carries an optional geo feature type and converts it to and from its wire form through
 * HCITypeSelectSerializer. Decoding reads at most the one element into a local, records in the
 * seen bitmask that it was read and builds the instance from it; encoding writes the element only
 * when it is set or the format wants defaults. serializer() and the Serializer object both return
 * that same serializer object.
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
 * The kind of geo feature a geo feature search asks for. Elements with a default are optional and are written
 * only when they differ from it.
 */
@Serializable(with = HCITypeSelect.HCITypeSelectSerializer::class)
class HCITypeSelect(
    var type: HCIGeoFeatureType? = null
) {

    object HCITypeSelectSerializer : GeneratedSerializer<HCITypeSelect> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITypeSelect", this, 1).apply {
                // The true flag marks type optional, so a structure without it decodes instead of
                // failing.
                addElement("type", true)
            }

        /**
         * The array follows element order: index 0 uses the nullable HCIGeoFeatureType serializer,
         * the same one deserialize and serialize use.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HCIGeoFeatureType.serializer().nullable)

        override fun deserialize(decoder: Decoder): HCITypeSelect {
            val desc = descriptor
            var seen = 0
            var type: HCIGeoFeatureType? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Bit 1 of seen records that type came from the input; a repeated key is
                        // decoded again and the later value kept.
                        0 -> { type = decodeSerializableElement(desc, 0, HCIGeoFeatureType.serializer().nullable, type); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Without bit 1 the result takes null, the constructor default, so an empty structure
            // gives HCITypeSelect(null).
            return HCITypeSelect(
                type = if ((seen and 1) != 0) type else null
            )
        }

        override fun serialize(encoder: Encoder, value: HCITypeSelect) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // With type null and defaults not encoded, nothing is written and the structure comes
            // out empty.
            if (output.shouldEncodeElementDefault(desc, 0) || value.type != null) output.encodeSerializableElement(desc, 0, HCIGeoFeatureType.serializer().nullable, value.type)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCITypeSelect> by HCITypeSelectSerializer

    companion object {
        fun serializer(): KSerializer<HCITypeSelect> = HCITypeSelectSerializer
    }
}
