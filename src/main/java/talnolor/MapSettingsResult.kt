/*
 * Converts MapSettingsResult to and from any kotlinx.serialization format through a hand-written
 * serializer, which the companion's serializer() returns. The descriptor lists two required
 * elements: the quick selection states map at index 0 and the network layer flag at index 1.
 * Decoding takes elements in whatever order the decoder reports them, notes each one it reads, and
 * fails unless both were present.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * What the map settings sheet hands back to the map: the on/off state of each quick selection item
 * (by its settings key) and whether the line network layer is shown.
 */
data class MapSettingsResult(
    val quickSelectionStates: Map<String, Boolean>,
    val networkLayerEnabled: Boolean
) {
    companion object {
        fun serializer(): KSerializer<MapSettingsResult> = MapSettingsResultSerializer
    }

    object MapSettingsResultSerializer : GeneratedSerializer<MapSettingsResult> {
        private val statesSerializer = MapSerializer(String.serializer(), Boolean.serializer())

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("talnolor.MapSettingsResult", this, 2).apply {
                // The false marks each element as required, which matches the check after decoding
                // that both were read.
                addElement("quickSelectionStates", false)
                addElement("networkLayerEnabled", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(statesSerializer, Boolean.serializer())

        override fun deserialize(decoder: Decoder): MapSettingsResult {
            val input = decoder.beginStructure(descriptor)
            // A bit mask of the elements read: bit 0 for the states map, bit 1 for the flag;
            // reading only the flag leaves 0b10.
            var seen = 0
            var quickSelectionStates: Map<String, Boolean> = emptyMap()
            var networkLayerEnabled = false
            loop@ while (true) {
                // -1 is CompositeDecoder.DECODE_DONE, returned when the input has no more
                // elements.
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> break@loop
                    0 -> {
                        // The map read so far is passed as the previous value, for a format that
                        // reports the element twice.
                        quickSelectionStates = input.decodeSerializableElement(descriptor, 0, statesSerializer, quickSelectionStates)
                        seen = seen or 0b01
                    }
                    1 -> {
                        networkLayerEnabled = input.decodeBooleanElement(descriptor, 1)
                        seen = seen or 0b10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            input.endStructure(descriptor)
            // With seen 0b01 the flag is missing, and the exception names the element from the
            // mask. So the empty map and false set above never reach the result.
            if (seen != 0b11) throwMissingFieldException(seen, 0b11, descriptor)
            return MapSettingsResult(quickSelectionStates, networkLayerEnabled)
        }

        override fun serialize(encoder: Encoder, value: MapSettingsResult) {
            val output = encoder.beginStructure(descriptor)
            output.encodeSerializableElement(descriptor, 0, statesSerializer, value.quickSelectionStates)
            output.encodeBooleanElement(descriptor, 1, value.networkLayerEnabled)
            output.endStructure(descriptor)
        }
    }
}
