/*
 * Holds eight optional values and converts them to and from any kotlinx.serialization format
 * through the nested HimMessageEventSerializer. Decoding reads elements in whatever order the
 * decoder yields them and records which ones arrived in a bitmask. It then fills each absent
 * element with the same default the constructor declares. Encoding skips any element still equal
 * to that default unless the encoder asks for defaults. The descriptor, childSerializers,
 * deserialize and serialize all address elements by the same indices 0 to 7, so the four must
 * change together.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty structure decodes to an instance with an empty
 * sectionNums list, isCurrent false and every other value null.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageEvent")
class HimMessageEvent(
        val sectionNums: List<String> = emptyList(),
        val fDate: String? = null,
        val fLocX: Int? = null,
        val fTime: String? = null,
        val isCurrent: Boolean = false,
        val tDate: String? = null,
        val tLocX: Int? = null,
        val tTime: String? = null
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HimMessageEventSerializer : kotlinx.serialization.internal.GeneratedSerializer<HimMessageEvent> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMessageEvent", this, 8).apply {
                addElement("sectionNums", true)
                addElement("fDate", true)
                addElement("fLocX", true)
                addElement("fTime", true)
                addElement("isCurrent", true)
                addElement("tDate", true)
                addElement("tLocX", true)
                addElement("tTime", true)
            }

        /**
         * Listed in descriptor index order; isCurrent is the only element read with a non-nullable
         * scalar serializer, matching its non-null property.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(String.serializer()), String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HimMessageEvent {
            val desc = descriptor
            // Bit i is set once element i is read; for example, input holding only fDate and
            // isCurrent leaves seen = 2 or 16 = 18.
            var seen = 0
            var sectionNums: List<String>? = null
            var fDate: String? = null
            var fLocX: Int? = null
            var fTime: String? = null
            // Declared nullable although the property is not, so "not yet read" stays distinct
            // until the final cast.
            var isCurrent: Boolean? = null
            var tDate: String? = null
            var tLocX: Int? = null
            var tTime: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // -1 means the decoder has no more elements; any index outside 0 to 7 ends
                    // decoding with UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        // The current value is passed in as the previous one, so the decoder
                        // decides what a repeated key does.
                        0 -> { sectionNums = decodeSerializableElement(desc, 0, ListSerializer(String.serializer()), sectionNums); seen = seen or 1 }
                        1 -> { fDate = decodeSerializableElement(desc, 1, String.serializer().nullable, fDate); seen = seen or 2 }
                        2 -> { fLocX = decodeSerializableElement(desc, 2, Int.serializer().nullable, fLocX); seen = seen or 4 }
                        3 -> { fTime = decodeSerializableElement(desc, 3, String.serializer().nullable, fTime); seen = seen or 8 }
                        4 -> { isCurrent = decodeSerializableElement(desc, 4, Boolean.serializer(), isCurrent); seen = seen or 16 }
                        5 -> { tDate = decodeSerializableElement(desc, 5, String.serializer().nullable, tDate); seen = seen or 32 }
                        6 -> { tLocX = decodeSerializableElement(desc, 6, Int.serializer().nullable, tLocX); seen = seen or 64 }
                        7 -> { tTime = decodeSerializableElement(desc, 7, String.serializer().nullable, tTime); seen = seen or 128 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // The structure is closed after the loop and before the instance is built from the
                // collected locals.
                endStructure(desc)
            }
            // With seen = 18 from the example above, fDate and isCurrent take the values read, and
            // the rest fall back to emptyList() and null.
            return HimMessageEvent(
                sectionNums = if ((seen and 1) != 0) sectionNums as List<String> else emptyList(),
                fDate = if ((seen and 2) != 0) fDate else null,
                fLocX = if ((seen and 4) != 0) fLocX else null,
                fTime = if ((seen and 8) != 0) fTime else null,
                isCurrent = if ((seen and 16) != 0) isCurrent as Boolean else false,
                tDate = if ((seen and 32) != 0) tDate else null,
                tLocX = if ((seen and 64) != 0) tLocX else null,
                tTime = if ((seen and 128) != 0) tTime else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HimMessageEvent) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Each element is written only when the encoder asks for defaults or the value differs
            // from its default. The list test compares contents, so any empty list is omitted, not
            // just one particular instance.
            if (output.shouldEncodeElementDefault(desc, 0) || value.sectionNums != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(String.serializer()), value.sectionNums)
            if (output.shouldEncodeElementDefault(desc, 1) || value.fDate != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.fDate)
            if (output.shouldEncodeElementDefault(desc, 2) || value.fLocX != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.fLocX)
            if (output.shouldEncodeElementDefault(desc, 3) || value.fTime != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.fTime)
            // With defaults off, isCurrent = false produces no element, and decoding later
            // restores false because its bit stays clear.
            if (output.shouldEncodeElementDefault(desc, 4) || value.isCurrent != false) output.encodeSerializableElement(desc, 4, Boolean.serializer(), value.isCurrent)
            if (output.shouldEncodeElementDefault(desc, 5) || value.tDate != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.tDate)
            if (output.shouldEncodeElementDefault(desc, 6) || value.tLocX != null) output.encodeSerializableElement(desc, 6, Int.serializer().nullable, value.tLocX)
            if (output.shouldEncodeElementDefault(desc, 7) || value.tTime != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.tTime)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HimMessageEvent> by HimMessageEventSerializer

    companion object {
        /**
         * Returns the nested object itself, the same one Serializer delegates to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HimMessageEvent> = HimMessageEventSerializer
    }
}
