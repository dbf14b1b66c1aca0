/*
 * Holds a required minZoom and five optional settings, and converts them through the nested
 * MapMarkerConfigSerializer. Decoding reads elements in any order and records them in a bitmask.
 * It fails only when minZoom is absent and fills the other gaps with the constructor defaults OFF,
 * N, NONE and null. Encoding always writes minZoom, and writes each other element only when it
 * differs from its default or the encoder asks for defaults. Indices 0 to 5 tie the descriptor,
 * childSerializers and both methods together.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * minZoom is the only property without a default, so it is the only one a caller or a decoded
 * input must supply.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIMapMarkerConfig")
class MapMarkerConfig(
        val minZoom: Int,
        val cluIcoX: Int? = null,
        val cluMode: ClusterMode2 = ClusterMode2.OFF,
        val icoSize: IconSize = IconSize.N,
        val icoSizeFav: IconSize? = null,
        val ovlType: OverlayType = OverlayType.NONE
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object MapMarkerConfigSerializer : kotlinx.serialization.internal.GeneratedSerializer<MapMarkerConfig> {
        /**
         * Index 0 is flagged required and the rest optional, matching the mask 1 checked after
         * decoding.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIMapMarkerConfig", this, 6).apply {
                addElement("minZoom", false)
                addElement("cluIcoX", true)
                addElement("cluMode", true)
                addElement("icoSize", true)
                addElement("icoSizeFav", true)
                addElement("ovlType", true)
            }

        /**
         * cluIcoX and icoSizeFav are the only nullable children, mirroring their property types.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer().nullable, ClusterMode2.serializer(), IconSize.serializer(), IconSize.serializer().nullable, OverlayType.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): MapMarkerConfig {
            val desc = descriptor
            // Bit i records element i; for example, input with minZoom and ovlType gives seen = 1
            // or 32 = 33.
            var seen = 0
            var minZoom: Int? = null
            var cluIcoX: Int? = null
            var cluMode: ClusterMode2? = null
            var icoSize: IconSize? = null
            var icoSizeFav: IconSize? = null
            var ovlType: OverlayType? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // -1 ends reading, and an unknown index throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { minZoom = decodeSerializableElement(desc, 0, Int.serializer(), minZoom); seen = seen or 1 }
                        1 -> { cluIcoX = decodeSerializableElement(desc, 1, Int.serializer().nullable, cluIcoX); seen = seen or 2 }
                        2 -> { cluMode = decodeSerializableElement(desc, 2, ClusterMode2.serializer(), cluMode); seen = seen or 4 }
                        3 -> { icoSize = decodeSerializableElement(desc, 3, IconSize.serializer(), icoSize); seen = seen or 8 }
                        4 -> { icoSizeFav = decodeSerializableElement(desc, 4, IconSize.serializer().nullable, icoSizeFav); seen = seen or 16 }
                        5 -> { ovlType = decodeSerializableElement(desc, 5, OverlayType.serializer(), ovlType); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Only bit 1 is required, so seen = 33 passes. Input with just cluMode and icoSize
            // gives seen = 12, and 12 and 1 = 0, so decoding fails and names minZoom.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // For seen = 33, cluMode becomes ClusterMode2.OFF, icoSize becomes IconSize.N, cluIcoX
            // and icoSizeFav become null, and ovlType takes the value read.
            return MapMarkerConfig(
                minZoom = minZoom as Int,
                cluIcoX = if ((seen and 2) != 0) cluIcoX else null,
                cluMode = if ((seen and 4) != 0) cluMode as ClusterMode2 else ClusterMode2.OFF,
                icoSize = if ((seen and 8) != 0) icoSize as IconSize else IconSize.N,
                icoSizeFav = if ((seen and 16) != 0) icoSizeFav else null,
                ovlType = if ((seen and 32) != 0) ovlType as OverlayType else OverlayType.NONE
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: MapMarkerConfig) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // minZoom has no default, so it is written unconditionally.
            output.encodeSerializableElement(desc, 0, Int.serializer(), value.minZoom)
            if (output.shouldEncodeElementDefault(desc, 1) || value.cluIcoX != null) output.encodeSerializableElement(desc, 1, Int.serializer().nullable, value.cluIcoX)
            // The default test uses !=, that is equals, so with defaults off a value equal to
            // ClusterMode2.OFF is omitted and decoding restores it from the clear bit.
            if (output.shouldEncodeElementDefault(desc, 2) || value.cluMode != ClusterMode2.OFF) output.encodeSerializableElement(desc, 2, ClusterMode2.serializer(), value.cluMode)
            if (output.shouldEncodeElementDefault(desc, 3) || value.icoSize != IconSize.N) output.encodeSerializableElement(desc, 3, IconSize.serializer(), value.icoSize)
            if (output.shouldEncodeElementDefault(desc, 4) || value.icoSizeFav != null) output.encodeSerializableElement(desc, 4, IconSize.serializer().nullable, value.icoSizeFav)
            if (output.shouldEncodeElementDefault(desc, 5) || value.ovlType != OverlayType.NONE) output.encodeSerializableElement(desc, 5, OverlayType.serializer(), value.ovlType)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the nested serializer object to callers that ask the class for its serializer.
         */
        fun serializer(): kotlinx.serialization.KSerializer<MapMarkerConfig> = MapMarkerConfigSerializer
    }
}
