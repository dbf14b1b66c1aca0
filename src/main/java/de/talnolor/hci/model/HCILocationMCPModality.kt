/*
 * Models three typed fields (placeType, transportMode, usageType) and serializes them through a
 * hand-built GeneratedSerializer. Serializer.serialize leaves out any field still at its default
 * (UNDEF, UNDEF, U) unless the format asks for defaults. deserialize reads elements by index,
 * records each one found as a bit in a mask, and hands the mask to the bitmask constructor, which
 * restores the defaults for the gaps. serialize, deserialize and childSerializers all index the
 * companion's shared serializers array, so its order must match the descriptor's element order 0,
 * 1, 2.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable

@Serializable
class HCILocationMCPModality {
    @JvmField
    val placeType: PlaceType
    @JvmField
    val transportMode: TransportMode
    @JvmField
    val usageType: UsageType

    companion object {
        fun serializer(): KSerializer<HCILocationMCPModality> {
            return Serializer
        }

        /**
         * Indexed by descriptor position: slot 0 serves placeType, 1 serves transportMode and 2
         * serves usageType. serialize casts each slot by that index, so reordering here without
         * reordering the descriptor would pair a field with the wrong serializer.
         */
        @JvmField
        val serializers: Array<KSerializer<*>> = arrayOf(
            PlaceType.serializer(),
            TransportMode.serializer(),
            UsageType.serializer()
        )
    }

    // Fields whose bit in seen is unset take their default values
    constructor(seen: Int, placeType: PlaceType?, transportMode: TransportMode?, usageType: UsageType?) {
        // Bit 1 marks placeType, bit 2 transportMode and bit 4 usageType. For seen = 5 (binary
        // 101), placeType and usageType come from the arguments and transportMode falls back to
        // UNDEF. A set bit with a null argument fails at the !! check.
        this.placeType = (if ((seen and 1) == 0) PlaceType.UNDEF else placeType!!)
        this.transportMode = (if ((seen and 2) == 0) TransportMode.UNDEF else transportMode!!)
        this.usageType = (if ((seen and 4) == 0) UsageType.U else usageType!!)
    }

    constructor() : this(PlaceType.UNDEF, TransportMode.UNDEF, UsageType.U)

    constructor(placeType: PlaceType, transportMode: TransportMode, usageType: UsageType) {
        this.placeType = placeType
        this.transportMode = transportMode
        this.usageType = usageType
    }

    constructor(i: Int) : this(PlaceType.UNDEF, TransportMode.UNDEF, UsageType.U)

    object Serializer : GeneratedSerializer<HCILocationMCPModality> {
        // All three elements are registered as optional, so input missing any of them still
        // decodes, and the bitmask constructor supplies the default.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocationMCPModality", Serializer, 3).apply {
            addElement("placeType", true)
            addElement("transportMode", true)
            addElement("usageType", true)
        }

        override fun serialize(encoder: Encoder, value: HCILocationMCPModality) {
            val descriptor = descriptor
            val beginStructure = encoder.beginStructure(descriptor)
            val childSerializers = serializers
            // A field equal to its default is left out unless the format requests defaults;
            // decoding then restores that same default, so the round trip keeps the value.
            if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.placeType != PlaceType.UNDEF) {
                beginStructure.encodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<PlaceType>, value.placeType)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.transportMode != TransportMode.UNDEF) {
                beginStructure.encodeSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<TransportMode>, value.transportMode)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.usageType != UsageType.U) {
                beginStructure.encodeSerializableElement(descriptor, 2, childSerializers[2] as KSerializer<UsageType>, value.usageType)
            }
            beginStructure.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): HCILocationMCPModality {
            val descriptor = descriptor
            val beginStructure = decoder.beginStructure(descriptor)
            val childSerializers = serializers
            var reading = true
            var seen = 0
            var placeType: PlaceType? = null
            var transportMode: TransportMode? = null
            var usageType: UsageType? = null
            // In sequential mode the elements are read in index order without announcing indices,
            // so all three are read and seen is set to 7, marking each as present.
            if (beginStructure.decodeSequentially()) {
                placeType = beginStructure.decodeSerializableElement(descriptor, 0, childSerializers[0], null) as PlaceType?
                transportMode = beginStructure.decodeSerializableElement(descriptor, 1, childSerializers[1], null) as TransportMode?
                usageType = beginStructure.decodeSerializableElement(descriptor, 2, childSerializers[2], null) as UsageType?
                seen = 7
            } else {
                while (reading) {
                    // -1 ends the structure. A repeated index decodes again with the earlier value
                    // passed in and sets the same bit, and any index beyond 2 raises
                    // UnknownFieldException.
                    when (val index = beginStructure.decodeElementIndex(descriptor)) {
                        -1 -> reading = false
                        0 -> {
                            placeType = beginStructure.decodeSerializableElement(descriptor, 0, childSerializers[0], placeType) as PlaceType?
                            seen = seen or 1
                        }
                        1 -> {
                            transportMode = beginStructure.decodeSerializableElement(descriptor, 1, childSerializers[1], transportMode) as TransportMode?
                            seen = seen or 2
                        }
                        2 -> {
                            usageType = beginStructure.decodeSerializableElement(descriptor, 2, childSerializers[2], usageType) as UsageType?
                            seen = seen or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            beginStructure.endStructure(descriptor)
            return HCILocationMCPModality(seen, placeType, transportMode, usageType)
        }

        // GeneratedSerializer implementation methods
        override fun childSerializers(): Array<KSerializer<*>> {
            // Returns a fresh array holding the shared serializers in descriptor order.
            return arrayOf(serializers[0], serializers[1], serializers[2])
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }
    }
}
