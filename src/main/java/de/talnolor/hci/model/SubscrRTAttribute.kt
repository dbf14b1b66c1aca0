/*
 * Models a real-time subscription attribute with three required elements and one optional name,
 * plus the serializer that reads and writes it. Decoding collects the four elements in fixed order
 * or by index and marks each element read in a 4-bit mask. The deserialization constructor rejects
 * the object unless all three required bits are set. Encoding always writes code and both flags,
 * and writes name only when it is non-null or the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/**
 * Describes a subscription attribute for a real time.
 */
@Serializable
class SubscrRTAttribute {
    /**
     * The code of the subscription attribute
     */
    val code: String
    /**
     * If the attribute is activated
     */
    val isActivated: Boolean
    /**
     * If the attribute is deactivated
     */
    val isDeactivated: Boolean
    /**
     * An optional text describing the subscription attribute
     */
    val name: String?

    // Deserialization constructor: elements 0 to 2 are required, bit 3 of seen tells whether name was read
    constructor(seen: Int, code: String, isActivated: Boolean,
        isDeactivated: Boolean, name: String?)
    {
        // Mask 7 covers bits 0 to 2, the required elements; for example seen = 0b1011 gives 3, not
        // 7, so the missing isDeactivated makes throwMissingFieldException run with the seen mask,
        // the required mask and the descriptor.
        if( 7 != (seen and 7))
            throwMissingFieldException(seen, 7, SubscrRTAttributeSerializer.descriptor)
        this.code = code
        this.isActivated = isActivated
        this.isDeactivated = isDeactivated
        // Bit 3 clear means name was never read, so it becomes null whatever the argument holds.
        this.name = if( (seen and 8) == 0) null else name
    }

    companion object
    {
        fun serializer(): KSerializer<de.talnolor.hci.model.SubscrRTAttribute> =
            SubscrRTAttributeSerializer
    }

    object SubscrRTAttributeSerializer : GeneratedSerializer<de.talnolor.hci.model.SubscrRTAttribute>
    {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCISubscrRTAttribute", this, 4).apply {
            // false marks code and both flags as required; only name is optional, which matches
            // the mask 7 checked in the constructor.
            addElement("code", false)
            addElement("isActivated", false)
            addElement("isDeactivated", false)
            addElement("name", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), Boolean.serializer(),
                Boolean.serializer(),
                String.serializer().nullable)
        override fun deserialize(decoder: Decoder): de.talnolor.hci.model.SubscrRTAttribute
        {
            val input = decoder.beginStructure(descriptor)
            var seen = 0
            // These placeholders only reach the object if their bits are set; when an element is
            // missing, the constructor's check stops it, so an empty code never passes silently.
            var code = ""
            var isActivated = false
            var isDeactivated = false
            var name : String? = null
            if( input.decodeSequentially())
            {
                code = input.decodeStringElement(descriptor, 0)
                isActivated = input.decodeBooleanElement(descriptor, 1)
                isDeactivated = input.decodeBooleanElement(descriptor, 2)
                name = input.decodeNullableSerializableElement(descriptor, 3,
                    String.serializer(), null)
                // All four elements were read in order, so all four bits are set.
                seen = 0b1111
            }
            else
                loop@ while(true)
                {
                    val index = input.decodeElementIndex(descriptor)
                    // Any index above 3 is rejected, and -1 ends the loop.
                    when( index )
                    {
                        -1 -> break@loop
                        0 -> {
                            code = input.decodeStringElement(descriptor, 0)
                            seen = seen or 0b0001
                        }
                        1 -> {
                            isActivated = input.decodeBooleanElement(descriptor, 1)
                            seen = seen or 0b0010
                        }
                        2 -> {
                            isDeactivated = input.decodeBooleanElement(descriptor, 2)
                            seen = seen or 0b0100
                        }
                        3 -> {
                            name = input.decodeNullableSerializableElement(descriptor, 3,
                                String.serializer(), name)
                            seen = seen or 0b1000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            input.endStructure(descriptor)
            return SubscrRTAttribute(seen, code, isActivated,
                isDeactivated, name)
        }
        override fun serialize(encoder: Encoder,
            value: de.talnolor.hci.model.SubscrRTAttribute)
        {
            val output = encoder.beginStructure(descriptor)
            // Required elements are written unconditionally and in index order, matching the bits
            // 0 to 2 the decoder needs.
            output.encodeStringElement(descriptor, 0, value.code)
            output.encodeBooleanElement(descriptor, 1, value.isActivated)
            output.encodeBooleanElement(descriptor, 2, value.isDeactivated)
            // name is written when it is non-null or when the format asks for defaults; otherwise
            // a null name leaves element 3 out, and decoding then yields null again.
            if( output.shouldEncodeElementDefault(descriptor, 3) || value.name != null)
                output.encodeNullableSerializableElement(descriptor, 3,
                    String.serializer(), value.name)
            output.endStructure(descriptor)
        }
    }
}
