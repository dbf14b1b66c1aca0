/*
 * Converts HCIGridItem to and from a structure made of the required ints row (index 0) and column
 * (index 1) and the optional int list remarkRefs (index 2). remarkRefs defaults to empty. Decoding
 * records the elements it sees in a bit mask, requires both row and column before construction,
 * and replaces an absent remarkRefs with emptyList(). Encoding writes row and column
 * unconditionally, and writes remarkRefs only when it is non-empty or the format asks for
 * defaults.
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
import talnolor.throwMissingFieldException

/**
 * A cell of a location's grid: its row and column and the remarks it shows (indices into HciCommon.remL). Each
 * element's wire name is its property's name.
 */
@Serializable(with = HCIGridItem.HCIGridItemSerializer::class)
class HCIGridItem(
    val row: Int,
    val column: Int,
    val remarkRefs: List<Int> = emptyList()
) {
    object HCIGridItemSerializer : GeneratedSerializer<HCIGridItem> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGridItem", this, 3).apply {
                addElement("row", false)
                addElement("column", false)
                // Only remarkRefs is optional. Its default is restored in deserialize as a literal
                // emptyList(), not read from the constructor, so both places must agree if the
                // default changes.
                addElement("remarkRefs", true)
            }

        /**
         * Aligned with the descriptor: Int for row, Int for column and a list of Int for
         * remarkRefs.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer(), ListSerializer(Int.serializer()))

        override fun deserialize(decoder: Decoder): HCIGridItem {
            val desc = descriptor
            // Bits: 1 for row, 2 for column, 4 for remarkRefs. Input with row and column gives 3
            // and passes the check below. Input with row and remarkRefs gives 5, and 5 and 3 is 1,
            // so it fails.
            var seen = 0
            var row: Int? = null
            var column: Int? = null
            var remarkRefs: List<Int>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val i = decodeElementIndex(desc)) {
                        0 -> { row = decodeSerializableElement(desc, 0, Int.serializer() as KSerializer<Int?>, row); seen = seen or 1 }
                        1 -> { column = decodeSerializableElement(desc, 1, Int.serializer() as KSerializer<Int?>, column); seen = seen or 2 }
                        // A new ListSerializer is built each time the element occurs. The list
                        // decoded earlier is passed as the previous value.
                        2 -> { remarkRefs = decodeSerializableElement(desc, 2, ListSerializer(Int.serializer()) as KSerializer<List<Int>?>, remarkRefs); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
                endStructure(desc)
            }
            // The elements without a default must be present.
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, desc)
            // remarkRefs!! depends on bit 4 meaning the list was decoded. Without bit 4 a new
            // empty list is used, so remarkRefs is never null and may have size 0.
            return HCIGridItem(
                row!!,
                column!!,
                if ((seen and 4) != 0) remarkRefs!! else emptyList()
            )
        }

        override fun serialize(encoder: Encoder, value: HCIGridItem) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, Int.serializer() as KSerializer<Int>, value.row)
            output.encodeSerializableElement(desc, 1, Int.serializer() as KSerializer<Int>, value.column)
            // An empty list counts as the default here, tested by isNotEmpty rather than equality.
            // For example, [2, 5] is written, while [] is skipped unless
            // shouldEncodeElementDefault(desc, 2) is true.
            if (output.shouldEncodeElementDefault(desc, 2) || value.remarkRefs.isNotEmpty()) output.encodeSerializableElement(desc, 2, ListSerializer(Int.serializer()) as KSerializer<List<Int>>, value.remarkRefs)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIGridItem> by HCIGridItemSerializer

    companion object {
        fun serializer(): KSerializer<HCIGridItem> = HCIGridItemSerializer
    }
}
