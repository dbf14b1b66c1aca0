/*
 * Converts LineInfo to and from a structure holding prodX and jnyL. Reading gathers them in any
 * order into locals plus a two-bit mask, then builds LineInfo, substituting null or an empty list
 * for elements that did not appear. Writing asks shouldEncodeElementDefault for each element
 * before comparing with its default. Because neither element is required, an empty structure reads
 * as productIndex null with no journeys.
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
 * A line in a line search answer: its product (an index into the common product list) and its journeys. Elements
 * with a default are optional and are written only when they differ from it.
 */
@Serializable(with = LineInfo.LineInfoSerializer::class)
class LineInfo(
    val productIndex: Int? = null,
    val journeys: List<HCIJourney> = emptyList()
) {

    object LineInfoSerializer : GeneratedSerializer<LineInfo> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILineInfo", this, 2).apply {
                // The wire names prodX and jnyL differ from the property names. Renaming a
                // property leaves the format unchanged, while changing these strings changes it.
                addElement("prodX", true)
                addElement("jnyL", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer().nullable, ListSerializer(HCIJourney.serializer()))

        override fun deserialize(decoder: Decoder): LineInfo {
            val desc = descriptor
            var seen = 0
            var productIndex: Int? = null
            var journeys: List<HCIJourney>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { productIndex = decodeSerializableElement(desc, 0, Int.serializer().nullable, productIndex); seen = seen or 1 }
                        // Unlike prodX, jnyL is read with a non-nullable list serializer, so its
                        // content must be a list.
                        1 -> { journeys = decodeSerializableElement(desc, 1, ListSerializer(HCIJourney.serializer()), journeys); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Bit 1 marks prodX and bit 2 marks jnyL. Example: input with only jnyL gives seen =
            // 2, so productIndex becomes null and journeys the decoded list. The cast is needed
            // because the local is nullable while the property is not.
            return LineInfo(
                productIndex = if ((seen and 1) != 0) productIndex else null,
                journeys = if ((seen and 2) != 0) journeys as List<HCIJourney> else emptyList()
            )
        }

        override fun serialize(encoder: Encoder, value: LineInfo) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.productIndex != null) output.encodeSerializableElement(desc, 0, Int.serializer().nullable, value.productIndex)
            // This is list equality by content, so an empty list of any implementation counts as
            // the default and is skipped, unless defaults are requested. A list with one journey
            // differs, so jnyL is written.
            if (output.shouldEncodeElementDefault(desc, 1) || value.journeys != run<List<HCIJourney>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(HCIJourney.serializer()), value.journeys)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<LineInfo> by LineInfoSerializer

    companion object {
        fun serializer(): KSerializer<LineInfo> = LineInfoSerializer
    }
}
