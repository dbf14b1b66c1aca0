/*
 * Holds a record of three integer lists, four optional strings, an optional int and a geo int
 * (default -1), with a hand-written serializer mapping flags and text to the wire names "flg" and
 * "txt". The descriptor fixes nine element indices that childSerializers, deserialize and
 * serialize must all follow. deserialize reads elements in any order into locals, marks each one
 * seen in a bitmask, then fills unseen ones with the constructor defaults. serialize writes an
 * element only if it differs from its default or the format asks for defaults. companion
 * serializer() and the Serializer object both lead to HCIDirectionSerializer.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a structure with no elements yields empty lists, nulls and geo
 * = -1.
 */
@Serializable
data class HCIDirection(
    val jnyRefL: List<Int> = emptyList(),
    val locRefL: List<Int> = emptyList(),
    val pRefL: List<Int> = emptyList(),
    val did: String? = null,
    @SerialName("flg")
    val flags: String? = null,
    val geo: Int = -1,
    val key: String? = null,
    val locX: Int? = null,
    @SerialName("txt")
    val text: String? = null,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIDirectionSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIDirection> {
        /**
         * Indices 0 to 8 here are the same indices used in childSerializers, in the when of
         * deserialize and in serialize, so reordering one place without the others would put
         * values into the wrong properties.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIDirection", this, 9).apply {
                // The second argument marks each element optional, which lets input omit it.
                addElement("jnyRefL", true)
                addElement("locRefL", true)
                addElement("pRefL", true)
                addElement("did", true)
                // Wire name for the flags property, matching its @SerialName.
                addElement("flg", true)
                addElement("geo", true)
                addElement("key", true)
                addElement("locX", true)
                // Wire name for the text property, matching its @SerialName.
                addElement("txt", true)
            }

        /**
         * The order follows the descriptor indices; geo and the three lists are the only elements
         * whose serializers are not nullable.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), ListSerializer(Int.serializer()), String.serializer().nullable, String.serializer().nullable, Int.serializer(), String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIDirection {
            val desc = descriptor
            // Bit i (value 1 shl i) is set when element i is read; input holding only geo and txt
            // gives 32 or 256 = 288.
            var seen = 0
            var jnyRefL: List<Int>? = null
            var locRefL: List<Int>? = null
            var pRefL: List<Int>? = null
            var did: String? = null
            var flags: String? = null
            var geo: Int? = null
            var key: String? = null
            var locX: Int? = null
            var text: String? = null
            with(decoder.beginStructure(desc)) {
                // Runs until decodeElementIndex returns -1; any index outside 0 to 8 throws
                // UnknownFieldException.
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The current local is passed as the previous value, so a repeated key
                        // hands the decoder what was read before.
                        0 -> { jnyRefL = decodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), jnyRefL); seen = seen or 1 }
                        1 -> { locRefL = decodeSerializableElement(desc, 1, ListSerializer(Int.serializer()), locRefL); seen = seen or 2 }
                        2 -> { pRefL = decodeSerializableElement(desc, 2, ListSerializer(Int.serializer()), pRefL); seen = seen or 4 }
                        3 -> { did = decodeSerializableElement(desc, 3, String.serializer().nullable, did); seen = seen or 8 }
                        4 -> { flags = decodeSerializableElement(desc, 4, String.serializer().nullable, flags); seen = seen or 16 }
                        // geo is read into an Int? local so that an absent geo can be told apart
                        // from one that was present.
                        5 -> { geo = decodeSerializableElement(desc, 5, Int.serializer(), geo); seen = seen or 32 }
                        6 -> { key = decodeSerializableElement(desc, 6, String.serializer().nullable, key); seen = seen or 64 }
                        7 -> { locX = decodeSerializableElement(desc, 7, Int.serializer().nullable, locX); seen = seen or 128 }
                        8 -> { text = decodeSerializableElement(desc, 8, String.serializer().nullable, text); seen = seen or 256 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Closes the structure after the loop; it must come after every element has been
                // read.
                endStructure(desc)
            }
            // Unseen elements get the constructor defaults; for input {"geo":5} seen is 32, so geo
            // is 5 and all else is default. The list and geo casts rely on their bit being set
            // only by the branch that assigned them.
            return HCIDirection(
                jnyRefL = if ((seen and 1) != 0) jnyRefL as List<Int> else emptyList(),
                locRefL = if ((seen and 2) != 0) locRefL as List<Int> else emptyList(),
                pRefL = if ((seen and 4) != 0) pRefL as List<Int> else emptyList(),
                did = if ((seen and 8) != 0) did else null,
                flags = if ((seen and 16) != 0) flags else null,
                geo = if ((seen and 32) != 0) geo as Int else -1,
                key = if ((seen and 64) != 0) key else null,
                locX = if ((seen and 128) != 0) locX else null,
                text = if ((seen and 256) != 0) text else null
            )
        }

        /**
         * Writes elements in index order, mirroring the defaults deserialize applies, so an
         * omitted element decodes back to the same value.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIDirection) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The run block only builds an empty list to compare with; list equality compares
            // contents, so an empty jnyRefL is left out unless the format encodes defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.jnyRefL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), value.jnyRefL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.locRefL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(Int.serializer()), value.locRefL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.pRefL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(Int.serializer()), value.pRefL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.did != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.did)
            if (output.shouldEncodeElementDefault(desc, 4) || value.flags != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.flags)
            // geo = -1 is left out as the default, while geo = 0 is written.
            if (output.shouldEncodeElementDefault(desc, 5) || value.geo != -1) output.encodeSerializableElement(desc, 5, Int.serializer(), value.geo)
            if (output.shouldEncodeElementDefault(desc, 6) || value.key != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.key)
            if (output.shouldEncodeElementDefault(desc, 7) || value.locX != null) output.encodeSerializableElement(desc, 7, Int.serializer().nullable, value.locX)
            if (output.shouldEncodeElementDefault(desc, 8) || value.text != null) output.encodeSerializableElement(desc, 8, String.serializer().nullable, value.text)
            // Closes the structure that beginStructure opened; with defaults off, HCIDirection()
            // produces an empty structure.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HCIDirection> by HCIDirectionSerializer

    companion object {
        /**
         * Returns the nested object, so HCIDirection.serializer() and the Serializer alias share
         * one instance.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCIDirection> = HCIDirectionSerializer
    }
}
