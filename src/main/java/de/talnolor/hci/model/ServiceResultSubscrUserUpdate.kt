/*
 * Carries a result status, a user id, optional details and a list of messages, and converts them
 * to and from the structure HCIServiceResult_SubscrUserUpdate. The serializer decodes elements
 * into locals and sets bit 1, 2, 4 or 8 in seen1 for result, userId, details and techMsgL. It
 * passes the locals and seen1 to the seen1 constructor, which checks the two required bits before
 * calling the ServiceResult constructor with seen1. That constructor then fills absent details
 * with null and an absent techMsgL with an empty list. Serialization mirrors those defaults by
 * omitting null details and an empty techMsgL unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.throwMissingFieldException

@Serializable2
class ServiceResultSubscrUserUpdate : ServiceResult {
    /**
     * Required element 0, bit 1.
     */
    val result: SubscrResultStatus
    /**
     * Required element 1, bit 2; decoded as a plain string.
     */
    val userId: String
    val details: HciDetails?
    val techMsgL: List<String>

    // Used by the serializer; seen1 has one bit for each element present in the input
    constructor(
        seen1: Int, result: SubscrResultStatus?, details: HciDetails?, userId: String?,
        techMsgL: List<String>?
    ) : super(seen1.also {
        // This check runs inside the super call argument, so a missing result or userId throws
        // before the ServiceResult constructor runs. For example, seen1 = 5 (result and details
        // only) gives 5 and 3 = 1, which fails.
        if (3 != (it and 3)) {
            throwMissingFieldException(it, 3, Serializer.descriptor)
        }
    }) {
        // The constructor takes details before userId, unlike the element order. The call in
        // deserialize must therefore pass arguments in this parameter order, not by element index.
        this.result = result!!
        this.userId = userId!!
        this.details = if ((seen1 and 4) == 0) null else details
        // An absent list becomes an empty list and a present one is kept as decoded. The !! can
        // fail only if bit 8 is set while the list is null.
        this.techMsgL = if ((seen1 and 8) == 0) emptyList() else techMsgL!!
    }

    companion object {
        /**
         * Indexed by element. Only index 3 holds a serializer; slots 0 to 2 are null, and
         * childSerializers, deserialize and serialize use the concrete serializers directly for
         * those elements.
         */
        @JvmField
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null, null, null, ArrayListSerializer(
                StringSerializer
            )
        )

        fun serializer(): KSerializer<ServiceResultSubscrUserUpdate> {
            return Serializer
        }
    }

    object Serializer : GeneratedSerializer<ServiceResultSubscrUserUpdate> {
        override val descriptor: Descriptor

        init {
            val generatedDescriptor = PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceResult_SubscrUserUpdate", this, 4
            )
            generatedDescriptor.addElement("result", false)
            generatedDescriptor.addElement("userId", false)
            generatedDescriptor.addElement("details", true)
            generatedDescriptor.addElement("techMsgL", true)
            descriptor = generatedDescriptor
        }

        /**
         * Must follow descriptor order. Index 3 comes from fieldSerializers, so the same list
         * serializer instance is used by deserialize and serialize.
         */
        override fun childSerializers(): Array<KSerializer<*>?> {
            val serializers: Array<KSerializer<*>?> = fieldSerializers
            return arrayOf<KSerializer<*>?>(
                SubscrResultStatus.Serializer, StringSerializer,
                makeNullable(HciDetails.Serializer), serializers[3]
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): ServiceResultSubscrUserUpdate {
            val desc: Descriptor = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            val serializers: Array<KSerializer<*>?> = fieldSerializers
            var result: SubscrResultStatus? = null
            var userId: String?
            var details: HciDetails?
            var techMsgL: List<String>?
            var seen1: Int

            // In sequential mode all four elements are read in order and seen1 becomes 15
            // (1|2|4|8).
            if (input.decodeSequentially()) {
                result = input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, null)
                userId = input.decodeStringElement(desc, 1)
                details = input.decodeNullableSerializableElement(desc, 2, HciDetails.Serializer, null)
                // The unchecked cast holds only while fieldSerializers[3] stays a serializer for a
                // list of strings.
                techMsgL = input.decodeSerializableElement(
                    desc, 3, serializers[3] as KSerializer<List<String>>, null
                )
                seen1 = 15
            } else {
                // Otherwise only elements present in the input are read, in any order. Unread
                // locals stay null, so the constructor's checks and defaults decide their final
                // values.
                var localDecodeSequentially = true
                seen1 = 0
                details = null
                userId = null
                techMsgL = null
                while (localDecodeSequentially) {
                    val index: Int = input.decodeElementIndex(desc)
                    when (index) {
                        // -1: no more elements
                        -1 -> localDecodeSequentially = false
                        0 -> {
                            result =
                                input.decodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, result)
                            seen1 = seen1 or 0x1
                        }

                        1 -> {
                            userId = input.decodeStringElement(desc, 1)
                            seen1 = seen1 or 0x2
                        }

                        2 -> {
                            details =
                                input.decodeNullableSerializableElement(desc, 2, HciDetails.Serializer, details)
                            seen1 = seen1 or 0x4
                        }

                        3 -> {
                            techMsgL = input.decodeSerializableElement(
                                desc, 3, serializers[3] as KSerializer<List<String>>, techMsgL
                            )
                            seen1 = seen1 or 0x8
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Arguments follow the constructor's order (result, details, userId, techMsgL), not
            // the element order.
            return ServiceResultSubscrUserUpdate(seen1, result, details, userId, techMsgL)
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: SerializationEncoder, value: ServiceResultSubscrUserUpdate) {
            val desc: Descriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            val serializers: Array<KSerializer<*>?> = fieldSerializers
            output.encodeSerializableElement(desc, 0, SubscrResultStatus.Serializer, value.result)
            output.encodeStringElement(desc, 1, value.userId)
            // details is written only when non-null unless defaults are requested, so a null
            // details is left out.
            if (output.shouldEncodeElementDefault(desc, 2) || value.details != null) output.encodeNullableSerializableElement(
                desc, 2,
                HciDetails.Serializer, value.details
            )
            // Compares by list equality, so any empty list is omitted, not only the one the
            // constructor supplies. Reading the output back yields an empty list again.
            if (output.shouldEncodeElementDefault(desc, 3) || value.techMsgL != emptyList<Any?>()) output.encodeSerializableElement(
                desc, 3, serializers[3] as KSerializer<List<String>>,
                value.techMsgL
            )
            output.endStructure(desc)
        }
    }
}
