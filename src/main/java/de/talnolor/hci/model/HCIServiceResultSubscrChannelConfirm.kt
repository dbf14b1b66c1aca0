/*
 * Holds the reply to a channel subscription confirmation: a result status, a channel id, a user id
 * and an optional list of technical messages, converted by the Serializer object. The first three
 * elements are required: serialize writes them every time, and the seen1 constructor checks that
 * deserialize saw all of them. techMsgL is omitted on output while empty unless the encoder asks
 * for defaults, and is filled with an empty list when absent on input. The sole constructor takes
 * the seen-bit mask, so code that builds a value directly must set bits 0 to 2.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import talnolor.throwMissingFieldException

@Serializable
class HCIServiceResultSubscrChannelConfirm : ServiceResult {
    val result: SubscrResultStatus
    val channelId: String
    val userId: String
    val techMsgL: List<String>

    // Bit n of seen1 is set when element n was read; result, channelId and userId are required
    constructor(seen1: Int, result: SubscrResultStatus?, channelId: String?, userId: String?, techMsgL: List<String>?) : super(seen1) {
        // Mask 7 covers bits 0–2, the three required elements. Example: seen1 = 13 (bits 0, 2, 3)
        // gives 13 and 7 = 5, so channelId is reported missing.
        if (7 != (seen1 and 7)) {
            throwMissingFieldException(seen1, 7, Serializer.descriptor)
        }
        // With bits 0–2 set by deserialize, each of these locals was assigned, so the !! hold for
        // decoded values.
        this.result = result!!
        this.channelId = channelId!!
        this.userId = userId!!
        this.techMsgL = if ((seen1 and 8) == 0) emptyList() else techMsgL!!
    }

    companion object {
        /**
         * Only slot 3 is filled; the other elements use serializers named inline, and slot n must
         * stay at element n.
         */
        val serializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            null,
            ListSerializer(String.serializer()))

        fun serializer(): KSerializer<HCIServiceResultSubscrChannelConfirm> = Serializer
    }

    object Serializer : GeneratedSerializer<HCIServiceResultSubscrChannelConfirm> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrChannelConfirm") {
            // isOptional = false marks these three as required in the descriptor, matching the
            // mask 7 checked in the seen1 constructor.
            element("result", SubscrResultStatus.Serializer.descriptor, isOptional = false)
            element("channelId", String.serializer().descriptor, isOptional = false)
            element("userId", String.serializer().descriptor, isOptional = false)
            element("techMsgL", serializers[3]!!.descriptor, isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SubscrResultStatus.Serializer, String.serializer(), String.serializer(), serializers[3]!!)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIServiceResultSubscrChannelConfirm) {
            val desc = descriptor
            val out = encoder.beginStructure(desc)
            // Required elements are written unconditionally; no default test applies to them.
            out.encodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, value.result)
            out.encodeStringElement(desc, 1, value.channelId)
            out.encodeStringElement(desc, 2, value.userId)
            if (out.shouldEncodeElementDefault(desc, 3) || value.techMsgL != emptyList<String>()) {
                out.encodeSerializableElement(desc, 3, serializers[3] as KSerializer<List<String>>, value.techMsgL)
            }
            out.endStructure(desc)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIServiceResultSubscrChannelConfirm {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var t0: SubscrResultStatus? = null
            var t1: String? = null
            var t2: String? = null
            var t3: List<String>? = null
            var index = 0
            // Sequential mode reads all four elements in order, ending with index = 15, which
            // passes the required check.
            if (dec.decodeSequentially()) {
                t0 = dec.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, null)
                index = index or 1
                t1 = dec.decodeStringElement(desc, 1)
                index = index or 2
                t2 = dec.decodeStringElement(desc, 2)
                index = index or 4
                t3 = dec.decodeSerializableElement(desc, 3, serializers[3] as KSerializer<List<String>>, null)
                index = index or 8
            } else {
                while (true) {
                    val b = dec.decodeElementIndex(desc)
                    when (b) {
                        -1 -> break
                        0 -> {
                            t0 = dec.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, t0)
                            index = index or 1
                        }
                        1 -> {
                            t1 = dec.decodeStringElement(desc, 1)
                            index = index or 2
                        }
                        2 -> {
                            t2 = dec.decodeStringElement(desc, 2)
                            index = index or 4
                        }
                        3 -> {
                            t3 = dec.decodeSerializableElement(desc, 3, serializers[3] as KSerializer<List<String>>, t3)
                            index = index or 8
                        }
                        else -> throw UnknownFieldException(b)
                    }
                }
            }
            dec.endStructure(desc)
            // A partial mask from the loop is checked in the constructor, so missing required keys
            // surface only here, after endStructure.
            return HCIServiceResultSubscrChannelConfirm(index, t0, t1, t2, t3)
        }
    }
}
