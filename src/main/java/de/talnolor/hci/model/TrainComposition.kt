/*
 * Maps a train composition to and from a four-element serialized form. The descriptor,
 * childSerializers, deserialize and serialize all address elements by the same index. The
 * companion's serializer array supplies the coach list serializer at index 1 and the section type
 * serializer at index 3, and it is shared with the Serializer object. Decoding tracks present
 * elements in a bit mask, requires only bit 0 and falls back to the constructor defaults. Encoding
 * omits elements still at their defaults unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

/**
 * Sent as "de.talnolor.hci.model.HCITrainCompositionA". The wire names are single letters: name is
 * "c", coaches is "T", reversed is "n" and type is "p". Renaming a property does not change what
 * is sent.
 */
@Serializable
public data class TrainComposition(
    public val name: String,
    public val coaches: List<TrainCoach> = emptyList(),
    public val reversed: Boolean = false,
    public val type: TrainSectionType = TrainSectionType.N
) {
    public companion object {
        /**
         * childSerializers reads slots 1 and 3 with !!. Slots 0 and 2 stay null because the String
         * and Boolean elements use primitive serializers named directly.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
                null, ArrayListSerializer(TrainCoach.Serializer), null, TrainSectionType.serializer())

        public fun serializer(): KSerializer<TrainComposition> = Serializer
    }

    public object Serializer: GeneratedSerializer<TrainComposition> {
        /**
         * Holds the same array instance as the companion.
         */
        private val serializers: Array<KSerializer<*>?> = Companion.serializers

        /**
         * The element order c, T, n, p gives indices 0 to 3, and only c is non-optional.
         */
        public override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITrainCompositionA",
                this, 4).apply {
            addElement("c", false)
            addElement("T", true)
            addElement("n", true)
            addElement("p", true)
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = this@Serializer.serializers
            // Each position must match its element index, so reordering the descriptor requires
            // reordering this array and the index literals below.
            return arrayOf(StringSerializer, serializers[1]!!, BooleanSerializer,
                    serializers[3]!!)
        }

        public override fun deserialize(decoder: Decoder): TrainComposition {
            val composite = decoder.beginStructure(descriptor)
            val serializers = this@Serializer.serializers
            var name: String? = null
            var coaches: List<TrainCoach>? = null
            var reversed: Boolean? = null
            var type: TrainSectionType? = null
            var seen = 0
            // In sequential mode all four elements are read in order and seen becomes 15, which
            // sets bits 0 to 3.
            if (composite.decodeSequentially()) {
                name = composite.decodeStringElement(descriptor, 0)
                coaches = composite.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<TrainCoach>>, null)
                reversed = composite.decodeBooleanElement(descriptor, 2)
                type = composite.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<TrainSectionType>, null)
                seen = 15
            } else {
                loop@ while (true) {
                    // -1 ends the structure. Example: input holding only c and n gives seen 1 or
                    // 4, which is 5.
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            name = composite.decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            // Passing the earlier coaches value lets the list serializer see it if
                            // "T" repeats.
                            coaches = composite.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<TrainCoach>>, coaches)
                            seen = seen or 2
                        }
                        2 -> {
                            reversed = composite.decodeBooleanElement(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            type = composite.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<TrainSectionType>, type)
                            seen = seen or 8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(descriptor)
            // name ("c") is required
            if (1 != (seen and 1)) {
                // Example: if only "T" arrived, seen is 2, and 2 and 1 is 0, so this throws before
                // name!! is reached.
                throwMissingFieldException(seen, 1, descriptor)
            }
            // The fallbacks must equal the constructor defaults and the comparisons in serialize,
            // so that omitted elements decode to the values that were left out.
            return TrainComposition(name!!, coaches ?: emptyList(), (reversed ?: false),
                    (type ?: TrainSectionType.N))
        }

        public override fun serialize(encoder: Encoder, value: TrainComposition) {
            val composite = encoder.beginStructure(descriptor)
            val serializers = this@Serializer.serializers
            composite.encodeStringElement(descriptor, 0, value.name)
            // List equality compares contents, so any empty coach list is treated as the default
            // and skipped.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.coaches != emptyList<Any>()) {
                composite.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<TrainCoach>>, value.coaches)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.reversed) {
                composite.encodeBooleanElement(descriptor, 2, value.reversed)
            }
            // N is the default and is skipped unless defaults are requested; any other section
            // type is always written.
            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.type != TrainSectionType.N) {
                composite.encodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<TrainSectionType>, value.type)
            }
            composite.endStructure(descriptor)
        }
    }
}
