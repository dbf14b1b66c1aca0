/*
 * Serializes a journey graph result with five optional parts: a nullable HciCommon, two lists of
 * integers, a list of ProductGraph and a list of technical message strings. The Serializer object
 * keeps the descriptor, child serializers, decoding and encoding in the same element order, 0 to
 * 4. The companion's serializers array holds the list serializers for indices 1 to 4, which all
 * three of those read. Decoding fills local variables, then replaces any list that never appeared
 * with an empty one. Encoding leaves out parts equal to their default unless the format wants
 * defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@Suppress("UNCHECKED_CAST")
@Serializable(with = JourneyGraphResult.Serializer::class)
class JourneyGraphResult(
    val common: HciCommon? = null,
    val locStartEndRefL: List<Int> = listOf(),
    val locStopRefL: List<Int> = listOf(),
    val prodGraphL: List<ProductGraph> = listOf(),
    val techMsgL: List<String> = listOf(),
) : ServiceResult() {

    object Serializer : GeneratedSerializer<JourneyGraphResult> {
        /**
         * Formats see this serial name, not the class name, so renaming the class does not change
         * it. Each element name here equals its property name.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyGraph") {
            val children = childSerializers()
            element("common", children[0].descriptor, isOptional = true)
            element("locStartEndRefL", children[1].descriptor, isOptional = true)
            element("locStopRefL", children[2].descriptor, isOptional = true)
            element("prodGraphL", children[3].descriptor, isOptional = true)
            element("techMsgL", children[4].descriptor, isOptional = true)
        }
        override fun childSerializers(): Array<KSerializer<*>> {
            // Indices 1 to 4 are taken from the companion array with !!, so those slots must stay
            // non-null. Index 0 is null there because common uses a nullable wrapper built here
            // instead.
            return arrayOf(HciCommon.Serializer.nullable, JourneyGraphResult.serializers[1]!!, JourneyGraphResult.serializers[2]!!, JourneyGraphResult.serializers[3]!!, JourneyGraphResult.serializers[4]!!)
        }
        override fun deserialize(d: Decoder): JourneyGraphResult {
            val desc = descriptor
            val decoder = d.beginStructure(desc)
            var common: HciCommon? = null
            var locStartEndRefL: List<Int>? = null
            var locStopRefL: List<Int>? = null
            var prodGraphL: List<ProductGraph>? = null
            var techMsgL: List<String>? = null
            // When the format guarantees elements in declared order, each one is read once in
            // sequence. The casts restore the element types that the array stores as
            // KSerializer<*>.
            if (decoder.decodeSequentially()) {
                common = decoder.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer)
                locStartEndRefL = decoder.decodeSerializableElement(desc, 1, JourneyGraphResult.serializers[1] as KSerializer<List<Int>>)
                locStopRefL = decoder.decodeSerializableElement(desc, 2, JourneyGraphResult.serializers[2] as KSerializer<List<Int>>)
                prodGraphL = decoder.decodeSerializableElement(desc, 3, JourneyGraphResult.serializers[3] as KSerializer<List<ProductGraph>>)
                techMsgL = decoder.decodeSerializableElement(desc, 4, JourneyGraphResult.serializers[4] as KSerializer<List<String>>)
            } else {
                loop@while (true) {
                    // Otherwise elements may arrive in any order or not at all. Each branch passes
                    // the value read so far, so a repeated key can be merged. An index outside 0
                    // to 4 raises UnknownFieldException.
                    when (val i = decoder.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> { break@loop }
                        0 -> { common = decoder.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, common) }
                        1 -> { locStartEndRefL = decoder.decodeSerializableElement(desc, 1, JourneyGraphResult.serializers[1] as KSerializer<List<Int>>, locStartEndRefL) }
                        2 -> { locStopRefL = decoder.decodeSerializableElement(desc, 2, JourneyGraphResult.serializers[2] as KSerializer<List<Int>>, locStopRefL) }
                        3 -> { prodGraphL = decoder.decodeSerializableElement(desc, 3, JourneyGraphResult.serializers[3] as KSerializer<List<ProductGraph>>, prodGraphL) }
                        4 -> { techMsgL = decoder.decodeSerializableElement(desc, 4, JourneyGraphResult.serializers[4] as KSerializer<List<String>>, techMsgL) }
                        else -> { throw UnknownFieldException(i) }
                    }
                }
            }
            // The decoder finishes the structure before the object is built. For example, input
            // holding only prodGraphL yields common null and the other three lists empty.
            decoder.endStructure(desc)
            return JourneyGraphResult(
                common,
                locStartEndRefL ?: listOf(),
                locStopRefL ?: listOf(),
                prodGraphL ?: listOf(),
                techMsgL ?: listOf(),
            )
        }
        override fun serialize(e: Encoder, value: JourneyGraphResult) {
            val desc = descriptor
            val encoder = e.beginStructure(desc)
            // Each element is written only if the format wants defaults or the value differs from
            // its default. The list checks compare by equality with an empty list, so any
            // non-empty list is written.
            if (encoder.shouldEncodeElementDefault(desc, 0) || value.common != null) {
                encoder.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, value.common)
            }
            if (encoder.shouldEncodeElementDefault(desc, 1) || value.locStartEndRefL != listOf<Int>()) {
                encoder.encodeSerializableElement(desc, 1, JourneyGraphResult.serializers[1] as KSerializer<List<Int>>, value.locStartEndRefL)
            }
            if (encoder.shouldEncodeElementDefault(desc, 2) || value.locStopRefL != listOf<Int>()) {
                encoder.encodeSerializableElement(desc, 2, JourneyGraphResult.serializers[2] as KSerializer<List<Int>>, value.locStopRefL)
            }
            if (encoder.shouldEncodeElementDefault(desc, 3) || value.prodGraphL != listOf<ProductGraph>()) {
                encoder.encodeSerializableElement(desc, 3, JourneyGraphResult.serializers[3] as KSerializer<List<ProductGraph>>, value.prodGraphL)
            }
            if (encoder.shouldEncodeElementDefault(desc, 4) || value.techMsgL != listOf<String>()) {
                encoder.encodeSerializableElement(desc, 4, JourneyGraphResult.serializers[4] as KSerializer<List<String>>, value.techMsgL)
            }
            encoder.endStructure(desc)
        }
    }

    companion object {
        /**
         * Index 0 is null because common's serializer is built directly in childSerializers and
         * deserialize. The two Int list serializers are separate instances that behave the same.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(null, ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), ListSerializer(ProductGraph.serializer()), ListSerializer(String.serializer()))
        fun serializer(): KSerializer<JourneyGraphResult> = Serializer
    }
}
