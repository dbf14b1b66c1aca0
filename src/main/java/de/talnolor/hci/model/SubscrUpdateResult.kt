/*
 * Holds a result with two required elements, a status and a user id, and three optional ones:
 * nullable details, a list of technical message strings and an integer subscrId. deserialize
 * gathers the elements into local variables and a five-bit mask. The mask constructor first
 * demands both required bits, then fills each missing optional element with null, emptyList() or
 * 0. serialize always writes the required pair and writes each optional element only when it
 * differs from its default or the format asks for defaults. The companion array supplies the
 * serializer for index 3 only.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
class SubscrUpdateResult : ServiceResult {
    val result: SubscrResultStatus
    val userId: String
    val details: SubscrDetails?
    val techMsgL: List<String>
    /**
     * 0 also stands for a missing subscrId, so an explicit 0 in the input and no subscrId at all
     * produce the same object.
     */
    val subscrId: Int

    // Used by the serializer; each bit of seenFields marks a decoded element.
    constructor(
        seenFields: Int,
        result: SubscrResultStatus?,
        userId: String?,
        details: SubscrDetails?,
        techMsgL: List<String>?,
        subscrId: Int
    ) : super(seenFields) {
        // Only bits 1 and 2 are required. For example, seenFields 0b11100 has every optional
        // element but lacks result and userId; it masks to 0, which is not 3, so
        // throwMissingFieldException is called.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, SubscrUpdateResultSerializer.descriptor)
        }
        // !! relies on both required bits being set; a decoder that returned null for either of
        // them would still cause a throw here.
        this.result = result!!
        this.userId = userId!!
        // The remaining elements are optional: bit 4 is details, 8 is techMsgL and 0x10 is
        // subscrId. Clear bits give null, emptyList() and 0.
        this.details = if ((seenFields and 4) == 0) null else details
        // If bit 8 is set but no list was decoded, !! throws NullPointerException.
        this.techMsgL = if ((seenFields and 8) == 0) emptyList() else techMsgL!!
        this.subscrId = if ((seenFields and 0x10) == 0) 0 else subscrId
    }

    object SubscrUpdateResultSerializer :
        GeneratedSerializer<SubscrUpdateResult> {
        /**
         * Required elements are added with false and optional ones with true. This order fixes the
         * indices 0 to 4 that every decode and encode branch below uses.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_SubscrUpdate",
            this,
            5
        ).apply {
            addElement("result", false)
            addElement("userId", false)
            addElement("details", true)
            addElement("techMsgL", true)
            addElement("subscrId", true)
        }

        /**
         * Entry 2 is nullable because details may be null. Entry 4 is IntSerializer because
         * subscrId is a plain Int with no nullable wrapper.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val slots: Array<KSerializer<*>> = serializers as Array<KSerializer<*>>
            // Only slot 3 comes from serializers. The other four are named here, with IntSerializer at the
            // subscrId position.
            return arrayOf(
                SubscrResultStatus.Serializer, StringSerializer, SubscrDetails.Serializer.nullable, slots[3], IntSerializer
            )
        }

        override fun deserialize(decoder: Decoder): SubscrUpdateResult {
            val dec: CompositeDecoder = decoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>

            var seqFields = 0
            var result_: SubscrResultStatus? = null
            var userId_: String? = null
            var details_: SubscrDetails? = null
            var techMsgL_: List<String>? = null
            // subscrId_ starts at 0, the same value the constructor uses when bit 0x10 is clear,
            // so an unseen subscrId ends up 0 either way.
            var subscrId_: Int = 0

            // Sequential input yields all five elements in order and sets the mask to 0b11111, so
            // the required check passes and no default applies.
            if (dec.decodeSequentially()) {
                result_ = dec.decodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, null)
                // userId and subscrId use the primitive calls decodeStringElement and
                // decodeIntElement, which take no previous value.
                userId_ = dec.decodeStringElement(descriptor, 1)
                details_ = dec.decodeNullableSerializableElement(descriptor, 2, SubscrDetails.Serializer, null)
                techMsgL_ = dec.decodeSerializableElement(descriptor, 3, slots[3], null) as List<String>?
                subscrId_ = dec.decodeIntElement(descriptor, 4)
                seqFields = 0b11111
            } else {
                // Elements may arrive in any order and each one sets its bit. The constructor
                // checks afterwards that indices 0 and 1 were among them.
                miniLoop@ while (true) {
                    val idx = dec.decodeElementIndex(descriptor)
                    when (idx) {
                        // -1: no more elements
                        -1 -> break@miniLoop
                        0 -> {
                            result_ = dec.decodeSerializableElement(
                                descriptor,
                                0,
                                SubscrResultStatus.Serializer,
                                result_
                            )
                            seqFields = seqFields or 0b1
                        }
                        1 -> {
                            userId_ = dec.decodeStringElement(descriptor, 1)
                            seqFields = seqFields or 0b10
                        }
                        2 -> {
                            details_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                2,
                                SubscrDetails.Serializer,
                                details_
                            )
                            seqFields = seqFields or 0b100
                        }
                        3 -> {
                            techMsgL_ = dec.decodeSerializableElement(
                                descriptor,
                                3,
                                slots[3],
                                techMsgL_
                            ) as List<String>?
                            seqFields = seqFields or 0b1000
                        }
                        4 -> {
                            subscrId_ = dec.decodeIntElement(descriptor, 4)
                            seqFields = seqFields or 0b10000
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            dec.endStructure(descriptor)

            return SubscrUpdateResult(
                seqFields,
                result_,
                userId_,
                details_,
                techMsgL_,
                subscrId_
            )
        }

        override fun serialize(encoder: Encoder, value: SubscrUpdateResult) {
            val struct = encoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>
            // result and userId are written unconditionally because they are required and have no
            // default.
            struct.encodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, value.result)
            struct.encodeStringElement(descriptor, 1, value.userId)
            if (struct.shouldEncodeElementDefault(descriptor, 2) || value.details != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    2,
                    SubscrDetails.Serializer,
                    value.details
                )
            if (struct.shouldEncodeElementDefault(descriptor, 3) || value.techMsgL != emptyList<String>())
                struct.encodeSerializableElement(descriptor, 3, slots[3], value.techMsgL)
            // A subscrId of 0 is omitted unless defaults are requested. Because a missing subscrId
            // decodes back to 0, the round trip keeps the value.
            if (struct.shouldEncodeElementDefault(descriptor, 4) || value.subscrId != 0)
                struct.encodeIntElement(descriptor, 4, value.subscrId)
            struct.endStructure(descriptor)
        }
    }

    @Suppress("UNUSED")
    companion object {
        /**
         * Only slot 3, the string list serializer, is read. The other four slots are null because
         * those serializers are named directly in childSerializers, deserialize and serialize.
         */
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, null, null, ArrayListSerializer(StringSerializer), null)

        fun serializer(): KSerializer<SubscrUpdateResult> {
            return SubscrUpdateResultSerializer
        }
    }
}
