/*
 * Serializes MatchResult, which has no properties, as a structure with zero elements under the
 * serial name HCIMatchResult. MatchResultSerializer is the one implementation. The Serializer
 * object delegates every call to it, and the companion's serializer() returns it. Reading
 * therefore succeeds only when the input structure holds no element the descriptor would have to
 * place, and writing always produces an empty structure.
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

/**
 * One match of the JourneyTrackMatch service's answer (JourneyTrackMatchResult.matchResults), whose content no
 * caller reads.
 */
@Serializable(with = MatchResult.MatchResultSerializer::class)
class MatchResult {

    object MatchResultSerializer : GeneratedSerializer<MatchResult> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIMatchResult", this, 0)

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf()

        override fun deserialize(decoder: Decoder): MatchResult {
            val desc = descriptor
            with(decoder.beginStructure(desc)) {
                // The loop ends only on -1. Because the descriptor has no positions, any other
                // index is rejected with UnknownFieldException rather than skipped.
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return MatchResult()
        }

        override fun serialize(encoder: Encoder, value: MatchResult) {
            val desc = descriptor
            // Nothing is written between opening and closing the structure, which in JSON gives
            // {}.
            val output = encoder.beginStructure(desc)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<MatchResult> by MatchResultSerializer

    companion object {
        fun serializer(): KSerializer<MatchResult> = MatchResultSerializer
    }
}
