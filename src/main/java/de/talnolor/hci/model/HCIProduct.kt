/*
 * Maps an HCIProduct to and from a structure of nine optional elements. HCIProductSerializer keeps
 * three parallel, index-based lists that must stay aligned: the serializers array, the addElement
 * order in the descriptor and the constructor parameters. Element i of the input is decoded with
 * serializers[i] and passed as the constructor's i-th argument. Decoding fills slots and a seen
 * bitmask, then takes every element whose bit is clear from a default instance. Encoding skips
 * values equal to that instance's values unless the format asks for defaults.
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
 * A product (means of transport) of the common product list (HciCommon.prodL): its names, its class bit, its icon
 * and operator (indexes into the common icon and operator lists), its line context and the ids of its HIM messages.
 * All elements are optional.
 */
@Serializable(with = HCIProduct.HCIProductSerializer::class)
class HCIProduct(
    val name: String? = null,
    val nameS: String? = null,
    val number: String? = null,
    val icoX: Int? = null,
    val cls: Int = 0,
    val oprX: Int? = null,
    val pid: String? = null,
    val prodCtx: HCIProductContext? = null,
    val himIdL: List<String> = emptyList()
) {
    object HCIProductSerializer : GeneratedSerializer<HCIProduct> {
        /**
         * Entries 4 (cls) and 8 (himIdL) are not nullable, so a null for them in the input is not
         * accepted by their serializers. prodCtx is read through HCIProductContext's own
         * serializer.
         */
        private val serializers: Array<KSerializer<*>> = arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable,
            HCIProductContext.serializer().nullable,
            ListSerializer(String.serializer())
        )

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIProduct", this, 9).apply {
                addElement("name", true)
                addElement("nameS", true)
                addElement("number", true)
                addElement("icoX", true)
                addElement("cls", true)
                addElement("oprX", true)
                addElement("pid", true)
                addElement("prodCtx", true)
                addElement("himIdL", true)
            }

        /**
         * The descriptor is built with this object and reads its element descriptors from this
         * array.
         */
        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCIProduct {
            val desc = descriptor
            // A slot stays null when its element never arrives; the constructor default is used then.
            val elements = arrayOfNulls<Any?>(9)
            var seen = 0
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in 0 until 9 -> {
                            // If an index arrives twice, the slot's earlier value is passed in as
                            // the previous value, and the result replaces it.
                            elements[index] = decodeSerializableElement(desc, index, serializers[index] as KSerializer<Any?>, elements[index])
                            // Bit i of seen is 1 shl i, so the masks 1, 2, 4, … 256 below test
                            // elements 0 to 8. For example, input with only name and cls gives
                            // seen = 1 or 16 = 17.
                            seen = seen or (1 shl index)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The default instance gives cls 0, an empty himIdL and null for the rest; these are
            // used wherever the bit is clear.
            val d = HCIProduct()
            return HCIProduct(
                if ((seen and 1) != 0) elements[0] as String? else d.name,
                if ((seen and 2) != 0) elements[1] as String? else d.nameS,
                if ((seen and 4) != 0) elements[2] as String? else d.number,
                if ((seen and 8) != 0) elements[3] as Int? else d.icoX,
                if ((seen and 16) != 0) elements[4] as Int else d.cls,
                if ((seen and 32) != 0) elements[5] as Int? else d.oprX,
                if ((seen and 64) != 0) elements[6] as String? else d.pid,
                if ((seen and 128) != 0) elements[7] as HCIProductContext? else d.prodCtx,
                if ((seen and 256) != 0) elements[8] as List<String> else d.himIdL
            )
        }

        override fun serialize(encoder: Encoder, value: HCIProduct) {
            val desc = descriptor
            val d = HCIProduct()
            val values = arrayOf<Any?>(value.name, value.nameS, value.number, value.icoX, value.cls, value.oprX, value.pid, value.prodCtx, value.himIdL)
            val defaults = arrayOf<Any?>(d.name, d.nameS, d.number, d.icoX, d.cls, d.oprX, d.pid, d.prodCtx, d.himIdL)
            val output = encoder.beginStructure(desc)
            // An element equal to its default is written only when the format asks for defaults.
            for (i in 0 until 9) {
                // List equality is by content, so any empty himIdL matches the default. Like a cls
                // of 0, it is omitted unless the format asks for defaults.
                if (output.shouldEncodeElementDefault(desc, i) || values[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, serializers[i] as KSerializer<Any?>, values[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIProduct> by HCIProductSerializer

    companion object {
        fun serializer(): KSerializer<HCIProduct> = HCIProductSerializer
    }
}
