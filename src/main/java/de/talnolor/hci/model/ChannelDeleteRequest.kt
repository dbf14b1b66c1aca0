/*
 * Serializes a channel delete request that carries two required strings, channelId and userId,
 * under the serial name HCIServiceRequest_SubscrChannelDelete. Decoding records each element it
 * reads as a bit in a mask and fails if either bit is missing; only then is the object built
 * through the secondary constructor. Encoding always writes both strings, because neither has a
 * default.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import talnolor.throwMissingFieldException

@Serializable(with = ChannelDeleteRequest.Serializer::class)
class ChannelDeleteRequest : HCIServiceRequest {
    val channelId: String
    val userId: String

    object Serializer : GeneratedSerializer<ChannelDeleteRequest> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrChannelDelete") {
            val children = childSerializers()
            // Both elements are non-optional, so the descriptor tells formats that a missing key
            // is an error.
            element("channelId", children[0].descriptor, isOptional = false)
            element("userId", children[1].descriptor, isOptional = false)
        }
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer(), String.serializer())
        }
        override fun deserialize(d: Decoder): ChannelDeleteRequest {
            val desc = descriptor
            val decoder = d.beginStructure(desc)
            var channelId: String? = null
            var userId: String? = null
            // bit mask of the elements that were read
            var seen = 0
            if (decoder.decodeSequentially()) {
                channelId = decoder.decodeStringElement(desc, 0)
                userId = decoder.decodeStringElement(desc, 1)
                // Sequential mode delivers every element, so both bits are set at once (3 is
                // binary 11).
                seen = 3
            } else {
                loop@while (true) {
                    when (val i = decoder.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> { break@loop }
                        // Bit 1 marks channelId and bit 2 marks userId. A repeated key overwrites
                        // the string and sets the same bit again.
                        0 -> { channelId = decoder.decodeStringElement(desc, 0); seen = seen or 1 }
                        1 -> { userId = decoder.decodeStringElement(desc, 1); seen = seen or 2 }
                        else -> { throw UnknownFieldException(i) }
                    }
                }
            }
            decoder.endStructure(desc)
            // For example, input with only channelId leaves seen = 1, and 1 and 3 = 1, not 3, so
            // the missing-field call runs with seen, required mask 3 and the descriptor. The !! in
            // the return below rely on this check having passed.
            if ((seen and 3) != 3) {
                throwMissingFieldException(seen, 3, desc)
            }
            return ChannelDeleteRequest(channelId!!, userId!!)
        }
        override fun serialize(e: Encoder, value: ChannelDeleteRequest) {
            val desc = descriptor
            val encoder = e.beginStructure(desc)
            encoder.encodeStringElement(desc, 0, value.channelId)
            encoder.encodeStringElement(desc, 1, value.userId)
            encoder.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<ChannelDeleteRequest> = Serializer
    }

    /**
     * There is no primary constructor, so this is the only way to build an instance. The
     * properties are assigned here after the HCIServiceRequest constructor runs.
     */
    constructor(channelId: String, userId: String) : super() {
        this.channelId = channelId
        this.userId = userId
    }
}
