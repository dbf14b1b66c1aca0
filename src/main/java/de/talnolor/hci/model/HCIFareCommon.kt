/*
 * Holds one list of HCIFareEntity under the wire name "FEL", with a serializer that reads and
 * writes that single element. Decoding records in a one-bit mask whether FEL appeared and falls
 * back to an empty list if not; encoding leaves the list out when it is empty unless the format
 * asks for defaults. Each entity goes through HCIFareEntity.serializer().
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer

import kotlinx.serialization.Serializable

@Serializable
data class HCIFareCommon(
    val FEL: List<HCIFareEntity> = emptyList(),
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIFareCommonSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIFareCommon> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIFareCommon", this, 1).apply {
                // Index 0 is the only element and is marked optional, so input without FEL is
                // accepted.
                addElement("FEL", true)
            }

        /**
         * The single child serializer wraps HCIFareEntity.serializer() in a list serializer at
         * index 0.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(HCIFareEntity.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIFareCommon {
            val desc = descriptor
            // Bit 1 records that FEL was read; it stays 0 when the input has no FEL.
            var seen = 0
            var FEL: List<HCIFareEntity>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Any index other than 0 or -1 throws UnknownFieldException; -1 ends the loop.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { FEL = decodeSerializableElement(desc, 0, ListSerializer(HCIFareEntity.serializer()), FEL); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Without FEL in the input the result holds an empty list, the same as the constructor
            // default.
            return HCIFareCommon(
                FEL = if ((seen and 1) != 0) FEL as List<HCIFareEntity> else emptyList()
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIFareCommon) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // An empty FEL equals the default, so it is written only when the format encodes
            // defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.FEL != run<List<HCIFareEntity>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(HCIFareEntity.serializer()), value.FEL)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIFareCommon> = HCIFareCommonSerializer
    }
}
