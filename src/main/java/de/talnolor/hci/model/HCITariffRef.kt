/*
 * Describes a reference to a tariff by its type and three optional integer indices, and converts
 * it to and from kotlinx.serialization formats through its own serializer object. Elements are
 * addressed by fixed indices 0 to 3 in the descriptor, the element serializer array, decoding and
 * encoding alike. Decoding tracks which elements arrived in a bit mask and fails only when type is
 * absent; encoding writes type and then each index that is not null, or every index if the encoder
 * requests defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

@Serializable
class HCITariffRef(
    /**
     * The tariff type.
     */
    val type: TariffRefType,
    val fareSetX: Int? = null,
    val fareX: Int? = null,
    val ticketX: Int? = null,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCITariffRefSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCITariffRef> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffRef", this, 4).apply {
                addElement("type", false)
                addElement("fareSetX", true)
                addElement("fareX", true)
                addElement("ticketX", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(TariffRefType.serializer(), Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCITariffRef {
            val desc = descriptor
            // Bits of seen: 1 type, 2 fareSetX, 4 fareX, 8 ticketX.
            var seen = 0
            var type: TariffRefType? = null
            var fareSetX: Int? = null
            var fareX: Int? = null
            var ticketX: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { type = decodeSerializableElement(desc, 0, TariffRefType.serializer(), type); seen = seen or 1 }
                        1 -> { fareSetX = decodeSerializableElement(desc, 1, Int.serializer().nullable, fareSetX); seen = seen or 2 }
                        2 -> { fareX = decodeSerializableElement(desc, 2, Int.serializer().nullable, fareX); seen = seen or 4 }
                        3 -> { ticketX = decodeSerializableElement(desc, 3, Int.serializer().nullable, ticketX); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // For input with only fareX, seen is 4; bit 1 is clear, so decoding stops with a
            // missing-field error reporting type.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            return HCITariffRef(
                type = type as TariffRefType,
                fareSetX = if ((seen and 2) != 0) fareSetX else null,
                fareX = if ((seen and 4) != 0) fareX else null,
                ticketX = if ((seen and 8) != 0) ticketX else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCITariffRef) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, TariffRefType.serializer(), value.type)
            // A null index is left out of the output unless defaults are requested; a later decode
            // then restores it to null through the seen mask.
            if (output.shouldEncodeElementDefault(desc, 1) || value.fareSetX != null) output.encodeSerializableElement(desc, 1, Int.serializer().nullable, value.fareSetX)
            if (output.shouldEncodeElementDefault(desc, 2) || value.fareX != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.fareX)
            if (output.shouldEncodeElementDefault(desc, 3) || value.ticketX != null) output.encodeSerializableElement(desc, 3, Int.serializer().nullable, value.ticketX)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the one shared serializer instance.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCITariffRef> = HCITariffRefSerializer
    }
}
