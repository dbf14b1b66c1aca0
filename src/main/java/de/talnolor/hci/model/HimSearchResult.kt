/*
 * Serializes HimSearchResult in the form the serialization plugin generates: a descriptor with
 * four optional elements, a companion holding the list serializers by element index, and a
 * Serializer object. Decoding reads elements into locals, in order or by index, and only then
 * builds the object, filling in defaults for anything missing. Encoding writes an element only
 * when it differs from its default or the format asks for defaults. The file-level opt-in and
 * suppressions allow the internal serialization API used here.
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
 * Every property has a default, so an input with none of the four keys still decodes, giving a
 * null common and three empty lists.
 */
@Serializable2
class HimSearchResult(
    val common: HciCommon? = null,
    val msgL: List<HimMessage> = listOf(),
    val techInfoL: List<TechnicalInfo> = listOf(),
    val techMsgL: List<String> = listOf()
) : ServiceResult() {

    public companion object {
        /**
         * Indexed by element position; slot 0 is null because common is handled with
         * HciCommon.Serializer made nullable. The cast to KSerializer<Any?> lets these entries be
         * used for the typed lists in the calls below.
         */
        private val fieldSerializers: Array<KSerializer<Any?>?> = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(HimMessage.Serializer),
            ArrayListSerializer(TechnicalInfo.Serializer),
            ArrayListSerializer(StringSerializer)
        ) as Array<KSerializer<Any?>?>

        public fun serializer(): KSerializer<HimSearchResult> = Serializer
    }

    object Serializer : GeneratedSerializer<HimSearchResult> {
        /**
         * The order of addElement calls fixes the indices 0 to 3 used by every when branch and
         * field access below; true marks each element optional.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            serialName = "de.talnolor.hci.model.HCIServiceResult_HimSearch",
            generatedSerializer = this,
            elementsCount = 4
        ).also {
            it.addElement("common", true)
            it.addElement("msgL", true)
            it.addElement("techInfoL", true)
            it.addElement("techMsgL", true)
        }

        /**
         * Must list the serializers in descriptor order, with common nullable to match its
         * declared type.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            makeNullable(HciCommon.Serializer),
            fieldSerializers[1]!!,
            fieldSerializers[2]!!,
            fieldSerializers[3]!!
        )

        override fun deserialize(decoder: Decoder): HimSearchResult {
            val descriptor = descriptor
            var local0: HciCommon? = null
            var local1: List<HimMessage>? = null
            var local2: List<TechnicalInfo>? = null
            var local3: List<String>? = null
            decoder.beginStructure(descriptor).apply {
                // In sequential mode the decoder guarantees every element in descriptor order, so
                // each one is read exactly once without asking for an index.
                if (decodeSequentially()) {
                    local0 = decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, local0)
                    local1 = decodeSerializableElement(descriptor, 1, fieldSerializers[1]!!, local1) as List<HimMessage>
                    local2 = decodeSerializableElement(descriptor, 2, fieldSerializers[2]!!, local2) as List<TechnicalInfo>
                    local3 = decodeSerializableElement(descriptor, 3, fieldSerializers[3]!!, local3) as List<String>
                } else {
                    while (true) {
                        // Otherwise indices are read until -1; a repeated key is decoded again
                        // with the earlier value passed in as the old value, and an index outside
                        // 0 to 3 throws UnknownFieldException.
                        when (val index = decodeElementIndex(descriptor)) {
                            // no more elements
                            -1 -> break
                            0 -> local0 = decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, local0)
                            1 -> local1 = decodeSerializableElement(descriptor, 1, fieldSerializers[1]!!, local1) as List<HimMessage>
                            2 -> local2 = decodeSerializableElement(descriptor, 2, fieldSerializers[2]!!, local2) as List<TechnicalInfo>
                            3 -> local3 = decodeSerializableElement(descriptor, 3, fieldSerializers[3]!!, local3) as List<String>
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                endStructure(descriptor)
            }
            // Locals still null here were absent from the input, so the lists fall back to empty
            // lists and common stays null.
            return HimSearchResult(
                common = local0,
                msgL = local1 ?: listOf(),
                techInfoL = local2 ?: listOf(),
                techMsgL = local3 ?: listOf()
            )
        }

        override fun serialize(encoder: Encoder, value: HimSearchResult) {
            val descriptor = descriptor
            encoder.beginStructure(descriptor).apply {
                // An element equal to its default is skipped unless the format asks for defaults;
                // for example, an empty msgL list writes no msgL key.
                if (shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                    encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value.common)
                }
                // The list comparison is by content, so any empty list counts as the default and
                // is omitted.
                if (shouldEncodeElementDefault(descriptor, 1) || value.msgL != listOf<HimMessage>()) {
                    encodeSerializableElement(descriptor, 1, fieldSerializers[1]!!, value.msgL)
                }
                if (shouldEncodeElementDefault(descriptor, 2) || value.techInfoL != listOf<TechnicalInfo>()) {
                    encodeSerializableElement(descriptor, 2, fieldSerializers[2]!!, value.techInfoL)
                }
                if (shouldEncodeElementDefault(descriptor, 3) || value.techMsgL != listOf<String>()) {
                    encodeSerializableElement(descriptor, 3, fieldSerializers[3]!!, value.techMsgL)
                }
                endStructure(descriptor)
            }
        }
    }
}
