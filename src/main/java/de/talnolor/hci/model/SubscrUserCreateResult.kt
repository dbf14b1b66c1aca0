/*
 * Models a service result with a required SubscrResultStatus, optional HciDetails, a list of
 * technical message strings and an optional user id string, plus its serializer. serializer()
 * returns SubscrUserCreateResultSerializer, which maps these four values to descriptor indices 0
 * to 3. Decoding accepts the elements either sequentially or in any order, and reports a failure
 * when result never appeared. Encoding always writes result, and writes the rest only when they
 * differ from their defaults or the encoder requests defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.Serializable2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.throwMissingFieldException

@Serializable2
class SubscrUserCreateResult
(
    val result: SubscrResultStatus,
    val details: HciDetails? = null,
    val techMsgL: List<String> = listOf(),
    val userId: String? = null
)
        : ServiceResult()
{
    companion object
    {
        // Only the list slot is filled. The enum, nullable details and nullable string serializers
        // are built in childSerializers, which dereferences slot 2 alone.
        private val CHILD_SERIALIZERS: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, ArrayListSerializer(StringSerializer), null)

        fun serializer(): KSerializer<SubscrUserCreateResult>
        {
            return SubscrUserCreateResultSerializer
        }
    }

    object SubscrUserCreateResultSerializer : GeneratedSerializer<SubscrUserCreateResult>
    {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrUserCreate", this, 4).apply {
            addElement("result", isOptional = false)
            addElement("details", isOptional = true)
            addElement("techMsgL", isOptional = true)
            addElement("userId", isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>>
        {
            // The nullable wrappers match the decode calls. details and userId go through
            // decodeNullableSerializableElement, while result and techMsgL are decoded as
            // non-null.
            return arrayOf(SubscrResultStatus.Serializer, HciDetails.Serializer.nullable, CHILD_SERIALIZERS[2]!!, StringSerializer.nullable)
        }

        override fun deserialize(decoder: Decoder): SubscrUserCreateResult
        {
            val desc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            // result starts null even though the property is non-null, so that a missing element
            // can be detected after decoding.
            var result: SubscrResultStatus? = null
            var details: HciDetails? = null
            var techMsgL: List<String>? = null
            var userId: String? = null
            // Sequential mode reads indices 0 to 3 exactly once each, in order.
            if (input.decodeSequentially())
            {
                result = input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, null)
                details = input.decodeNullableSerializableElement(desc, 1, HciDetails.Serializer, null)
                techMsgL = input.decodeSerializableElement(desc, 2, ArrayListSerializer(StringSerializer), null)
                userId = input.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
            }
            else
            {
                loop@ while (true)
                {
                    // Any order is accepted. Each branch passes the value read so far, -1 ends the
                    // loop, and an unexpected index throws UnknownFieldException.
                    when (val index = input.decodeElementIndex(desc))
                    {
                        -1 -> break@loop
                        0 -> result = input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, result)
                        1 -> details = input.decodeNullableSerializableElement(desc, 1, HciDetails.Serializer, details)
                        2 -> techMsgL = input.decodeSerializableElement(desc, 2, ArrayListSerializer(StringSerializer), techMsgL)
                        3 -> userId = input.decodeNullableSerializableElement(desc, 3, StringSerializer, userId)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // result is the only required element
            if (result == null) throwMissingFieldException(0, 1, desc)
            // techMsgL falls back to an empty list when absent, while details and userId stay
            // null, matching the constructor defaults.
            return SubscrUserCreateResult(result!!, details, techMsgL ?: listOf(), userId)
        }

        override fun serialize(encoder: Encoder, value: SubscrUserCreateResult)
        {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // result is written unconditionally because its element is required. Skipping it would
            // send this serializer's own deserialize into throwMissingFieldException.
            output.encodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, value.result)
            if (output.shouldEncodeElementDefault(desc, 1) || value.details != null)
            {
                output.encodeNullableSerializableElement(desc, 1, HciDetails.Serializer, value.details)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMsgL != listOf<String>())
            {
                output.encodeSerializableElement(desc, 2, ArrayListSerializer(StringSerializer), value.techMsgL)
            }
            // A null userId is the default and is omitted. For example, userId = null with
            // defaults off writes no key, and decoding restores null.
            if (output.shouldEncodeElementDefault(desc, 3) || value.userId != null)
            {
                output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.userId)
            }
            output.endStructure(desc)
        }
    }
}
