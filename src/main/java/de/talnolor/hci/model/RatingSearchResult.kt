/*
 * Serializes RatingSearchResult in the plugin-generated form: a descriptor of four optional
 * elements, a companion with list serializers by index, and a Serializer object that decodes into
 * locals and encodes only non-default elements. Decoding accepts elements in order or by index and
 * fills absent ones with defaults. Encoding omits an empty list or a null common unless the format
 * asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.makeNullable

/**
 * All four properties have defaults, so any key may be missing from the input.
 */
@Serializable2
class RatingSearchResult(
    val common: HciCommon? = null,
    val ratingL: List<Rating> = listOf(),
    val techMsgL: List<String> = listOf(),
    val userL: List<UserRecord> = listOf()
) : ServiceResult() {

    public companion object {
        /**
         * Indexed by element position: 1 is ratingL, 2 is techMsgL and 3 is userL; slot 0 is null
         * because common uses HciCommon.Serializer made nullable. Unlike HimSearchResult, techMsgL
         * sits at index 2 here, so indices are not shared between result types.
         */
        private val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            ArrayListSerializer(Rating.Serializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(UserRecord.Serializer)
        )

        public fun serializer(): KSerializer<RatingSearchResult> = Serializer
    }

    object Serializer : GeneratedSerializer<RatingSearchResult> {
        /**
         * The addElement order fixes indices 0 to 3 for the when branches and field accesses; each
         * element is marked optional.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            serialName = "de.talnolor.hci.model.HCIServiceResult_RatingSearch",
            generatedSerializer = this,
            elementsCount = 4
        ).also {
            it.addElement("common", true)
            it.addElement("ratingL", true)
            it.addElement("techMsgL", true)
            it.addElement("userL", true)
        }

        /**
         * Order must match the descriptor, with common nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            makeNullable(HciCommon.Serializer),
            fieldSerializers[1]!!,
            fieldSerializers[2]!!,
            fieldSerializers[3]!!
        )

        override fun deserialize(decoder: Decoder): RatingSearchResult {
            val descriptor = descriptor
            var local0: HciCommon? = null
            var local1: List<Rating>? = null
            var local2: List<String>? = null
            var local3: List<UserRecord>? = null
            decoder.beginStructure(descriptor).apply {
                // Sequential mode reads all four elements once, in descriptor order.
                if (decodeSequentially()) {
                    local0 = decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, local0)
                    local1 = decodeSerializableElement(descriptor, 1, fieldSerializers[1], local1)
                    local2 = decodeSerializableElement(descriptor, 2, fieldSerializers[2], local2)
                    local3 = decodeSerializableElement(descriptor, 3, fieldSerializers[3], local3)
                } else {
                    while (true) {
                        // Otherwise indices are read until -1; a repeated key is decoded again
                        // with the earlier value passed as the old value, and an unexpected index
                        // throws UnknownFieldException.
                        when (val index = decodeElementIndex(descriptor)) {
                            // no more elements
                            -1 -> break
                            0 -> local0 = decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, local0)
                            1 -> local1 = decodeSerializableElement(descriptor, 1, fieldSerializers[1], local1)
                            2 -> local2 = decodeSerializableElement(descriptor, 2, fieldSerializers[2], local2)
                            3 -> local3 = decodeSerializableElement(descriptor, 3, fieldSerializers[3], local3)
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                endStructure(descriptor)
            }
            // Lists absent from the input become empty lists and an absent common stays null.
            return RatingSearchResult(
                common = local0,
                ratingL = local1 ?: listOf(),
                techMsgL = local2 ?: listOf(),
                userL = local3 ?: listOf()
            )
        }

        override fun serialize(encoder: Encoder, value: RatingSearchResult) {
            val descriptor = descriptor
            encoder.beginStructure(descriptor).apply {
                // Each element is written only when the format encodes defaults or the value
                // differs from its default; for example, a result with only ratings writes common
                // only if it is non-null, and leaves out empty techMsgL and userL.
                if (shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                    encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value.common)
                }
                if (shouldEncodeElementDefault(descriptor, 1) || value.ratingL != listOf<Rating>()) {
                    encodeSerializableElement(descriptor, 1, fieldSerializers[1]!!, value.ratingL)
                }
                if (shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != listOf<String>()) {
                    encodeSerializableElement(descriptor, 2, fieldSerializers[2]!!, value.techMsgL)
                }
                // userL is written last, under index 3, matching its descriptor position.
                if (shouldEncodeElementDefault(descriptor, 3) || value.userL != listOf<UserRecord>()) {
                    encodeSerializableElement(descriptor, 3, fieldSerializers[3]!!, value.userL)
                }
                endStructure(descriptor)
            }
        }
    }
}
