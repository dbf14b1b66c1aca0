/*
 * Models the answer to creating a subscription channel: a required result status, an optional
 * channel and a list of technical message strings. The sole constructor takes the mask of elements
 * read, as passed by the nested Serializer. It rejects input without the result element and gives
 * the other elements defaults. serialize always writes result, and writes channel and techMsgL
 * only when they differ from their defaults or the encoder asks for defaults. Index, mask bit and
 * fieldSerializers slot must stay aligned for all three elements.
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
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.throwMissingFieldException

/**
 * Result of creating a subscription channel.
 */
@Serializable2
class SubscrChannelCreateResult : ServiceResult {
    /**
     * Result status.
     */
    val result: SubscrResultStatus

    /**
     * The channel, if any.
     */
    val channel: HCISubscrChannel?

    /**
     * Technical messages of the result.
     */
    val techMessages: List<String>

    /**
     * Creates the instance read by [Serializer]; [seen] has a bit set for each field that was read.
     */
    constructor(
        seen: Int,
        result: SubscrResultStatus?,
        channel: HCISubscrChannel?,
        techMessages: List<String>?
    ) : super(seen) {
        // result is required: if bit 1 is clear, throwMissingFieldException is called with the
        // required mask 1 and the descriptor before the !! below. For example, seen = 6 means only
        // channel and techMsgL arrived.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, Serializer.descriptor)
        }
        this.result = result!!
        // channel defaults to null and techMessages to an empty list when bits 2 and 4 are clear.
        this.channel = if ((seen and 2) == 0) null else channel
        this.techMessages = if ((seen and 4) == 0) emptyList() else techMessages!!
    }

    companion object {
        /**
         * Returns the serializer of this class.
         */
        fun serializer(): KSerializer<SubscrChannelCreateResult> = Serializer
    }

    /**
     * Generated serializer of [SubscrChannelCreateResult].
     */
    object Serializer : GeneratedSerializer<SubscrChannelCreateResult> {
        /**
         * addElement false marks result as required; channel and techMsgL are optional, matching
         * the checks in the constructor.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_SubscrChannelCreate",
            this,
            3
        ).apply {
            addElement("result", false)
            addElement("channel", true)
            addElement("techMsgL", true)
        }

        /**
         * Element 1 is made nullable because channel may be null; result uses
         * SubscrResultStatus.Serializer directly.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            SubscrResultStatus.Serializer,
            makeNullable(HCISubscrChannel.Serializer),
            Serializer.fieldSerializers[2]!!
        )

        override fun deserialize(decoder: Decoder): SubscrChannelCreateResult {
            val desc = this.descriptor
            var bitMask0 = 0
            var local0: SubscrResultStatus? = null
            var local1: HCISubscrChannel? = null
            var local2: List<String>? = null
            val input = decoder.beginStructure(desc)
            // A sequential decoder delivers all three elements in order, so the mask becomes 7 and
            // the required check passes.
            if (input.decodeSequentially()) {
                local0 =
                    input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, null) as SubscrResultStatus?
                local1 =
                    input.decodeNullableSerializableElement(desc, 1, HCISubscrChannel.Serializer, null)
                local2 = input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, null) as List<String>?
                bitMask0 = 7
            } else {
                // Keyed decoding loops until -1, setting bit 1, 2 or 4 per index, and unknown
                // indices throw UnknownFieldException. The constructor, not this loop, rejects a
                // missing result.
                loop@ while (true) {
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            local0 =
                                input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, local0) as SubscrResultStatus?
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 =
                                input.decodeNullableSerializableElement(desc, 1, HCISubscrChannel.Serializer, local1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, local2) as List<String>?
                            bitMask0 = bitMask0 or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            return SubscrChannelCreateResult(bitMask0, local0, local1, local2)
        }

        override fun serialize(encoder: SerializationEncoder, value: SubscrChannelCreateResult) {
            val desc = this.descriptor
            val output = encoder.beginStructure(desc)
            // result has no default, so it is written unconditionally.
            output.encodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, value.result)
            if (output.shouldEncodeElementDefault(desc, 1) || value.channel != null) {
                output.encodeNullableSerializableElement(desc, 1, HCISubscrChannel.Serializer, value.channel)
            }
            // An empty techMessages list is left out unless defaults are requested, since list
            // equality compares content.
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMessages != emptyList<String>()) {
                output.encodeSerializableElement(
                    desc,
                    2,
                    Serializer.fieldSerializers[2]!!,
                    value.techMessages
                )
            }
            output.endStructure(desc)
        }

        /**
         * Only slot 2 is filled; elements 0 and 1 name their serializers inline.
         */
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            /* 0 */
            null,
            /* 1 */
            null,
            /* 2 */
            ArrayListSerializer(StringSerializer)
        )
    }
}
