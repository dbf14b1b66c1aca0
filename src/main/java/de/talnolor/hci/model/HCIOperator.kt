/*
 * Maps an HCIOperator to and from a structure whose single optional element is "name".
 * HCIOperatorSerializer keeps one serializer per element in the serializers array. That array's
 * order must match the addElement calls in the descriptor and the constructor's parameters, since
 * all three are matched by index. Decoding collects values into slots and a seen bitmask before
 * building the object; encoding compares each value with a freshly built default instance.
 * Serializer and the companion's serializer() both lead to the same object.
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
 * An operator of the common operator list (HciCommon.opL): its name. All elements are optional.
 */
@Serializable(with = HCIOperator.HCIOperatorSerializer::class)
class HCIOperator(
    val name: String? = null
) {
    object HCIOperatorSerializer : GeneratedSerializer<HCIOperator> {
        /**
         * Index 0 is the nullable String serializer for name, so a null in the input decodes to
         * null rather than failing.
         */
        private val serializers: Array<KSerializer<*>> = arrayOf(
            String.serializer().nullable
        )

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIOperator", this, 1).apply {
                // The true flag marks name as optional, so input without it still decodes.
                addElement("name", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCIOperator {
            val desc = descriptor
            // A slot stays null when its element never arrives; the constructor default is used then.
            val elements = arrayOfNulls<Any?>(1)
            var seen = 0
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in 0 until 1 -> {
                            elements[index] = decodeSerializableElement(desc, index, serializers[index] as KSerializer<Any?>, elements[index])
                            // Bit index of seen records that the element arrived, even when its
                            // value was null; for example, a decoded name gives seen = 1.
                            seen = seen or (1 shl index)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // A default instance supplies the value for each element whose bit in seen is clear.
            val d = HCIOperator()
            return HCIOperator(
                if ((seen and 1) != 0) elements[0] as String? else d.name
            )
        }

        override fun serialize(encoder: Encoder, value: HCIOperator) {
            val desc = descriptor
            val d = HCIOperator()
            val values = arrayOf<Any?>(value.name)
            val defaults = arrayOf<Any?>(d.name)
            val output = encoder.beginStructure(desc)
            // An element equal to its default is written only when the format asks for defaults.
            for (i in 0 until 1) {
                // With a format that skips defaults, a null name equals the default and is left
                // out; a name of "X" differs and is written.
                if (output.shouldEncodeElementDefault(desc, i) || values[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, serializers[i] as KSerializer<Any?>, values[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIOperator> by HCIOperatorSerializer

    companion object {
        fun serializer(): KSerializer<HCIOperator> = HCIOperatorSerializer
    }
}
