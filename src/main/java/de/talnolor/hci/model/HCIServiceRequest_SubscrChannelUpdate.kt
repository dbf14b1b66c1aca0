/*
 * Carries a user ID and an optional subscription channel as a request payload, paired with a
 * serializer in the plugin's form. The descriptor fixes the element order and indices, and
 * childSerializers lists one serializer per index. deserialize and serialize both address elements
 * by those same indices, so all of them must change together. userId is required on input, while
 * channel may be absent or null.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

/**
 * Request for updating a subscription channel.
 */
@Serializable
class HCIServiceRequest_SubscrChannelUpdate(
    /**
     * User-ID for which the subscription channel has to be updated.
     */
    val userId: String,
    /**
     * Subscription channel to be updated.
     */
    val channel: HCISubscrChannel? = null,
) : HCIServiceRequest() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIServiceRequest_SubscrChannelUpdateSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIServiceRequest_SubscrChannelUpdate> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrChannelUpdate", this, 2).apply {
                addElement("userId", false)
                addElement("channel", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer(), HCISubscrChannel.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIServiceRequest_SubscrChannelUpdate {
            val desc = descriptor
            // Bit mask of decoded elements, with bit 1 for userId and bit 2 for channel; a key
            // seen twice only sets its bit again.
            var seen = 0
            var userId: String? = null
            var channel: HCISubscrChannel? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The previous value is handed back, so a format that meets the same key
                        // twice can combine or replace it.
                        0 -> { userId = decodeSerializableElement(desc, 0, String.serializer(), userId); seen = seen or 1 }
                        1 -> { channel = decodeSerializableElement(desc, 1, HCISubscrChannel.serializer().nullable, channel); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Only userId is required. Input carrying just channel gives seen = 2, and 2 and 1 is
            // 0, so the missing-field error names userId; after this check the cast below cannot
            // meet null.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            return HCIServiceRequest_SubscrChannelUpdate(
                userId = userId as String,
                channel = if ((seen and 2) != 0) channel else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIServiceRequest_SubscrChannelUpdate) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, String.serializer(), value.userId)
            // channel is written only when the format asks for defaults or the value is not null,
            // so a null channel is normally left out and reads back as null.
            if (output.shouldEncodeElementDefault(desc, 1) || value.channel != null) output.encodeSerializableElement(desc, 1, HCISubscrChannel.serializer().nullable, value.channel)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIServiceRequest_SubscrChannelUpdate> = HCIServiceRequest_SubscrChannelUpdateSerializer
    }
}
