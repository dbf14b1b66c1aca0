/*
 * Converts HCIExternalContent, a holder of nine values that all have defaults, to and from
 * kotlinx.serialization encoders and decoders through a hand-written serializer object. The
 * descriptor fixes each element's name and its index from 0 to 8. The childSerializers,
 * deserialize and serialize methods all address elements by those same indexes, so the four lists
 * must stay in the constructor's order. Decoding fills nine locals, either in one fixed pass or
 * key by key, and then builds the object. Encoding writes an element only when the format asks for
 * defaults or the value differs from its default.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * ExternalContent.
 */
@Serializable
class HCIExternalContent(
    val childExtCont : ChildExternalContent? = null,
    val content : HciContent? = null,
    /**
     * Alternative contents.
     */
    val contentAlt : List<HciContent> = listOf(),
    val iconX : Int? = null,
    val provider : String? = null,
    val providerName : String? = null,
    val text : String? = null,
    val textS : String? = null,
    val attribute : HCIExternalContentAttribute? = null
) {

    /**
     * Holds the shared serializer table and the entry points that hand out the single Serializer
     * object.
     */
    companion object {
        // The name other files give this serializer.
        val HCIExternalContentSerializer get() = Serializer
        /**
         * Indexed like the descriptor elements, but only slot 2, for contentAlt, holds a
         * serializer; every other element's serializer is named directly in each method. Both
         * decode paths and serialize read slot 2 from here, and childSerializers unwraps it with
         * !!, so emptying that slot would throw a NullPointerException there.
         */
        private val CHILD_SERIALIZERS: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ArrayListSerializer(HciContent.Serializer),
            null,
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Returns the same object as HCIExternalContentSerializer, so callers get one descriptor
         * instance whichever entry point they use.
         */
        fun serializer(): KSerializer<HCIExternalContent> = Serializer
    }

    /**
     * Because Serializer is an object, its descriptor is built once and shared by every call.
     */
    object Serializer : GeneratedSerializer<HCIExternalContent> {
        /**
         * The 9 passed here is the element count and must equal the number of addElement calls
         * below.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIExternalContent", this, 9)
            .apply {
                // Each addElement appends at the next index, so childExtCont is index 0 and
                // attribute, added last, is index 8. The true flag marks the element optional,
                // which matches every constructor parameter having a default.
                addElement("childExtCont", true)
                addElement("content", true)
                addElement("contentAlt", true)
                addElement("iconX", true)
                addElement("provider", true)
                addElement("providerName", true)
                addElement("text", true)
                addElement("textS", true)
                addElement("attribute", true)
            }

        /**
         * Lists element serializers in index order. The nullable wrapper is used for every
         * nullable property, while contentAlt uses the unwrapped list serializer from slot 2.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ChildExternalContent.Serializer.nullable,
            HciContent.Serializer.nullable,
            CHILD_SERIALIZERS[2]!!,
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            HCIExternalContentAttribute.serializer().nullable
        )

        /**
         * Builds an HCIExternalContent from the decoder's elements; the suppressed unchecked cast
         * is the one applied to the list serializer taken from CHILD_SERIALIZERS.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIExternalContent {
            val desc = descriptor
            // Every element read goes through the returned input, and this call pairs with the
            // endStructure call after decoding.
            val input = decoder.beginStructure(desc)
            val serializers = CHILD_SERIALIZERS
            // Records which elements were seen: 1 for index 0, 2 for index 1, 4 for index 2, and
            // so on up to 128 for index 7. Only bit 4 is read afterwards, to choose the contentAlt
            // default.
            var bitField: Int
            var valueCHILD_EXT_CONT: ChildExternalContent? = null
            var valueCONTENT: HciContent? = null
            // Stays null until element 2 is read; the constructor call puts in an empty list when
            // bit 4 is clear.
            var valueCONTENT_ALT: List<HciContent>? = null
            var valueICON_X: Int? = null
            var valuePROVIDER: String? = null
            var valuePROVIDER_NAME: String? = null
            var valueTEXT: String? = null
            var valueTEXT_S: String? = null
            var valueATTRIBUTE: HCIExternalContentAttribute? = null
            // In sequential mode the decoder supplies the elements in index order, so all nine are
            // read without asking for indexes.
            if (input.decodeSequentially()) {
                valueCHILD_EXT_CONT = input.decodeNullableSerializableElement(
                    desc,
                    0,
                    ChildExternalContent.Serializer
                )
                valueCONTENT = input.decodeNullableSerializableElement(
                    desc,
                    1,
                    HciContent.Serializer
                )
                // Unlike its neighbours, this element is read with the non-nullable call and the
                // unwrapped list serializer from CHILD_SERIALIZERS.
                valueCONTENT_ALT = input.decodeSerializableElement(
                    desc,
                    2,
                    serializers[2] as KSerializer<List<HciContent>>
                )

                valueICON_X = input.decodeNullableSerializableElement(
                    desc,
                    3,
                    Int.serializer()
                )
                valuePROVIDER = input.decodeNullableSerializableElement(
                    desc,
                    4,
                    String.serializer()
                )
                valuePROVIDER_NAME = input.decodeNullableSerializableElement(
                    desc,
                    5,
                    String.serializer()
                )
                valueTEXT = input.decodeNullableSerializableElement(
                    desc,
                    6,
                    String.serializer()
                )
                valueTEXT_S = input.decodeNullableSerializableElement(
                    desc,
                    7,
                    String.serializer()
                )
                valueATTRIBUTE = input.decodeNullableSerializableElement(desc, 8, HCIExternalContentAttribute.serializer())
                // 255 sets the bits 1 through 128, so bit 4 is set and the decoded list is used as
                // it is.
                bitField = 255
            } else {
                var loop = true
                bitField = 0
                // Repeats until the decoder reports DECODE_DONE; elements may come in any order or
                // be absent.
                while (loop) {
                    when (val elementIndex = input.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> loop = false
                        0 -> {
                            // The current value is passed as the base for merging, in case the
                            // same key appears twice.
                            valueCHILD_EXT_CONT = input.decodeNullableSerializableElement(
                                desc,
                                0,
                                ChildExternalContent.Serializer,
                                valueCHILD_EXT_CONT
                            )
                            bitField = bitField or 1
                        }
                        1 -> {
                            valueCONTENT = input.decodeNullableSerializableElement(
                                desc,
                                1,
                                HciContent.Serializer,
                                valueCONTENT
                            )
                            bitField = bitField or 2
                        }
                        2 -> {
                            // If contentAlt repeats, the list already read is handed to the
                            // decoder as the merge base.
                            valueCONTENT_ALT = input.decodeSerializableElement(
                                desc,
                                2,
                                serializers[2] as KSerializer<List<HciContent>>,
                                valueCONTENT_ALT
                            )
                            bitField = bitField or 4
                        }
                        3 -> {
                            valueICON_X = input.decodeNullableSerializableElement(
                                desc,
                                3,
                                Int.serializer(),
                                valueICON_X
                            )
                            bitField = bitField or 8
                        }
                        4 -> {
                            valuePROVIDER = input.decodeNullableSerializableElement(
                                desc,
                                4,
                                String.serializer(),
                                valuePROVIDER
                            )
                            bitField = bitField or 16
                        }
                        5 -> {
                            valuePROVIDER_NAME = input.decodeNullableSerializableElement(
                                desc,
                                5,
                                String.serializer(),
                                valuePROVIDER_NAME
                            )
                            bitField = bitField or 32
                        }
                        6 -> {
                            valueTEXT = input.decodeNullableSerializableElement(
                                desc,
                                6,
                                String.serializer(),
                                valueTEXT
                            )
                            bitField = bitField or 64
                        }
                        7 -> {
                            valueTEXT_S = input.decodeNullableSerializableElement(
                                desc,
                                7,
                                String.serializer(),
                                valueTEXT_S
                            )
                            bitField = bitField or 128
                        }
                        // No bit is set for attribute; its value is taken as decoded, or stays
                        // null when absent.
                        8 -> valueATTRIBUTE = input.decodeNullableSerializableElement(desc, 8, HCIExternalContentAttribute.serializer(), valueATTRIBUTE)
                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
            // Closes the structure opened by beginStructure once the last element has been read.
            input.endStructure(desc)
            // Absent nullable elements keep the null they started with. Example: in the key-by-key
            // path, input with only text sets bitField to 64; 64 and 4 gives 0, so contentAlt
            // becomes listOf() instead of the null local.
            return HCIExternalContent(
                valueCHILD_EXT_CONT,
                valueCONTENT,
                if ((bitField and 4) == 0) listOf() else valueCONTENT_ALT!!,
                valueICON_X,
                valuePROVIDER,
                valuePROVIDER_NAME,
                valueTEXT,
                valueTEXT_S,
                valueATTRIBUTE
            )
        }

        /**
         * Writes elements in index order, each one only when shouldEncodeElementDefault asks for
         * defaults or the value differs from its constructor default.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIExternalContent) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val serializers = CHILD_SERIALIZERS
            if (output.shouldEncodeElementDefault(desc, 0) || value.childExtCont != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    0,
                    ChildExternalContent.Serializer,
                    value.childExtCont
                )
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.content != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    1,
                    HciContent.Serializer,
                    value.content
                )
            }
            // The comparison is by list contents, so any empty contentAlt counts as the default.
            // Example: with defaults not requested, an empty list is left out and decodes back to
            // listOf() through the bit 4 check.
            if (output.shouldEncodeElementDefault(desc, 2) || value.contentAlt != listOf<Any?>()) {
                output.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HciContent>>, value.contentAlt)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || value.iconX != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    3,
                    Int.serializer(),
                    value.iconX
                )
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.provider != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    4,
                    String.serializer(),
                    value.provider
                )
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.providerName != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    5,
                    String.serializer(),
                    value.providerName
                )
            }
            if (output.shouldEncodeElementDefault(desc, 6) || value.text != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    6,
                    String.serializer(),
                    value.text
                )
            }
            if (output.shouldEncodeElementDefault(desc, 7) || value.textS != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    7,
                    String.serializer(),
                    value.textS
                )
            }
            if (output.shouldEncodeElementDefault(desc, 8) || value.attribute != null) {
                output.encodeNullableSerializableElement(desc, 8, HCIExternalContentAttribute.serializer(), value.attribute)
            }
            output.endStructure(desc)
        }
    }
}
