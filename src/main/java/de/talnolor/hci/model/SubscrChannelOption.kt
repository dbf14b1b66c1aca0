/*
 * Pairs a SubscrChannelOptionType type with a string value and converts the pair to and from
 * serial form through the nested Serializer. Both elements are required. deserialize records each
 * one it sees in a two-bit mask, and the seen-mask constructor refuses any mask lacking either
 * bit. serialize writes both elements every time: type first through the enum serializer kept in
 * fieldSerializers[0], then value as a plain string.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.throwMissingFieldException

/**
 * Type-value option of a subscription channel.
 */
@Serializable2
class SubscrChannelOption {
    /**
     * Type of the option.
     */
    val type: SubscrChannelOptionType

    /**
     * Value of the option.
     */
    val value: String

    /**
     * Needs no presence check, unlike the decoding path, since both parameters are non-null types.
     */
    constructor(type: SubscrChannelOptionType, value: String) {
        this.type = type
        this.value = value
    }

    /**
     * Creates the instance read by [Serializer]; [seen] has a bit set for each field that was read.
     */
    constructor(seen: Int, type: SubscrChannelOptionType?, value: String?) {
        // Both bits must be set, so the required mask is 3. For example, seen = 1 means value was
        // absent: 1 and 3 gives 1, and throwMissingFieldException is called before the !!
        // conversions.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, Serializer.descriptor)
        }
        this.type = type!!
        this.value = value!!
    }

    companion object {
        /**
         * Returns the serializer of this class.
         */
        fun serializer(): KSerializer<SubscrChannelOption> = Serializer
    }

    /**
     * Generated serializer of [SubscrChannelOption].
     */
    object Serializer : GeneratedSerializer<SubscrChannelOption> {
        /**
         * Keys type and value are both marked false, so input missing either one is rejected by
         * the constructor.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCISubscrChannelOption",
            this,
            2
        ).apply {
            addElement("type", false)
            addElement("value", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Serializer.fieldSerializers[0]!!,
            StringSerializer
        )

        override fun deserialize(decoder: Decoder): SubscrChannelOption {
            val desc = this.descriptor
            var bitMask0 = 0
            var local0: SubscrChannelOptionType? = null
            var local1: String? = null
            val input = decoder.beginStructure(desc)
            // Sequential decoding reads type then value in order and sets mask 3.
            if (input.decodeSequentially()) {
                local0 =
                    input.decodeSerializableElement(desc, 0, Serializer.fieldSerializers[0]!!, null) as SubscrChannelOptionType?
                local1 = input.decodeStringElement(desc, 1)
                bitMask0 = 3
            } else {
                // Keyed decoding: index 0 sets bit 1 and index 1 sets bit 2. -1 ends the loop, and
                // any other index throws UnknownFieldException.
                loop@ while (true) {
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            local0 =
                                input.decodeSerializableElement(desc, 0, Serializer.fieldSerializers[0]!!, local0) as SubscrChannelOptionType?
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            // decodeStringElement returns a non-null String, so a value that was
                            // read is never null here.
                            local1 = input.decodeStringElement(desc, 1)
                            bitMask0 = bitMask0 or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            return SubscrChannelOption(bitMask0, local0, local1)
        }

        override fun serialize(encoder: SerializationEncoder, value: SubscrChannelOption) {
            val desc = this.descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(
                desc,
                0,
                Serializer.fieldSerializers[0]!!,
                value.type
            )
            output.encodeStringElement(desc, 1, value.value)
            output.endStructure(desc)
        }

        /**
         * Slot 0 holds the enum serializer used by childSerializers, deserialize and serialize;
         * slot 1 stays null because value uses StringSerializer directly.
         */
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            /* 0 */
            SubscrChannelOptionType.serializer(),
            /* 1 */
            null
        )
    }
}
