/*
 * Holds one option made of a list of HCIGuiAction entries, an optional icoX, text and value, and
 * converts it to and from a structured format through the nested Serializer. Every element is
 * optional, so decoding never reports a missing field. bitField0 records which elements arrived,
 * and the secondary constructor puts an empty list or null in place of each clear bit. Encoding
 * leaves out every element still equal to its default unless the format asks for defaults, so an
 * option with nothing set writes no elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.makeNullable

@Serializable2
public class HCIGuiElementOption(
    public val actL: List<HCIGuiAction> = listOf(),
    public val icoX: Int? = null,
    public val text: String? = null,
    public val `value`: String? = null
) {
    /**
     * Used by the deserializer; [seen0] flags which fields were present in the input.
     */
    public constructor(
        seen0: Int,
        actL: List<HCIGuiAction>?,
        icoX: Int?,
        text: String?,
        `value`: String?
    ) : this(
        if ((seen0 and 1) == 0) listOf() else actL!!,
        if ((seen0 and 2) == 0) null else icoX,
        if ((seen0 and 4) == 0) null else text,
        if ((seen0 and 8) == 0) null else `value`
    )

    public companion object {
        // Only actL needs a stored serializer, the list serializer over HCIGuiAction.Serializer;
        // the nullable Int and String elements use IntSerializer and StringSerializer directly.
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(HCIGuiAction.Serializer), null, null, null)
        public fun serializer(): KSerializer<HCIGuiElementOption> = Serializer
    }

    public object Serializer : GeneratedSerializer<HCIGuiElementOption> {
        /**
         * All four elements are marked optional, matching the defaults of the primary constructor;
         * their order fixes indices 0 to 3 and bits 0x1 to 0x8.
         */
        override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGuiElementOption", this, 4).apply {
            addElement("actL", true)
            addElement("icoX", true)
            addElement("text", true)
            addElement("value", true)
        }

        public override fun childSerializers(): Array<KSerializer<*>?> = arrayOf(childSerializers[0], makeNullable(IntSerializer), makeNullable(StringSerializer), makeNullable(StringSerializer))
        public override fun deserialize(decoder: Decoder): HCIGuiElementOption {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            var bitField0: Int = 0
            val childSerializers = childSerializers

            var local0: List<HCIGuiAction>? = null

            var local1: Int? = null

            var local2: String? = null

            var local3: String? = null

            // Sequential mode reads all four elements, nulls included, so the mask ends as 0xF and
            // no default is applied.
            if (composite.decodeSequentially()) {
                local0 = composite.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, null) as List<HCIGuiAction>
                bitField0 = bitField0 or 0x1
                local1 = composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer, null)
                bitField0 = bitField0 or 0x2
                local2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
                bitField0 = bitField0 or 0x4
                local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                bitField0 = bitField0 or 0x8
            } else {
                var lokalsindex: Int
                var readingElements = true
                while (readingElements) {
                    // -1 signals the end of the structure; any index other than 0 to 3 throws
                    // UnknownFieldException.
                    lokalsindex = composite.decodeElementIndex(descriptor)

                    when (lokalsindex) {
                        -1 -> {
                            readingElements = false
                        }
                        0 -> {
                            // Passing local0 as the previous value lets a repeated actL element be
                            // decoded with the earlier list at hand.
                            local0 = composite.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, local0) as List<HCIGuiAction>
                            bitField0 = bitField0 or 0x1
                        }
                        1 -> {
                            local1 = composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer, local1)
                            bitField0 = bitField0 or 0x2
                        }
                        2 -> {
                            local2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
                            bitField0 = bitField0 or 0x4
                        }
                        3 -> {
                            local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
                            bitField0 = bitField0 or 0x8
                        }
                        else -> throw UnknownFieldException(lokalsindex)
                    }
                }
            }

            composite.endStructure(descriptor)
            // The mask, not the nullness of the locals, decides which defaults apply: with seen0 =
            // 6 only icoX and text are kept, actL becomes an empty list and value becomes null.
            return HCIGuiElementOption(bitField0, local0, local1, local2, local3)
        }

        public override fun serialize(encoder: Encoder, value: HCIGuiElementOption) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            val childSerializers = childSerializers

            // The comparison uses list equality, so an empty list of any element type counts as
            // the default and is skipped, while a list holding one action is always written.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.actL != listOf<Any>()) {
                composite.encodeSerializableElement(descriptor, 0, childSerializers[0]!!, value.actL)
            }

            // A null field is skipped unless the format encodes defaults, in which case an
            // explicit null is written.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.icoX != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, IntSerializer, value.icoX)
            }

            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.text != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.text)
            }

            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.`value` != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.`value`)
            }

            composite.endStructure(descriptor)
        }
    }
}
