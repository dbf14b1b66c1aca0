/*
 * Models a rating-store service result whose only content is a list of technical message strings,
 * with a serializer of the same shape as the other result classes. Decoding records in bit 0 of a
 * mask whether techMsgL was read, and the deserialization constructor substitutes an empty list
 * when it was not. Encoding skips an empty list unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
class RatingStoreResult : ServiceResult
{
    val techMsgList : List<String>

    constructor(techMsgL : List<String> = emptyList()) : super()
    {
        techMsgList = techMsgL
    }

    // Deserialization constructor: bit 0 of seen tells whether techMsgL was read
    constructor(seen : Int, techMsgL : List<String>?) : super(seen)
    {
        // Example: seen = 0 yields an empty list even though techMsgL is null; seen = 1 relies on
        // the decoded list being non-null.
        techMsgList = if( (seen and 0x01) == 0) emptyList() else techMsgL!!
    }

    companion object
    {
        // A non-null array with one entry, indexed by element number, so childSerializers and both
        // decode paths use d[0] without !!.
        private val CHILD_SERIALIZERS = arrayOf<KSerializer<*>>(ArrayListSerializer(String.serializer()))
        fun serializer(): KSerializer<RatingStoreResult> =
            RatingStoreResultSerializer
    }

    object RatingStoreResultSerializer : GeneratedSerializer<RatingStoreResult>
    {
        override val descriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceResult_RatingStore",
                this, 1).apply {
            // Marked optional, so input without techMsgL still decodes, to an empty list.
            addElement("techMsgL", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(CHILD_SERIALIZERS[0])
        override fun deserialize(decoder: Decoder): RatingStoreResult
        {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            val d = CHILD_SERIALIZERS
            var seen = 0
            var techMsgList : List<String>? = null
            if( input.decodeSequentially())
            {
                techMsgList = input.decodeSerializableElement(desc, 0,
                    d[0], null) as List<String>
                // The single element was read in order, so bit 0 is set directly.
                seen = 1
            }
            else
                loop@ while(true)
                {
                    val index = input.decodeElementIndex(desc)
                    when( index )
                    {
                        -1 -> break@loop
                        0 -> {
                            techMsgList = input.decodeSerializableElement(desc, 0,
                                d[0], techMsgList) as List<String>
                            seen = seen or 0x01
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            input.endStructure(desc)
            return RatingStoreResult(seen, techMsgList)
        }
        override fun serialize(encoder: Encoder,
            value: RatingStoreResult)
        {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val d = CHILD_SERIALIZERS
            // Content equality means any empty list is omitted when defaults are not encoded, and
            // decoding that output gives an empty list again.
            if( output.shouldEncodeElementDefault(desc, 0) || value.techMsgList != emptyList<String>())
                output.encodeSerializableElement(desc, 0,
                    d[0] as KSerializer<List<String>>, value.techMsgList)
            output.endStructure(desc)
        }
    }
}
