/*
 * Serializes SubscrValidateResult in the plugin-generated form, with two required elements and one
 * optional element. Decoding records which elements it has seen in a bit mask and throws a
 * missing-field exception unless both required ones were read. Encoding always writes the required
 * elements and writes the optional tech message list only when it is non-empty or defaults are
 * encoded.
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
import talnolor.throwMissingFieldException

/**
 * result and badServiceDays have no defaults, so input without either key is rejected on decoding.
 */
@Serializable2
class SubscrValidateResult(
    val result: SubscrResultStatus,
    val badServiceDays: List<SubscrBadServiceDay>,
    val techMsgL: List<String> = listOf()
) : ServiceResult() {

    public companion object {
        /**
         * Slot 0 is null because result is handled directly with SubscrResultStatus.Serializer;
         * slots 1 and 2 hold the list serializers for badServiceDays and techMsgL.
         */
        private val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            ArrayListSerializer(SubscrBadServiceDay.SubscrBadServiceDaySerializer),
            ArrayListSerializer(StringSerializer)
        )

        public fun serializer(): KSerializer<SubscrValidateResult> = Serializer
    }

    object Serializer : GeneratedSerializer<SubscrValidateResult> {
        /**
         * false marks result and badServiceDays as required and true marks techMsgL optional; the
         * index order matches the seen bits below.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            serialName = "de.talnolor.hci.model.HCIServiceResult_SubscrValidate",
            generatedSerializer = this,
            elementsCount = 3
        ).also {
            it.addElement("result", false)
            it.addElement("badServiceDays", false)
            it.addElement("techMsgL", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            SubscrResultStatus.Serializer,
            fieldSerializers[1]!!,
            fieldSerializers[2]!!
        )

        override fun deserialize(decoder: Decoder): SubscrValidateResult {
            val descriptor = descriptor
            // Bit mask of decoded elements: 1 is result, 2 is badServiceDays, 4 is techMsgL.
            var seen = 0
            var local0: SubscrResultStatus? = null
            var local1: List<SubscrBadServiceDay>? = null
            var local2: List<String>? = null
            decoder.beginStructure(descriptor).apply {
                if (decodeSequentially()) {
                    local0 = decodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, local0)
                    local1 = decodeSerializableElement(descriptor, 1, fieldSerializers[1], local1)
                    local2 = decodeSerializableElement(descriptor, 2, fieldSerializers[2], local2)
                    // The sequential path reads all three elements, so all three bits are set (1
                    // or 2 or 4 is 7).
                    seen = 7
                } else {
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            // no more elements
                            -1 -> break
                            0 -> {
                                local0 = decodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, local0)
                                seen = seen or 1
                            }
                            1 -> {
                                local1 = decodeSerializableElement(descriptor, 1, fieldSerializers[1], local1)
                                seen = seen or 2
                            }
                            2 -> {
                                local2 = decodeSerializableElement(descriptor, 2, fieldSerializers[2], local2)
                                seen = seen or 4
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                endStructure(descriptor)
            }
            // result and badServiceDays are required
            if (3 != (seen and 3)) {
                // Only bits 1 and 2 are required; for example, input with result and techMsgL
                // gives seen 5, 5 and 3 is 1, which is not 3, so this is called with the seen
                // mask, the required mask 3 and the descriptor.
                throwMissingFieldException(seen, 3, descriptor)
            }
            // Reaching this point means the mask check passed, so both required locals were
            // decoded and the !! operators do not throw; techMsgL falls back to an empty list.
            return SubscrValidateResult(
                result = local0!!,
                badServiceDays = local1!!,
                techMsgL = local2 ?: listOf()
            )
        }

        override fun serialize(encoder: Encoder, value: SubscrValidateResult) {
            val descriptor = descriptor
            encoder.beginStructure(descriptor).apply {
                // Required elements are written unconditionally, regardless of the
                // default-encoding setting.
                encodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, value.result)
                encodeSerializableElement(descriptor, 1, fieldSerializers[1]!!, value.badServiceDays)
                // techMsgL is omitted when empty unless the format encodes defaults.
                if (shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != listOf<String>()) {
                    encodeSerializableElement(descriptor, 2, fieldSerializers[2]!!, value.techMsgL)
                }
                endStructure(descriptor)
            }
        }
    }
}
