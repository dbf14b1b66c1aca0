/*
 * Models a location match as a list of Location2 entries, an optional MatchField and a MatchState,
 * and gives the class its own serializer through the companion. Decoding reads elements in
 * whatever order the input gives them, records each one in a bit mask, and after the structure
 * ends fills every unread element with its constructor default. Encoding writes an element only
 * when the format asks for defaults or the value differs from its default.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

import kotlinx.serialization.Serializable

@Serializable
public data class HCILocationMatch(
    val locL: List<Location2> = listOf(),
    val field: MatchField? = null,
    val state: MatchState = MatchState.U
) {
    public companion object {
        /**
         * Returns the object below, so every use of this serializer follows its element order and
         * its handling of defaults.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCILocationMatch> = HCILocationMatchSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCILocationMatchSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCILocationMatch> {
        /**
         * Elements 0 to 2 must match the indices used in deserialize, serialize and
         * childSerializers; true marks each as optional, so all three may be absent from input.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocationMatch", this, 3).apply {
                addElement("locL", true)
                addElement("field", true)
                addElement("state", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(Location2.serializer()), MatchField.serializer().nullable, MatchState.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCILocationMatch {
            val desc = descriptor
            // Bit mask of elements read: 1 for locL, 2 for field, 4 for state; for input holding
            // only state it ends as 4.
            var seen = 0
            var locL: List<Location2>? = null
            var field: MatchField? = null
            var state: MatchState? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { locL = decodeSerializableElement(desc, 0, ListSerializer(Location2.serializer()), locL); seen = seen or 1 }
                        1 -> { field = decodeSerializableElement(desc, 1, MatchField.serializer().nullable, field); seen = seen or 2 }
                        2 -> { state = decodeSerializableElement(desc, 2, MatchState.serializer(), state); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Unread elements take the constructor defaults, so each cast runs only on a value
            // that was actually decoded.
            return HCILocationMatch(
                locL = if ((seen and 1) != 0) locL as List<Location2> else listOf(),
                field = if ((seen and 2) != 0) field else null,
                state = if ((seen and 4) != 0) state as MatchState else MatchState.U
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCILocationMatch) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Compares by equality with a fresh empty list, so any empty locL is left out unless
            // the format encodes defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.locL != run<List<Location2>> { listOf() }) output.encodeSerializableElement(desc, 0, ListSerializer(Location2.serializer()), value.locL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.field != null) output.encodeSerializableElement(desc, 1, MatchField.serializer().nullable, value.field)
            if (output.shouldEncodeElementDefault(desc, 2) || value.state != MatchState.U) output.encodeSerializableElement(desc, 2, MatchState.serializer(), value.state)
            output.endStructure(desc)
        }
    }
}
