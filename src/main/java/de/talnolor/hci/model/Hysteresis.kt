/*
 * Reads and writes the three optional delay limits of a subscription hysteresis with a serializer
 * that records which elements arrived. deserialize decodes each key into a local variable and sets
 * one bit of seen for that element. It then builds the object, taking each value whose bit is set
 * and null for the rest. serialize writes an element only when it is non-null or when the format
 * asks for defaults, so a null limit is left out of the output.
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
 * When a subscription notifies about delays: the first delay and the smallest and largest delay of the following
 * notices (null: the server's own). Elements with a default are optional and are written only when they differ from it.
 */
@Serializable(with = Hysteresis.HysteresisSerializer::class)
class Hysteresis(
    val startDelay: Int? = null,
    val minFollowingDelay: Int? = null,
    val maxFollowingDelay: Int? = null
) {

    object HysteresisSerializer : GeneratedSerializer<Hysteresis> {
        /**
         * Elements 0, 1 and 2 here are the indices that the when branches in deserialize and the
         * writes in serialize use. All three are marked optional, so a missing key is not an
         * error.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrHysteresis", this, 3).apply {
                addElement("startDelay", true)
                addElement("minFollowingDelay", true)
                addElement("maxFollowingDelay", true)
            }

        /**
         * One nullable Int serializer per element, in descriptor order.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: Decoder): Hysteresis {
            val desc = descriptor
            // Bit 1 marks startDelay, bit 2 marks minFollowingDelay and bit 4 marks
            // maxFollowingDelay. Example: input holding only minFollowingDelay leaves seen at 2,
            // so the other two come out null.
            var seen = 0
            var startDelay: Int? = null
            var minFollowingDelay: Int? = null
            var maxFollowingDelay: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The local's current value goes in as the previous value. If a key
                        // appears twice, the later occurrence is the one assigned.
                        0 -> { startDelay = decodeSerializableElement(desc, 0, Int.serializer().nullable, startDelay); seen = seen or 1 }
                        1 -> { minFollowingDelay = decodeSerializableElement(desc, 1, Int.serializer().nullable, minFollowingDelay); seen = seen or 2 }
                        2 -> { maxFollowingDelay = decodeSerializableElement(desc, 2, Int.serializer().nullable, maxFollowingDelay); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // An element whose bit is clear gets null, which is the same value its local started
            // with.
            return Hysteresis(
                startDelay = if ((seen and 1) != 0) startDelay else null,
                minFollowingDelay = if ((seen and 2) != 0) minFollowingDelay else null,
                maxFollowingDelay = if ((seen and 4) != 0) maxFollowingDelay else null
            )
        }

        override fun serialize(encoder: Encoder, value: Hysteresis) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A key that was read as an explicit null is dropped here, so decoding and then
            // re-encoding omits it.
            if (output.shouldEncodeElementDefault(desc, 0) || value.startDelay != null) output.encodeSerializableElement(desc, 0, Int.serializer().nullable, value.startDelay)
            if (output.shouldEncodeElementDefault(desc, 1) || value.minFollowingDelay != null) output.encodeSerializableElement(desc, 1, Int.serializer().nullable, value.minFollowingDelay)
            if (output.shouldEncodeElementDefault(desc, 2) || value.maxFollowingDelay != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.maxFollowingDelay)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<Hysteresis> by HysteresisSerializer

    companion object {
        fun serializer(): KSerializer<Hysteresis> = HysteresisSerializer
    }
}
