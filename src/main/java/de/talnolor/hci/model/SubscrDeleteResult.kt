/*
 * Models the answer to one subscription deletion as a single required result status. It exposes
 * that status as ServiceResultStatus.status, so code that checks statuses generically can read it.
 * A hand-written kotlinx serializer maps the one element, result, to and from the wire form; it
 * fails when result is missing and always writes it. Serializer and the companion's serializer()
 * return the same object.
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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The server's answer to the deletion of one subscription (SUBSCR_DELETE): its result status, which
 * TalnolorSubscriptionRequest.deleteSubscriptions checks for each deleted subscription ([ServiceResultStatus]).
 */
@Serializable(with = SubscrDeleteResult.SubscrDeleteResultSerializer::class)
class SubscrDeleteResult(val result: SubscrResultStatus) : HCIServiceResult(), ServiceResultStatus {

    /**
     * This is only another name for result, so both always give the same value.
     */
    override val status: SubscrResultStatus
        get() = result

    object SubscrDeleteResultSerializer : GeneratedSerializer<SubscrDeleteResult> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrDeleteResult", this, 1).apply {
                addElement("result", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SubscrResultStatus.serializer())

        override fun deserialize(decoder: Decoder): SubscrDeleteResult {
            val desc = descriptor
            var seen = 0
            // Starts null; bit 1 in seen records that it was decoded, and a repeated key
            // overwrites the earlier value.
            var result: SubscrResultStatus? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { result = decodeSerializableElement(desc, 0, SubscrResultStatus.serializer(), result); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Example: an empty object leaves seen at 0, so MissingFieldException is thrown here,
            // before the !! below could meet a null.
            if ((seen and 1) == 0) throwMissingFieldException(seen, 1, desc)
            // This line is reached only with bit 1 set, so the decoder has assigned result.
            return SubscrDeleteResult(result!!)
        }

        override fun serialize(encoder: Encoder, value: SubscrDeleteResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // result is required, so it is written without checking shouldEncodeElementDefault.
            output.encodeSerializableElement(desc, 0, SubscrResultStatus.serializer(), value.result)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<SubscrDeleteResult> by SubscrDeleteResultSerializer

    companion object {
        fun serializer(): KSerializer<SubscrDeleteResult> = SubscrDeleteResultSerializer
    }
}
