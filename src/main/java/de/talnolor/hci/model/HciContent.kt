/*
 * Holds a content string together with its ContentType and converts it to and from a structure
 * named HCIContent whose two elements are both required. Decoding collects the elements in any
 * order and fails if either is absent, while encoding always writes both. The nested Serializer
 * object forwards every call to HciContentSerializer, so both names behave identically and share
 * one descriptor.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIContent")
class HciContent(
    val content: String,
    val type: ContentType,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HciContentSerializer : kotlinx.serialization.internal.GeneratedSerializer<HciContent> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIContent", this, 2).apply {
                // false marks the element as required, which is what makes the missing-field check
                // in deserialize apply to it.
                addElement("content", false)
                addElement("type", false)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer(), ContentType.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HciContent {
            val desc = descriptor
            // content sets bit 1 and type sets bit 2, so 3 means both arrived.
            var seen = 0
            var content: String? = null
            var type: ContentType? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { content = decodeSerializableElement(desc, 0, String.serializer(), content); seen = seen or 1 }
                        1 -> { type = decodeSerializableElement(desc, 1, ContentType.serializer(), type); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With only content present, seen is 1, 1 and 3 gives 1, not 3, so the exception is
            // thrown and names type as missing; this check is also what makes the casts below
            // safe.
            if ((seen and 3) != 3) kotlinx.serialization.internal.throwMissingFieldException(seen, 3, desc)
            return HciContent(
                content = content as String,
                type = type as ContentType
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HciContent) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Unlike optional elements, neither field is checked against a default, because both
            // are always part of the output.
            output.encodeSerializableElement(desc, 0, String.serializer(), value.content)
            output.encodeSerializableElement(desc, 1, ContentType.serializer(), value.type)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HciContent> by HciContentSerializer

    companion object {
        /**
         * Returns HciContentSerializer rather than the delegating Serializer object, though both
         * produce the same results.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HciContent> = HciContentSerializer
    }
}
