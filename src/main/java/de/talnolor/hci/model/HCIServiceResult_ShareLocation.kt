/*
 * Models the answer to a share-location request: an optional common block, technical messages and
 * a list of share texts, paired with a serializer in the plugin's form. The descriptor,
 * childSerializers, deserialize and serialize all rely on the same index order (common 0, techMsgL
 * 1, texts 2), so reordering one means changing the others alike. Every element is optional, and
 * missing input falls back to null or an empty list. On output, elements equal to those defaults
 * are skipped unless the format is set to encode defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

/**
 * Provides an answer to a request to share a location.
 */
@Serializable
class HCIServiceResult_ShareLocation(
    val common: HCICommon? = null,
    /**
     * Additional info in technical language.
     */
    val techMsgL: List<String> = emptyList(),
    /**
     * List of share texts.
     */
    val texts: List<ShareText> = emptyList(),
) : ServiceResult() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIServiceResult_ShareLocationSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIServiceResult_ShareLocation> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_ShareLocation", this, 3).apply {
                addElement("common", true)
                addElement("techMsgL", true)
                addElement("texts", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HCICommon.serializer().nullable, ListSerializer(String.serializer()), ListSerializer(ShareText.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIServiceResult_ShareLocation {
            val desc = descriptor
            // Bits 1, 2 and 4 mark common, techMsgL and texts as seen; an index outside 0 to 2
            // from the decoder raises UnknownFieldException.
            var seen = 0
            var common: HCICommon? = null
            var techMsgL: List<String>? = null
            var texts: List<ShareText>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { common = decodeSerializableElement(desc, 0, HCICommon.serializer().nullable, common); seen = seen or 1 }
                        1 -> { techMsgL = decodeSerializableElement(desc, 1, ListSerializer(String.serializer()), techMsgL); seen = seen or 2 }
                        2 -> { texts = decodeSerializableElement(desc, 2, ListSerializer(ShareText.serializer()), texts); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // No bit check can fail here, so any subset of elements decodes. For example, seen = 5
            // keeps common and texts and gives techMsgL an empty list.
            return HCIServiceResult_ShareLocation(
                common = if ((seen and 1) != 0) common else null,
                techMsgL = if ((seen and 2) != 0) techMsgL as List<String> else emptyList(),
                texts = if ((seen and 4) != 0) texts as List<ShareText> else emptyList()
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIServiceResult_ShareLocation) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A null common is written only when the format encodes defaults; a non-null one is
            // always written.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HCICommon.serializer().nullable, value.common)
            if (output.shouldEncodeElementDefault(desc, 1) || value.techMsgL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(String.serializer()), value.techMsgL)
            // Equality against an empty list means an empty texts list is dropped, while any list
            // with entries is written in full.
            if (output.shouldEncodeElementDefault(desc, 2) || value.texts != run<List<ShareText>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(ShareText.serializer()), value.texts)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the serializer object, which is shared by all callers.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCIServiceResult_ShareLocation> = HCIServiceResult_ShareLocationSerializer
    }
}
