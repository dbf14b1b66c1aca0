/*
 * Holds an RSS subscription result with six elements: a required status and integer ID, plus
 * optional channels, external ID, language and feed address. The nested Serializer reads elements
 * into locals and sets bit 1 shl i for each element i it sees. The seen-mask constructor then
 * enforces the two required elements and fills the rest with defaults. serialize always writes
 * status and subscrId, and writes each optional element only when it differs from its default or
 * the encoder wants defaults. The descriptor order, the mask bits, the constructor checks and the
 * fieldSerializers slots must all match.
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
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.throwMissingFieldException

/**
 * RSS subscription result.
 */
@Serializable2
class SubscrResultRss {
    /**
     * subscription status
     */
    val status: SubscrStatus

    /**
     * ID of the subscription
     */
    val subscrId: Int

    /**
     * channels of the subscription
     */
    val channels: List<HCISubscrChannel>

    /**
     * external id for the subscription
     */
    val externalId: String?

    /**
     * language of the subscription
     */
    val language: String?

    /**
     * address of the RSS feed
     */
    val rssAddress: String?

    /**
     * Creates the instance read by [Serializer]; [seen] has a bit set for each field that was read.
     */
    constructor(
        seen: Int,
        status: SubscrStatus?,
        subscrId: Int,
        channels: List<HCISubscrChannel>?,
        externalId: String?,
        language: String?,
        rssAddress: String?
    ) {
        // Bits 1 and 2 (status and subscrId) are required, giving mask 3. A mask of 2, for
        // example, fails the check, and throwMissingFieldException is called before status!! runs.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, Serializer.descriptor)
        }
        this.status = status!!
        // subscrId is a primitive Int taken as passed; the required check above is what shows it
        // was actually read rather than left at the decoder's starting 0.
        this.subscrId = subscrId
        // Worked case: seen = 19 (16 + 2 + 1) keeps status, subscrId and language, gives channels
        // an empty list, and leaves externalId and rssAddress null.
        this.channels = if ((seen and 4) == 0) emptyList() else channels!!
        this.externalId = if ((seen and 8) == 0) null else externalId
        this.language = if ((seen and 16) == 0) null else language
        this.rssAddress = if ((seen and 32) == 0) null else rssAddress
    }

    companion object {
        /**
         * Returns the serializer of this class.
         */
        fun serializer(): KSerializer<SubscrResultRss> = Serializer
    }

    /**
     * Generated serializer of [SubscrResultRss].
     */
    object Serializer : GeneratedSerializer<SubscrResultRss> {
        /**
         * Element order fixes the mask bits: status 1, subscrId 2, channels 4, externalId 8,
         * language 16, rssAddress 32.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCISubscrResultRSS",
            this,
            6
        ).apply {
            addElement("status", false)
            addElement("subscrId", false)
            addElement("channels", true)
            addElement("externalId", true)
            addElement("language", true)
            addElement("rssAddress", true)
        }

        /**
         * Elements 3 to 5 are nullable strings; elements 0 and 2 come from fieldSerializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Serializer.fieldSerializers[0]!!,
            IntSerializer,
            Serializer.fieldSerializers[2]!!,
            makeNullable(StringSerializer),
            makeNullable(StringSerializer),
            makeNullable(StringSerializer)
        )

        override fun deserialize(decoder: Decoder): SubscrResultRss {
            val desc = this.descriptor
            var bitMask0 = 0
            var local0: SubscrStatus? = null
            // 0 is only the starting value; the mask, not this value, records whether element 1
            // was read.
            var local1 = 0
            var local2: List<HCISubscrChannel>? = null
            var local3: String? = null
            var local4: String? = null
            var local5: String? = null
            val input = decoder.beginStructure(desc)
            // Sequential decoding reads all six elements in order, so the mask is 63, every bit
            // from 1 to 32.
            if (input.decodeSequentially()) {
                local0 =
                    input.decodeSerializableElement(desc, 0, Serializer.fieldSerializers[0]!!, null) as SubscrStatus?
                local1 = input.decodeIntElement(desc, 1)
                local2 =
                    input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, null) as List<HCISubscrChannel>?
                local3 = input.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
                local4 = input.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
                local5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer, null)
                bitMask0 = 63
            } else {
                // Keyed decoding loops until -1, sets the bit for each known index and throws
                // UnknownFieldException for any index beyond 5. On a repeated key the earlier
                // local is passed as the old value, except for subscrId, which is simply
                // overwritten.
                loop@ while (true) {
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            local0 =
                                input.decodeSerializableElement(desc, 0, Serializer.fieldSerializers[0]!!, local0) as SubscrStatus?
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = input.decodeIntElement(desc, 1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, local2) as List<HCISubscrChannel>?
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            local3 = input.decodeNullableSerializableElement(desc, 3, StringSerializer, local3)
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            local4 = input.decodeNullableSerializableElement(desc, 4, StringSerializer, local4)
                            bitMask0 = bitMask0 or 16
                        }
                        5 -> {
                            local5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer, local5)
                            bitMask0 = bitMask0 or 32
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            return SubscrResultRss(bitMask0, local0, local1, local2, local3, local4, local5)
        }

        override fun serialize(encoder: SerializationEncoder, value: SubscrResultRss) {
            val desc = this.descriptor
            val output = encoder.beginStructure(desc)
            // status and subscrId have no defaults and are always written, in descriptor order.
            output.encodeSerializableElement(
                desc,
                0,
                Serializer.fieldSerializers[0]!!,
                value.status
            )
            output.encodeIntElement(desc, 1, value.subscrId)
            // Content comparison makes any empty channels list count as the default, so it is
            // omitted unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 2) || value.channels != emptyList<HCISubscrChannel>()) {
                output.encodeSerializableElement(
                    desc,
                    2,
                    Serializer.fieldSerializers[2]!!,
                    value.channels
                )
            }
            // Each optional string is written when non-null or when defaults are requested;
            // otherwise a null is left out.
            if (output.shouldEncodeElementDefault(desc, 3) || value.externalId != null) {
                output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.externalId)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.language != null) {
                output.encodeNullableSerializableElement(desc, 4, StringSerializer, value.language)
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.rssAddress != null) {
                output.encodeNullableSerializableElement(desc, 5, StringSerializer, value.rssAddress)
            }
            output.endStructure(desc)
        }

        /**
         * Only slots 0 and 2 carry serializers; the null slots belong to elements encoded with
         * IntSerializer or StringSerializer directly.
         */
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            /* 0 */
            SubscrStatus.serializer(),
            /* 1 */
            null,
            /* 2 */
            ArrayListSerializer(HCISubscrChannel.Serializer),
            /* 3 */
            null,
            /* 4 */
            null,
            /* 5 */
            null
        )
    }
}
