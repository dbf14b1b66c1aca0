/*
 * Carries the outcome of creating a subscription: a required status, optional details, technical
 * messages and an integer id, converted to and from a structured format. Index 0 (result) is the
 * only required element. deserialize records the keys it sees in localBits and throws a
 * missing-field error when bit 0 is clear, while the other three fields fall back to null, an
 * empty list or 0. serialize always writes result and writes the rest only when they differ from
 * those defaults or the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.makeNullable
import talnolor.throwMissingFieldException

@Serializable2
class SubscriptionCreateResult(
    val result: SubscrResultStatus,
    val details: SubscrDetails? = null,
    val techMsgList: List<String> = emptyList(),
    val subscriptionId: Int = 0
) : ServiceResult() {
    object Serializer : GeneratedSerializer<SubscriptionCreateResult> {
        /**
         * Only result is added with false. The descriptor order fixes the indices 0–3 used in both
         * directions.
         */
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrCreate", this, 4).apply {
            addElement("result", false)
            addElement("details", true)
            addElement("techMsgL", true)
            addElement("subscrId", true)
        }

        /**
         * Index 2 comes from SERIALIZERS. The status, nullable details and Int serializers are
         * used directly, matching the null slots there.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val ser = SERIALIZERS
            return arrayOf(
                SubscrResultStatus.Serializer,
                SubscrDetails.Serializer.makeNullable(),
                ser[2]!!,
                IntSerializer
            )
        }

        override fun deserialize(decoder: Decoder): SubscriptionCreateResult {
            val desc = descriptor
            var io = decoder.beginStructure(desc)
            var localBits: Int
            val ser = SERIALIZERS
            var result: SubscrResultStatus? = null
            var details: SubscrDetails? = null
            var techMsgList: List<String>? = null
            // The id starts at 0, its default, so a missing subscrId needs no fallback when the
            // object is built.
            var subscriptionId: Int = 0

            if (io.decodeSequentially()) { // all fields are present in order
                result = io.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer)
                details = io.decodeNullableSerializableElement(desc, 1, SubscrDetails.Serializer)
                techMsgList = io.decodeSerializableElement(desc, 2, ser[2]!! as KSerializer<List<String>>)
                subscriptionId = io.decodeIntElement(desc, 3)
                localBits = 0xf
            } else { // fields are read by index
                localBits = 0
                loop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE ->
                            break@loop

                        0 -> { // read field
                            result = io.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, result)
                            localBits = localBits or 0x1
                        }

                        1 -> {
                            details = io.decodeNullableSerializableElement(desc, 1, SubscrDetails.Serializer, details)
                            localBits = localBits or 0x2
                        }

                        2 -> {
                            techMsgList = io.decodeSerializableElement(desc, 2, ser[2]!! as KSerializer<List<String>>, techMsgList)
                            localBits = localBits or 0x4
                        }

                        3 -> {
                            // The primitive Int is read without a previous value, so a repeated
                            // key keeps the last one.
                            subscriptionId = io.decodeIntElement(desc, 3)
                            localBits = localBits or 0x8
                        }

                        else ->
                            throw UnknownFieldException(i)
                    }
                }
            }

            io.endStructure(desc)
            // Only bit 0 is tested. For input with result and details but no subscrId, localBits
            // is 0x3, and 0x3 and 0b1 equals 0b1. Decoding therefore goes on and the id stays 0.
            if ((localBits and 0b1) != 0b1) throwMissingFieldException(localBits, 0b1, desc)
            return SubscriptionCreateResult(
                result = result!!,
                details = details,
                techMsgList = techMsgList ?: emptyList(),
                subscriptionId = subscriptionId
            )
        }

        override fun serialize(encoder: SerializationEncoder, value: SubscriptionCreateResult) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)

            val ser = SERIALIZERS
            // result is always written, since it has no default and decoding requires it.
            io.encodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, value.result) // always write field
            if (io.shouldEncodeElementDefault(desc, 1) || value.details != null)
                io.encodeNullableSerializableElement(desc, 1, SubscrDetails.Serializer, value.details)
            if (io.shouldEncodeElementDefault(desc, 2) || value.techMsgList != emptyList<String>())
                io.encodeSerializableElement(desc, 2, ser[2]!! as KSerializer<List<String>>, value.techMsgList)
            // An id of 0 is omitted unless defaults are requested. Reading it back gives 0 again
            // because of the initial value in deserialize.
            if (io.shouldEncodeElementDefault(desc, 3) || value.subscriptionId != 0)
                io.encodeIntElement(desc, 3, value.subscriptionId)

            io.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<SubscriptionCreateResult> { return Serializer }
    }
}

/**
 * Only slot 2 is used. The nulls keep the positions aligned with the descriptor indices.
 */
val SubscriptionCreateResult.Companion.SERIALIZERS: Array<KSerializer<*>?> get() { return arrayOf(
    null,
    null,
    ArrayListSerializer(StringSerializer),
    null
) }
