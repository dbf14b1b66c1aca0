/*
 * Encodes and decodes the SubscrDelete request through a hand-written kotlinx serializer whose
 * descriptor holds two required elements, subscrId and userId. Decoding takes the elements in any
 * order, records each in a bit mask and fails when either is absent. Encoding always writes both.
 * The companion's serializer() is the only entry point given here.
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
 * Request of the SubscrDelete service: deletes the subscription [subscrId] of the push user [userId].
 */
@Serializable(with = SubscrDeleteRequest.SubscrDeleteRequestSerializer::class)
class SubscrDeleteRequest(
    val subscrId: Int,
    val userId: String
) : HCIServiceRequest() {

    object SubscrDeleteRequestSerializer : GeneratedSerializer<SubscrDeleteRequest> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrDelete", this, 2).apply {
                // false marks each element as required. The descriptor indices 0 and 1 must match
                // those used in childSerializers, deserialize and serialize.
                addElement("subscrId", false)
                addElement("userId", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), String.serializer())

        override fun deserialize(decoder: Decoder): SubscrDeleteRequest {
            val desc = descriptor
            // Bit 1 records subscrId and bit 2 records userId, so 3 means both were read.
            var seen = 0
            var subscrId: Int? = null
            var userId: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // A repeated key just overwrites the earlier value, and its bit stays set.
                        0 -> { subscrId = decodeSerializableElement(desc, 0, Int.serializer(), subscrId); seen = seen or 1 }
                        1 -> { userId = decodeSerializableElement(desc, 1, String.serializer(), userId); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Example: input with only subscrId gives seen = 1. Since 1 and 3 = 1, not 3,
            // MissingFieldException is thrown and names userId as missing.
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, desc)
            // The casts run only after the mask check, which guarantees both locals were assigned
            // by non-null serializers.
            return SubscrDeleteRequest(
                subscrId = subscrId as Int,
                userId = userId as String
            )
        }

        override fun serialize(encoder: Encoder, value: SubscrDeleteRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Both elements are written unconditionally, because required elements have no default
            // to omit.
            output.encodeSerializableElement(desc, 0, Int.serializer(), value.subscrId)
            output.encodeSerializableElement(desc, 1, String.serializer(), value.userId)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<SubscrDeleteRequest> = SubscrDeleteRequestSerializer
    }
}
