/*
 * Maps a train composition record to and from the serial form named HCITrainCompositionG, where
 * every field travels under a short key: i, C, T, fc, lc or r. Only the identifier is required.
 * The carriage and coach lists default to empty, the coach numbers to 0 and the direction flag to
 * false. TrainCompositionGSerializer carries the logic, the companion serializer() returns it, and
 * Serializer forwards every call to it. Both nested lists are handled through the element
 * serializers of HciTrainComposition and TrainCoach.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Information about a train's composition.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCITrainCompositionG")
class TrainCompositionG(
        /**
         * Identifier of this composition.
         */
        @SerialName("i")
        val identifier: String,
        /**
         * Carriages of this train composition.
         */
        @SerialName("C")
        val carriages: List<HciTrainComposition> = emptyList(),
        /**
         * Coaches of this train composition.
         */
        @SerialName("T")
        val traits: List<TrainCoach> = emptyList(),
        /**
         * Identifier of the first coach in this formation.
         */
        @SerialName("fc")
        val firstCoach: Int = 0,
        /**
         * Identifier of the last coach in this formation.
         */
        @SerialName("lc")
        val lastCoach: Int = 0,
        /**
         * The train formation direction.
         */
        @SerialName("r")
        val reversed: Boolean = false
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object TrainCompositionGSerializer : kotlinx.serialization.internal.GeneratedSerializer<TrainCompositionG> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITrainCompositionG", this, 6).apply {
                addElement("i", false)
                addElement("C", true)
                addElement("T", true)
                addElement("fc", true)
                addElement("lc", true)
                addElement("r", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer(), ListSerializer(HciTrainComposition.serializer()), ListSerializer(TrainCoach.serializer()), Int.serializer(), Int.serializer(), Boolean.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): TrainCompositionG {
            val desc = descriptor
            // Six bits, one per element: 1 i, 2 C, 4 T, 8 fc, 16 lc, 32 r. An input holding i and
            // fc gives 1 or 8 = 9.
            var seen = 0
            var identifier: String? = null
            var carriages: List<HciTrainComposition>? = null
            var traits: List<TrainCoach>? = null
            var firstCoach: Int? = null
            var lastCoach: Int? = null
            var reversed: Boolean? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Indices come from the descriptor, so the key fc arrives as 3 and is stored
                    // in firstCoach; an index beyond 5 throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { identifier = decodeSerializableElement(desc, 0, String.serializer(), identifier); seen = seen or 1 }
                        1 -> { carriages = decodeSerializableElement(desc, 1, ListSerializer(HciTrainComposition.serializer()), carriages); seen = seen or 2 }
                        2 -> { traits = decodeSerializableElement(desc, 2, ListSerializer(TrainCoach.serializer()), traits); seen = seen or 4 }
                        3 -> { firstCoach = decodeSerializableElement(desc, 3, Int.serializer(), firstCoach); seen = seen or 8 }
                        4 -> { lastCoach = decodeSerializableElement(desc, 4, Int.serializer(), lastCoach); seen = seen or 16 }
                        5 -> { reversed = decodeSerializableElement(desc, 5, Boolean.serializer(), reversed); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // A missing identifier fails here with the required mask 1, before the cast to String
            // below.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // With seen = 9, the result keeps i and fc from the input, takes empty lists for C and
            // T, 0 for lc and false for r.
            return TrainCompositionG(
                identifier = identifier as String,
                carriages = if ((seen and 2) != 0) carriages as List<HciTrainComposition> else emptyList(),
                traits = if ((seen and 4) != 0) traits as List<TrainCoach> else emptyList(),
                firstCoach = if ((seen and 8) != 0) firstCoach as Int else 0,
                lastCoach = if ((seen and 16) != 0) lastCoach as Int else 0,
                reversed = if ((seen and 32) != 0) reversed as Boolean else false
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: TrainCompositionG) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The identifier is written unconditionally, as it is the one required element.
            output.encodeSerializableElement(desc, 0, String.serializer(), value.identifier)
            // Lists are compared by content with an empty list, so an empty carriage list is
            // omitted unless the encoder wants defaults.
            if (output.shouldEncodeElementDefault(desc, 1) || value.carriages != run<List<HciTrainComposition>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(HciTrainComposition.serializer()), value.carriages)
            if (output.shouldEncodeElementDefault(desc, 2) || value.traits != run<List<TrainCoach>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(TrainCoach.serializer()), value.traits)
            // Coach numbers of 0 are dropped in the same way, so fc 0 and a missing fc decode
            // alike.
            if (output.shouldEncodeElementDefault(desc, 3) || value.firstCoach != 0) output.encodeSerializableElement(desc, 3, Int.serializer(), value.firstCoach)
            if (output.shouldEncodeElementDefault(desc, 4) || value.lastCoach != 0) output.encodeSerializableElement(desc, 4, Int.serializer(), value.lastCoach)
            // Only true is written under r by default; false is left out and decodes back to
            // false.
            if (output.shouldEncodeElementDefault(desc, 5) || value.reversed != false) output.encodeSerializableElement(desc, 5, Boolean.serializer(), value.reversed)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<TrainCompositionG> by TrainCompositionGSerializer

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<TrainCompositionG> = TrainCompositionGSerializer
    }
}
