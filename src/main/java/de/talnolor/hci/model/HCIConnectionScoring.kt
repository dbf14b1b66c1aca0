/*
 * Describes one scoring of a connection and converts it to and from any kotlinx.serialization
 * format through its own serializer object. The descriptor fixes four elements at indices 0 to 3,
 * and childSerializers, deserialize and serialize all address them by those same indices, so the
 * four must change together. Decoding records each element it meets as a bit in a mask, requires
 * only type, and fills any absent element with its constructor default. Encoding always writes
 * type and skips any other element still at its default unless the encoder asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

@Serializable
class HCIConnectionScoring(
    val type: ConnectionScoringType,
    /**
     *  list of scores
     */
    val conScoreL: List<ConScoreItem> = listOf(),
    val icoX: Int? = null,
    val name: String? = null,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIConnectionScoringSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIConnectionScoring> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIConnectionScoring", this, 4).apply {
                // The boolean marks an element as optional; only type is required, matching the
                // one constructor parameter without a default.
                addElement("type", false)
                addElement("conScoreL", true)
                addElement("icoX", true)
                addElement("name", true)
            }

        /**
         * Element serializers in descriptor order; the nullable wrappers let icoX and name carry
         * an explicit null.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ConnectionScoringType.serializer(), ListSerializer(ConScoreItem.serializer()), Int.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIConnectionScoring {
            val desc = descriptor
            // Bit n of seen is set once element n is read: type 1, conScoreL 2, icoX 4, name 8.
            var seen = 0
            var type: ConnectionScoringType? = null
            var conScoreL: List<ConScoreItem>? = null
            var icoX: Int? = null
            var name: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Index -1 signals the end of the structure; an index outside 0 to 3 is
                    // rejected with UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { type = decodeSerializableElement(desc, 0, ConnectionScoringType.serializer(), type); seen = seen or 1 }
                        1 -> { conScoreL = decodeSerializableElement(desc, 1, ListSerializer(ConScoreItem.serializer()), conScoreL); seen = seen or 2 }
                        2 -> { icoX = decodeSerializableElement(desc, 2, Int.serializer().nullable, icoX); seen = seen or 4 }
                        3 -> { name = decodeSerializableElement(desc, 3, String.serializer().nullable, name); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // For input holding only type and name, seen is 1 or 8 = 9; bit 1 is set so nothing is
            // thrown, conScoreL falls back to an empty list and icoX stays null.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            return HCIConnectionScoring(
                type = type as ConnectionScoringType,
                conScoreL = if ((seen and 2) != 0) conScoreL as List<ConScoreItem> else listOf(),
                icoX = if ((seen and 4) != 0) icoX else null,
                name = if ((seen and 8) != 0) name else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIConnectionScoring) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, ConnectionScoringType.serializer(), value.type)
            // An empty list equals the fresh listOf() here, so it is omitted unless the encoder
            // wants defaults; a non-empty list is always written.
            if (output.shouldEncodeElementDefault(desc, 1) || value.conScoreL != run<List<ConScoreItem>> { listOf() }) output.encodeSerializableElement(desc, 1, ListSerializer(ConScoreItem.serializer()), value.conScoreL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.icoX != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.icoX)
            if (output.shouldEncodeElementDefault(desc, 3) || value.name != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.name)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HCIConnectionScoring> by HCIConnectionScoringSerializer

    companion object {
        /**
         * Returns the single serializer object; the Serializer object above delegates every call
         * to it.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCIConnectionScoring> = HCIConnectionScoringSerializer
    }
}
