/*
 * Holds a required SubscrResultStatus and an optional list of technical message strings, converted
 * with kotlinx.serialization through the companion Serializer. result is always written and must
 * be present when decoding. The secondary constructor checks bit 1 of seen and, when it is clear,
 * calls throwMissingFieldException before result!! is reached. techMsgL is left out when empty
 * unless the format encodes defaults, and it is replaced by an empty list when absent.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.throwMissingFieldException

@Serializable(with = SubscrStatusResult.Serializer::class)
class SubscrStatusResult(
    @JvmField val result: SubscrResultStatus,
    @JvmField val techMsgL: List<String> = listOf(),
): ServiceResult() {

    // Used by the serializer: the bits of seen mark the fields that were read; "result" is required
    constructor(seen: Int, result: SubscrResultStatus?, techMsgL: List<String>?) : this(
        run {
            // Example: input with only techMsgL gives seen 2, and 2 and 1 is 0. The check is
            // taken, and throwMissingFieldException receives seen 2, mask 1 and the descriptor.
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, Serializer.descriptor)
            }
            result!!
        },
        if ((seen and 2) == 0) emptyList() else techMsgL!!,
    )

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    companion object Serializer : GeneratedSerializer<SubscrStatusResult> {
        // Slot 0 is null because result is encoded with SubscrResultStatus.Serializer directly.
        // Only slot 1 is read from this array.
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(StringSerializer))

        // Element 0 is added with false, making result required, which matches the constructor
        // parameter that has no default.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrStatus", SubscrStatusResult.Serializer, 2).also { descriptor ->
            descriptor.addElement("result", false)
            descriptor.addElement("techMsgL", true)
        }
        // SubscrResultStatus.Serializer is not wrapped in nullable, since result is a non-null
        // property.
        override fun childSerializers(): Array<KSerializer<*>> {
            val techMsgSerializer = SubscrStatusResult.Serializer.serializers.get(1)!!
            return arrayOf(
                SubscrResultStatus.Serializer,
                techMsgSerializer
            )
        }
        override fun deserialize(decoder: Decoder): SubscrStatusResult {
            val desc = SubscrStatusResult.Serializer.descriptor
            val input = decoder.beginStructure(desc)
            val serializers = SubscrStatusResult.Serializer.serializers
            val sequential = input.decodeSequentially()
            var result: SubscrResultStatus? = null
            // techMsgL starts unassigned. Each branch assigns it, with null as the loop's start,
            // before the constructor call reads it.
            var techMsgL: List<String>?
            val seen: Int
            if (sequential) {
                result = input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer as KSerializer<SubscrResultStatus>, null) as SubscrResultStatus
                techMsgL = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<String>>, null) as List<String>
                seen = 3
            } else {
                var reading = 1
                var bits = 0
                techMsgL = null
                while (reading != 0) {
                    val index = input.decodeElementIndex(desc)
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                throw UnknownFieldException(index)
                            }
                            techMsgL = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<String>>, techMsgL) as List<String>
                            bits = bits or 2
                        } else {
                            // The cast to SubscrResultStatus makes a null value fail here, so bit
                            // 1 is only set together with a status.
                            result = input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer as KSerializer<SubscrResultStatus>, result) as SubscrResultStatus
                            bits = bits or 1
                        }
                    } else {
                        reading = 0
                    }
                }
                seen = bits
            }
            input.endStructure(desc)
            return SubscrStatusResult(seen, result, techMsgL)
        }
        override fun serialize(encoder: Encoder, value: SubscrStatusResult) {
            val desc = SubscrStatusResult.Serializer.descriptor
            val output = encoder.beginStructure(desc)
            val serializers = SubscrStatusResult.Serializer.serializers
            // result is written unconditionally, without a shouldEncodeElementDefault check,
            // because it has no default to skip.
            output.encodeSerializableElement(desc, 0, SubscrResultStatus.Serializer as KSerializer<SubscrResultStatus>, value.result)
            if (output.shouldEncodeElementDefault(desc, 1) || value.techMsgL != emptyList<String>()) {
                output.encodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<String>>, value.techMsgL)
            }
            output.endStructure(desc)
        }
    }
}
