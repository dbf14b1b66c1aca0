/*
 * Models a service request carrying one optional list of UserRecord entries, with the serializer
 * that converts it. serializer() returns UserSearchRequestSerializer, whose one-element descriptor
 * puts userL at index 0. A missing userL decodes to an empty list, and an empty userL is left out
 * on encoding unless the encoder asks for defaults, so both directions agree on the default.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.Serializable2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable2
class UserSearchRequest
(
    val userL: List<UserRecord> = listOf()
)
        : HCIServiceRequest()
{
    companion object
    {
        // Holds the list serializer at the same index as the descriptor element, and
        // childSerializers returns it directly.
        private val CHILD_SERIALIZERS: Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ArrayListSerializer(UserRecord.Serializer))

        fun serializer(): KSerializer<UserSearchRequest>
        {
            return UserSearchRequestSerializer
        }
    }

    object UserSearchRequestSerializer : GeneratedSerializer<UserSearchRequest>
    {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_UserSearch", this, 1).apply {
            addElement("userL", isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>>
        {
            return arrayOf(CHILD_SERIALIZERS[0])
        }

        override fun deserialize(decoder: Decoder): UserSearchRequest
        {
            val desc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var userL: List<UserRecord>? = null
            // Whether the input is read sequentially or by index, only index 0 is valid. The loop
            // stops at -1 and throws UnknownFieldException for anything else.
            if (input.decodeSequentially())
            {
                userL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(UserRecord.Serializer), null)
            }
            else
            {
                loop@ while (true)
                {
                    when (val index = input.decodeElementIndex(desc))
                    {
                        -1 -> break@loop
                        0 -> userL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(UserRecord.Serializer), userL)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // userL is still null when the key was absent, and it becomes an empty list here.
            return UserSearchRequest(userL ?: listOf())
        }

        override fun serialize(encoder: Encoder, value: UserSearchRequest)
        {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // Structural list equality means any empty list is skipped. For example,
            // UserSearchRequest() with defaults off encodes as an empty structure.
            if (output.shouldEncodeElementDefault(desc, 0) || value.userL != listOf<UserRecord>())
            {
                output.encodeSerializableElement(desc, 0, ArrayListSerializer(UserRecord.Serializer), value.userL)
            }
            output.endStructure(desc)
        }
    }
}
