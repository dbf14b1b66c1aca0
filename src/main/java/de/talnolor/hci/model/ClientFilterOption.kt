/*
 * Models one option of a client filter and converts it to and from a structure with the serial
 * name HCIClientFilterOption, where all six elements may be missing. The nested serializer fixes
 * element indices in its descriptor and reads elements in whatever order the decoder reports them.
 * It records each index that arrived in a bit mask, then fills the rest with the same defaults the
 * constructor uses. Encoding mirrors this by writing an element only when it differs from that
 * default or the format asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIClientFilterOption")
@Suppress("ConstructorParameterNaming")
class ClientFilterOption(
    val cFltrRefL: List<Int> = emptyList(),
    val gui: ClientFilterGui? = null,
    val mode: FilterMode = FilterMode.INC,
    val req: Boolean = false,
    val set: Boolean = false,
    @SerialName("val")
    val value: String? = null,
) {
    /** The option's id as ServerInfoConfigs reads it (HCICommonFilter.options): the value it stands for ("val"). */
    val id: String? get() = value

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object ClientFilterOptionSerializer : kotlinx.serialization.internal.GeneratedSerializer<ClientFilterOption> {
        /**
         * The order of addElement calls fixes indices 0 to 5, which childSerializers, deserialize
         * and serialize all rely on; true marks each element optional, so a missing key is not an
         * error, and index 5 is keyed "val", not "value".
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIClientFilterOption", this, 6).apply {
                addElement("cFltrRefL", true)
                addElement("gui", true)
                addElement("mode", true)
                addElement("req", true)
                addElement("set", true)
                addElement("val", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(Int.serializer()), ClientFilterGui.serializer().nullable, FilterMode.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ClientFilterOption {
            val desc = descriptor
            // Bit mask of decoded indices, where index i sets bit 2 to the power i; a payload
            // holding only mode and val leaves seen = 4 or 32 = 36.
            var seen = 0
            var cFltrRefL: List<Int>? = null
            var gui: ClientFilterGui? = null
            var mode: FilterMode? = null
            var req: Boolean? = null
            var set: Boolean? = null
            var value: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The value decoded so far is passed back in, so a key that appears twice
                        // is decoded against the earlier result instead of being lost silently.
                        0 -> { cFltrRefL = decodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), cFltrRefL); seen = seen or 1 }
                        1 -> { gui = decodeSerializableElement(desc, 1, ClientFilterGui.serializer().nullable, gui); seen = seen or 2 }
                        2 -> { mode = decodeSerializableElement(desc, 2, FilterMode.serializer(), mode); seen = seen or 4 }
                        3 -> { req = decodeSerializableElement(desc, 3, Boolean.serializer(), req); seen = seen or 8 }
                        4 -> { set = decodeSerializableElement(desc, 4, Boolean.serializer(), set); seen = seen or 16 }
                        5 -> { value = decodeSerializableElement(desc, 5, String.serializer().nullable, value); seen = seen or 32 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // An element whose bit is unset gets its constructor default; with seen = 36,
            // cFltrRefL becomes empty, gui null, req and set false, while mode and value keep the
            // decoded values. The casts are only reached when the bit proves the field was
            // assigned.
            return ClientFilterOption(
                cFltrRefL = if ((seen and 1) != 0) cFltrRefL as List<Int> else emptyList(),
                gui = if ((seen and 2) != 0) gui else null,
                mode = if ((seen and 4) != 0) mode as FilterMode else FilterMode.INC,
                req = if ((seen and 8) != 0) req as Boolean else false,
                set = if ((seen and 16) != 0) set as Boolean else false,
                value = if ((seen and 32) != 0) value else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ClientFilterOption) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The list is compared by equality, so any empty list counts as the default and is
            // left out unless the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.cFltrRefL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), value.cFltrRefL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.gui != null) output.encodeSerializableElement(desc, 1, ClientFilterGui.serializer().nullable, value.gui)
            if (output.shouldEncodeElementDefault(desc, 2) || value.mode != FilterMode.INC) output.encodeSerializableElement(desc, 2, FilterMode.serializer(), value.mode)
            if (output.shouldEncodeElementDefault(desc, 3) || value.req != false) output.encodeSerializableElement(desc, 3, Boolean.serializer(), value.req)
            if (output.shouldEncodeElementDefault(desc, 4) || value.set != false) output.encodeSerializableElement(desc, 4, Boolean.serializer(), value.set)
            // Null is the default for value, so a null value is only written when defaults are
            // requested, and then as an explicit null.
            if (output.shouldEncodeElementDefault(desc, 5) || value.value != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.value)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the nested object itself, so every caller shares one descriptor instance.
         */
        fun serializer(): kotlinx.serialization.KSerializer<ClientFilterOption> = ClientFilterOptionSerializer
    }
}
