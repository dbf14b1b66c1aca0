/*
 * Holds a required ProductMode with an optional subject, text and integer urlRef, and converts
 * them to and from a serial form through a nested serializer object that the companion's
 * serializer() returns. Decoding gathers elements by index into locals and a bit mask, then
 * rejects input that lacks mode before building the instance. Encoding always writes mode. It
 * writes the three nullable fields only when they are non-null or when the encoder asks for
 * defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIShareText")
class ShareText(val mode: ProductMode, val subject: String? = null, val text: String? = null, val urlRef: Int? = null) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object ShareTextSerializer : kotlinx.serialization.internal.GeneratedSerializer<ShareText> {
        /**
         * mode is registered as not optional (false), so it is the one element deserialize insists
         * on; subject, text and urlRef may be absent.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIShareText", this, 4).apply {
                addElement("mode", false)
                addElement("subject", true)
                addElement("text", true)
                addElement("urlRef", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ProductMode.serializer(), String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ShareText {
            val desc = descriptor
            var seen = 0
            var mode: ProductMode? = null
            var subject: String? = null
            var text: String? = null
            var urlRef: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Mask bits are mode 1, subject 2, text 4 and urlRef 8; input with mode
                        // and text only gives seen 5.
                        0 -> { mode = decodeSerializableElement(desc, 0, ProductMode.serializer(), mode); seen = seen or 1 }
                        1 -> { subject = decodeSerializableElement(desc, 1, String.serializer().nullable, subject); seen = seen or 2 }
                        2 -> { text = decodeSerializableElement(desc, 2, String.serializer().nullable, text); seen = seen or 4 }
                        3 -> { urlRef = decodeSerializableElement(desc, 3, Int.serializer().nullable, urlRef); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Masking with 1 isolates the mode bit. With seen 5 the test passes; with seen 4 (text
            // alone) it fails and the missing-field path is taken with required mask 1.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // The cast of mode relies on the check above. The nullable fields stay null whenever
            // their bit is clear.
            return ShareText(
                mode = mode as ProductMode,
                subject = if ((seen and 2) != 0) subject else null,
                text = if ((seen and 4) != 0) text else null,
                urlRef = if ((seen and 8) != 0) urlRef else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: ShareText) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // mode has no default, so it is written unconditionally.
            output.encodeSerializableElement(desc, 0, ProductMode.serializer(), value.mode)
            // A null subject is skipped unless shouldEncodeElementDefault is true for index 1; the
            // same rule applies to text and urlRef below.
            if (output.shouldEncodeElementDefault(desc, 1) || value.subject != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.subject)
            if (output.shouldEncodeElementDefault(desc, 2) || value.text != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.text)
            if (output.shouldEncodeElementDefault(desc, 3) || value.urlRef != null) output.encodeSerializableElement(desc, 3, Int.serializer().nullable, value.urlRef)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ShareText> = ShareTextSerializer
    }
}
