/*
 * Maps the SubscrDetails service answer, a required result status plus optional subscription
 * details, to and from the HCIServiceResult_SubscrDetails wire form. It uses a hand-written
 * kotlinx serializer. Decoding records each element read in a bit mask, fails only when result is
 * absent and leaves details null when it is not sent. Encoding always writes result, and writes
 * details only when set or when defaults are requested.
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
 * Result of the SubscrDetails service: the result status and the subscription's details.
 */
@Serializable(with = SubscrDetailsResult.SubscrDetailsResultSerializer::class)
class SubscrDetailsResult(
    val result: SubscrResult,
    val details: SubscrDetails? = null
) : HCIServiceResult() {

    object SubscrDetailsResultSerializer : GeneratedSerializer<SubscrDetailsResult> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrDetails", this, 2).apply {
                // Index 0 is required (false) and index 1 is optional (true); the mask below uses
                // bits 1 and 2 in that order.
                addElement("result", false)
                addElement("details", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SubscrResult.serializer(), SubscrDetails.serializer().nullable)

        override fun deserialize(decoder: Decoder): SubscrDetailsResult {
            val desc = descriptor
            var seen = 0
            var result: SubscrResult? = null
            var details: SubscrDetails? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { result = decodeSerializableElement(desc, 0, SubscrResult.serializer(), result); seen = seen or 1 }
                        // The nullable serializer accepts an explicit null for details, which ends
                        // up the same as an absent element.
                        1 -> { details = decodeSerializableElement(desc, 1, SubscrDetails.serializer().nullable, details); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Example: input with details but no result gives seen = 2. Since 2 and 1 = 0,
            // MissingFieldException is thrown for result.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // Both branches of the details test give null when the element was missing, because
            // the local starts null. details can be non-null only when it was sent.
            return SubscrDetailsResult(
                result = result as SubscrResult,
                details = if ((seen and 2) != 0) details else null
            )
        }

        override fun serialize(encoder: Encoder, value: SubscrDetailsResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, SubscrResult.serializer(), value.result)
            // With defaults off, a null details is left out; with defaults on, it is written as an
            // explicit null.
            if (output.shouldEncodeElementDefault(desc, 1) || value.details != null) output.encodeSerializableElement(desc, 1, SubscrDetails.serializer().nullable, value.details)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<SubscrDetailsResult> = SubscrDetailsResultSerializer
    }
}
