/*
 * Holds a required key and optional ctx and `val` strings, and converts them with kotlinx
 * serialization. Its serializer uses constructor order as element indices 0 to 2. Deserialize
 * collects fields in a bitmask, rejects input lacking key, and leaves absent optional fields null.
 * Serialize always writes key and writes the others only when they are non-null or defaults are
 * encoded. Serializer and the companion's serializer() return the same object.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.Serializable2

@Serializable2
class TechnicalInfo(

    val key: String,

    val ctx: String? = null,

    val `val`: String? = null

) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object TechnicalInfoSerializer : kotlinx.serialization.internal.GeneratedSerializer<TechnicalInfo> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.TechnicalInfo", this, 3).apply {
                addElement("key", false)
                addElement("ctx", true)
                // The serial name is the bare keyword val; only the Kotlin identifier needs
                // backticks.
                addElement("val", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): TechnicalInfo {
            val desc = descriptor
            // Bit 1 marks key, 2 ctx and 4 val; input holding key and val gives seen = 5.
            var seen = 0
            var key: String? = null
            var ctx: String? = null
            var `val`: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // -1 ends the loop; any other index beyond 2 throws UnknownFieldException.
                    when (val elementIndex = decodeElementIndex(desc)) {
                        0 -> { key = decodeSerializableElement(desc, 0, String.serializer(), key); seen = seen or 1 }
                        1 -> { ctx = decodeSerializableElement(desc, 1, String.serializer().nullable, ctx); seen = seen or 2 }
                        2 -> { `val` = decodeSerializableElement(desc, 2, String.serializer().nullable, `val`); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(elementIndex)
                    }
                }
                endStructure(desc)
            }
            // For input holding only ctx, seen is 2, so (2 and 1) != 1 and the missing-field
            // exception stops construction.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // Absent optional fields become null, matching their constructor defaults; the key
            // cast follows from the check above.
            return TechnicalInfo(
                key = key as String,
                ctx = if ((seen and 2) != 0) ctx else null,
                `val` = if ((seen and 4) != 0) `val` else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: TechnicalInfo) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // key has no default and is written every time, ahead of the two optional elements.
            output.encodeSerializableElement(desc, 0, String.serializer(), value.key)
            if (output.shouldEncodeElementDefault(desc, 1) || value.ctx != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.ctx)
            if (output.shouldEncodeElementDefault(desc, 2) || value.`val` != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.`val`)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<TechnicalInfo> by TechnicalInfoSerializer

    companion object {
        /**
         * Returns the same object that the nested Serializer delegates to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<TechnicalInfo> = TechnicalInfoSerializer
    }
}
