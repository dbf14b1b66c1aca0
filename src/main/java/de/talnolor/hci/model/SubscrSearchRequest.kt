/*
 * Maps the SubscrSearch request to and from the HCIServiceRequest_SubscrSearch wire form through a
 * hand-written kotlinx serializer. The request has a required user id and an optional onlyConfig
 * flag that defaults to false. Decoding tracks the elements read in a bit mask, rejects input
 * without userId and falls back to false when the flag is missing. Encoding always writes userId,
 * and writes onlyConfig only when true or when defaults are requested.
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Request of the SubscrSearch service: the subscriptions of the push user [userId]; with [onlyConfig] only
 * their configuration.
 */
@Serializable(with = SubscrSearchRequest.SubscrSearchRequestSerializer::class)
class SubscrSearchRequest(
    val userId: String,
    val onlyConfig: Boolean = false
) : HCIServiceRequest() {

    object SubscrSearchRequestSerializer : GeneratedSerializer<SubscrSearchRequest> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrSearch", this, 2).apply {
                addElement("userId", false)
                // onlyConfig is optional (true), because its constructor default covers an absent
                // element.
                addElement("onlyConfig", true)
            }

        /**
         * The order matches the descriptor indices: the String serializer for userId at 0 and the
         * Boolean serializer at 1.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Boolean.serializer())

        override fun deserialize(decoder: Decoder): SubscrSearchRequest {
            val desc = descriptor
            // Bit 1 marks userId and bit 2 marks onlyConfig.
            var seen = 0
            var userId: String? = null
            var onlyConfig: Boolean? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { userId = decodeSerializableElement(desc, 0, String.serializer(), userId); seen = seen or 1 }
                        // A repeated key overwrites the earlier value while its bit stays set.
                        1 -> { onlyConfig = decodeSerializableElement(desc, 1, Boolean.serializer(), onlyConfig); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Only bit 1 is required. Example: input with just onlyConfig true gives seen = 2, so
            // the test fails and MissingFieldException reports userId.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // Example: input with only userId "u" gives seen = 1. Bit 2 is clear, so onlyConfig
            // becomes false and the null local is never cast.
            return SubscrSearchRequest(
                userId = userId as String,
                onlyConfig = if ((seen and 2) != 0) onlyConfig as Boolean else false
            )
        }

        override fun serialize(encoder: Encoder, value: SubscrSearchRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, String.serializer(), value.userId)
            // With defaults off, false is left out and a decoded copy gets it back through the
            // default; true is always written.
            if (output.shouldEncodeElementDefault(desc, 1) || value.onlyConfig != false) output.encodeSerializableElement(desc, 1, Boolean.serializer(), value.onlyConfig)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<SubscrSearchRequest> = SubscrSearchRequestSerializer
    }
}
