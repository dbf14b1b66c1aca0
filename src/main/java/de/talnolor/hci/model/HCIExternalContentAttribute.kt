/*
 * Converts HCIExternalContentAttribute, two optional nullable strings, to and from a structure
 * with type at index 0 and value at index 1. One array of element serializers serves both
 * directions, so index i in the descriptor, in serializers and in each value array must refer to
 * the same property. Decoding records which elements arrived in a bit mask and takes the rest from
 * a default-constructed instance. Encoding skips an element equal to that default unless the
 * format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * An attribute of an external content: its type (e.g. GEO_SVCAREA) and its value. The element names are the reader's
 * names. All elements are optional.
 */
@Serializable(with = HCIExternalContentAttribute.HCIExternalContentAttributeSerializer::class)
class HCIExternalContentAttribute(
    val type: String? = null,
    val value: String? = null
) {
    object HCIExternalContentAttributeSerializer : GeneratedSerializer<HCIExternalContentAttribute> {
        /**
         * Aligned with the descriptor: slot 0 handles type and slot 1 handles value, and both
         * accept null.
         */
        private val serializers: Array<KSerializer<*>> = arrayOf(
            String.serializer().nullable,
            String.serializer().nullable
        )

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIExternalContentAttribute", this, 2).apply {
                // true marks the element optional, so input without it is not an error.
                addElement("type", true)
                addElement("value", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCIExternalContentAttribute {
            val desc = descriptor
            // A slot stays null when its element never arrives; the constructor default is used then.
            val elements = arrayOfNulls<Any?>(2)
            // Bit i is set once element i has been decoded: type sets 1 and value sets 2. Input
            // with only value leaves seen at 2.
            var seen = 0
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in 0 until 2 -> {
                            // The earlier slot content is passed as the previous value, so a
                            // repeated key is decoded again with the earlier result in hand. An
                            // explicit null still sets the bit and leaves null in the slot.
                            elements[index] = decodeSerializableElement(desc, index, serializers[index] as KSerializer<Any?>, elements[index])
                            seen = seen or (1 shl index)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The default instance supplies the value for each element whose bit is clear. With
            // seen = 1, the result has the decoded type and d.value, which is null.
            val d = HCIExternalContentAttribute()
            return HCIExternalContentAttribute(
                if ((seen and 1) != 0) elements[0] as String? else d.type,
                if ((seen and 2) != 0) elements[1] as String? else d.value
            )
        }

        override fun serialize(encoder: Encoder, value: HCIExternalContentAttribute) {
            val desc = descriptor
            val d = HCIExternalContentAttribute()
            // values and defaults are indexed like serializers, so the loop compares element i of
            // the instance with element i of a fresh default.
            val values = arrayOf<Any?>(value.type, value.value)
            val defaults = arrayOf<Any?>(d.type, d.value)
            val output = encoder.beginStructure(desc)
            // An element equal to its default is written only when the format asks for defaults.
            for (i in 0 until 2) {
                // Both defaults are null. An attribute with type "A" and value null therefore
                // writes only type, unless shouldEncodeElementDefault is true for index 1.
                if (output.shouldEncodeElementDefault(desc, i) || values[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, serializers[i] as KSerializer<Any?>, values[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIExternalContentAttribute> by HCIExternalContentAttributeSerializer

    companion object {
        fun serializer(): KSerializer<HCIExternalContentAttribute> = HCIExternalContentAttributeSerializer
    }
}
