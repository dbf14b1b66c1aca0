/*
 * Decodes and encodes the push user's details as a structure with one optional element, channels,
 * which is a list of HCISubscrChannel. The serializer object holds the descriptor and a shared
 * list serializer. The Serializer alias and the companion's serializer() both return that same
 * object. Decoding starts from an empty list and replaces it only if the element appears; encoding
 * leaves out an empty list unless the format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The push user's details in the server's answer to SUBSCR_USER_DETAILS: the channels registered for the user (read by
 * ChannelsRunnable, `result.details.channels`). An absent list is empty.
 */
@Serializable(with = SubscrUserDetails.SubscrUserDetailsSerializer::class)
class SubscrUserDetails(val channels: List<HCISubscrChannel> = emptyList()) {
    object SubscrUserDetailsSerializer : GeneratedSerializer<SubscrUserDetails> {
        /**
         * Built once and reused by childSerializers, deserialize and serialize, so all three agree
         * on the element's type.
         */
        private val channelsSerializer = ListSerializer(HCISubscrChannel.serializer())

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrUserDetails", this, 1).apply {
                // Optional, so input without channels decodes instead of failing on a missing
                // field; index 0 here is the index deserialize matches and serialize writes.
                addElement("channels", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(channelsSerializer)

        override fun deserialize(decoder: Decoder): SubscrUserDetails {
            val desc = descriptor
            var channels: List<HCISubscrChannel> = emptyList()
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The decoder returns -1 once the structure ends; any other index cannot
                        // belong to this one-element descriptor and is rejected.
                        0 -> channels = decodeSerializableElement(desc, 0, channelsSerializer, channels)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Absent or not, the result always holds a list, never null.
            return SubscrUserDetails(channels)
        }

        override fun serialize(encoder: Encoder, value: SubscrUserDetails) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // For example, with a format that skips defaults, an empty list writes an empty
            // structure, while one channel writes the list.
            if (output.shouldEncodeElementDefault(desc, 0) || value.channels.isNotEmpty()) {
                output.encodeSerializableElement(desc, 0, channelsSerializer, value.channels)
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<SubscrUserDetails> by SubscrUserDetailsSerializer

    companion object {
        fun serializer(): KSerializer<SubscrUserDetails> = SubscrUserDetailsSerializer
    }
}
