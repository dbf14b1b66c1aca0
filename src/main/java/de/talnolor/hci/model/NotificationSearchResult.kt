/*
 * Models a service result made of three lists: NotificationRecord entries, technical message
 * strings and UserRecord entries. It also carries a serializer for them. serializer() returns
 * NotificationSearchResultSerializer, whose descriptor names the three elements at indices 0 to 2,
 * all optional. Decoding leaves unseen lists null and replaces them with empty lists at the end.
 * Encoding skips any empty list unless the encoder asks for default values, so a default instance
 * serializes to an empty structure.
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
import kotlinx.serialization.internal.StringSerializer

@Serializable2
class NotificationSearchResult
(
    val notificationL: List<NotificationRecord> = listOf(),
    val techMsgL: List<String> = listOf(),
    val userL: List<UserRecord> = listOf()
)
        : ServiceResult()
{
    companion object
    {
        // Every slot is filled, so the array is non-nullable and childSerializers returns the
        // entries as they are. Their order must match the descriptor indices.
        private val CHILD_SERIALIZERS: Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ArrayListSerializer(NotificationRecord.Serializer), ArrayListSerializer(StringSerializer), ArrayListSerializer(UserRecord.Serializer))

        fun serializer(): KSerializer<NotificationSearchResult>
        {
            return NotificationSearchResultSerializer
        }
    }

    object NotificationSearchResultSerializer : GeneratedSerializer<NotificationSearchResult>
    {
        /**
         * The serial name and the element order, not the Kotlin names, define the wire structure.
         * Indices 0, 1 and 2 are used in that meaning throughout this object.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_NotificationSearch", this, 3).apply {
            addElement("notificationL", isOptional = true)
            addElement("techMsgL", isOptional = true)
            addElement("userL", isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>>
        {
            return arrayOf(CHILD_SERIALIZERS[0], CHILD_SERIALIZERS[1], CHILD_SERIALIZERS[2])
        }

        override fun deserialize(decoder: Decoder): NotificationSearchResult
        {
            val desc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var notificationL: List<NotificationRecord>? = null
            var techMsgL: List<String>? = null
            var userL: List<UserRecord>? = null
            // In sequential mode the format guarantees all three elements in descriptor order, so
            // each is read once with no previous value.
            if (input.decodeSequentially())
            {
                notificationL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(NotificationRecord.Serializer), null)
                techMsgL = input.decodeSerializableElement(desc, 1, ArrayListSerializer(StringSerializer), null)
                userL = input.decodeSerializableElement(desc, 2, ArrayListSerializer(UserRecord.Serializer), null)
            }
            else
            {
                loop@ while (true)
                {
                    // Reads indices until -1. Each list decode receives the list gathered so far
                    // for that key, and any index above 2 throws UnknownFieldException.
                    when (val index = input.decodeElementIndex(desc))
                    {
                        -1 -> break@loop
                        0 -> notificationL = input.decodeSerializableElement(desc, 0, ArrayListSerializer(NotificationRecord.Serializer), notificationL)
                        1 -> techMsgL = input.decodeSerializableElement(desc, 1, ArrayListSerializer(StringSerializer), techMsgL)
                        2 -> userL = input.decodeSerializableElement(desc, 2, ArrayListSerializer(UserRecord.Serializer), userL)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Absent keys leave their locals null, and those become empty lists here. For example,
            // input containing only userL yields empty notificationL and techMsgL.
            return NotificationSearchResult(notificationL ?: listOf(), techMsgL ?: listOf(), userL ?: listOf())
        }

        override fun serialize(encoder: Encoder, value: NotificationSearchResult)
        {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // Comparison with listOf() is structural, so an empty list of any implementation is
            // treated as the default and omitted.
            if (output.shouldEncodeElementDefault(desc, 0) || value.notificationL != listOf<NotificationRecord>())
            {
                output.encodeSerializableElement(desc, 0, ArrayListSerializer(NotificationRecord.Serializer), value.notificationL)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.techMsgL != listOf<String>())
            {
                output.encodeSerializableElement(desc, 1, ArrayListSerializer(StringSerializer), value.techMsgL)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.userL != listOf<UserRecord>())
            {
                output.encodeSerializableElement(desc, 2, ArrayListSerializer(UserRecord.Serializer), value.userL)
            }
            output.endStructure(desc)
        }
    }
}
