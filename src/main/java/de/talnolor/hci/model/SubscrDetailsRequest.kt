/*
 * Describes a subscription details request with two required elements, subscrId and userId, and
 * three optional ones, and maps it to and from the serial format. deserialize gathers elements
 * into locals and a bit mask; the seen constructor then checks that both required bits are set and
 * fills absent optional elements with null or SubscrChannelType.UNDEF. serialize always writes the
 * two required elements and writes each optional one only when it differs from its default or the
 * format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * The decoding constructor passes seen to super(seen), and the public one calls super().
 */
@Serializable
public class SubscrDetailsRequest : HCIServiceRequest {
    /**
     * subscrId and userId have no default and are marked required in the descriptor.
     */
    val subscrId: Int
    val userId: String
    /**
     * channelId and eventsFrom are nullable, and an absent element also becomes null.
     */
    val channelId: String?
    val channelType: SubscrChannelType
    val eventsFrom: String?

    // Used by the serializer; the bits of seen mark the decoded elements
    constructor(seen: Int, subscrId: Int, userId: String?, channelId: String?, channelType: SubscrChannelType?, eventsFrom: String?) : super(seen) {
        // 3 covers bits 1 and 2, the two required elements; for example seen = 13 gives 13 and 3 =
        // 1, so userId counts as missing and throwMissingFieldException is called before any field
        // is set.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, Serializer.descriptor)
        }
        // No fallback is needed, as bit 1 is part of the required mask checked above.
        this.subscrId = subscrId
        // Bit 2 is set only after decodeStringElement assigned local1, so once the check above
        // passes, userId is non-null.
        this.userId = userId!!
        this.channelId = if ((seen and 4) == 0) null else channelId
        // An absent channelType becomes UNDEF, the public constructor's default; for example seen
        // = 3 gives channelType UNDEF with channelId and eventsFrom null.
        this.channelType = if ((seen and 8) == 0) SubscrChannelType.UNDEF else channelType!!
        // 0x10 is bit 16, element index 4.
        this.eventsFrom = if ((seen and 0x10) == 0) null else eventsFrom
    }

    /**
     * This constructor runs no mask check; the non-null parameter types of subscrId and userId
     * demand both at compile time.
     */
    constructor(
        subscrId: Int,
        userId: String,
        channelId: String? = null,
        channelType: SubscrChannelType = SubscrChannelType.UNDEF,
        eventsFrom: String? = null,
    ) : super() {
        this.subscrId = subscrId
        this.userId = userId
        this.channelId = channelId
        this.channelType = channelType
        this.eventsFrom = eventsFrom
    }

    public companion object {
        /**
         * Only slot 3 holds a serializer, read below with !!; the other elements use IntSerializer
         * or StringSerializer named directly.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf( // <editor-fold defaultstate="collapsed" desc=" Type Array ">
        null, //Int
        null, //String
        null, //String
        SubscrChannelType.serializer(),
        null, //String
        )// </editor-fold>

        /**
         * Hands out the one Serializer object, typed as KSerializer<Any>.
         */
        public fun serializer(): KSerializer<Any> = Serializer
    }
    public object Serializer: GeneratedSerializer<Any> {
        /**
         * Five elements; the order of the addElement calls fixes the indices 0..4, the bit
         * positions and the bounds of the index check below.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrDetails", Serializer, 5).apply {
            // false marks subscrId and userId required, matching the mask 3 check in the decoding
            // constructor.
            addElement("subscrId", false)
            addElement("userId", false)
            // true lets channelId, channelType and eventsFrom be left out of the input.
            addElement("channelId", true)
            addElement("channelType", true)
            addElement("eventsFrom", true)
        }
        /**
         * Order follows descriptor indices 0..4; only channelId and eventsFrom are wrapped as
         * nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            IntSerializer,
            StringSerializer,
            StringSerializer.nullable,
            serializers[3]!!,
            StringSerializer.nullable,
        )
        override fun deserialize(decoder: Decoder): SubscrDetailsRequest {
            // <editor-fold defaultstate="collapsed" desc=" Decoder Prolog ">
            var flag = true
            var idx: Int
            var bitMask0 = 0
            // A plain Int starting at 0, read with decodeIntElement rather than through a
            // serializer.
            var local0 = 0
            var local1: String? = null
            var local2: String? = null
            var local3: SubscrChannelType? = null
            var local4: String? = null
            // Must be paired with endStructure after decoding; an exception in between skips it.
            val structDecoder0 = decoder.beginStructure(descriptor)
            // </editor-fold>
            if (structDecoder0.decodeSequentially()) { // Elements arrive in order, no index is read
                // The sequential path reads all five elements in order, so bitMask0 ends at 31 and
                // the required check passes.
                local0 = structDecoder0.decodeIntElement(descriptor, 0)
                bitMask0 = bitMask0 or 1
                local1 = structDecoder0.decodeStringElement(descriptor, 1)
                bitMask0 = bitMask0 or 2
                local2 = structDecoder0.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
                bitMask0 = bitMask0 or 4
                // The cast turns the Any? from the KSerializer<*> slot back into
                // SubscrChannelType?.
                local3 = structDecoder0.decodeSerializableElement(descriptor, 3, serializers[3]!!, local3) as SubscrChannelType?
                bitMask0 = bitMask0 or 8
                local4 = structDecoder0.decodeNullableSerializableElement(descriptor, 4, StringSerializer, local4)
                bitMask0 = bitMask0 or 16
            } else {
                // -1 ends the loop, and any other index outside 0..4 throws UnknownFieldException;
                // a repeated index overwrites the earlier value and keeps its bit set.
                while (flag) {
                    // -1 ends the loop, and any other index outside 0..4 throws UnknownFieldException. A repeated
                    // index overwrites the earlier value, and its bit stays set.
                    idx = structDecoder0.decodeElementIndex(descriptor)
                    when (idx) {
                        0 -> {
                            local0 = structDecoder0.decodeIntElement(descriptor, 0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = structDecoder0.decodeStringElement(descriptor, 1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = structDecoder0.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            local3 = structDecoder0.decodeSerializableElement(descriptor, 3, serializers[3]!!, local3) as SubscrChannelType?
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            local4 = structDecoder0.decodeNullableSerializableElement(descriptor, 4, StringSerializer, local4)
                            bitMask0 = bitMask0 or 16
                        }
                        -1 -> flag = false
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // <editor-fold defaultstate="collapsed" desc=" Decoder Epilog ">
            structDecoder0.endStructure(descriptor)
            // Required elements are checked inside the constructor, after endStructure; for
            // example input with only userId gives bitMask0 = 2 and fails that check.
            return SubscrDetailsRequest(bitMask0, local0, local1, local2, local3, local4)
            // </editor-fold>
        }
        override fun serialize(encoder: Encoder, value: Any) {
            // value arrives as Any; the cast throws ClassCastException for any other type.
            value as SubscrDetailsRequest
            // <editor-fold defaultstate="collapsed" desc=" Encoder Prolog ">
            val structEncoder0 = encoder.beginStructure(descriptor)
            // </editor-fold>
            structEncoder0.encodeIntElement(descriptor, 0, value.subscrId)
            // subscrId and userId are written with no default test, as they have no default.
            structEncoder0.encodeStringElement(descriptor, 1, value.userId)
            // A null channelId is left out unless defaults are forced, and decodes back to null.
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 2) || value.channelId != null) {
                structEncoder0.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.channelId)
            }
            // UNDEF is skipped unless defaults are forced, and an absent element decodes back to
            // UNDEF.
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 3) || value.channelType != SubscrChannelType.UNDEF) {
                structEncoder0.encodeSerializableElement(descriptor, 3, serializers[3]!!, value.channelType)
            }
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 4) || value.eventsFrom != null) {
                // Goes through the nullable serializer, so a forced default writes an explicit
                // null.
                structEncoder0.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.eventsFrom)
            }
            // <editor-fold defaultstate="collapsed" desc=" Encoder Epilog ">
            structEncoder0.endStructure(descriptor)
            // </editor-fold>
        }
        /**
         * Falls back to the GeneratedSerializer default, as the class has no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
