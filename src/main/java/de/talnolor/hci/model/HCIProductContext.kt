/*
 * Maps an HCIProductContext, the prodCtx element of HCIProduct, to and from a structure of six
 * optional string elements. HCIProductContextSerializer matches elements by index across the
 * serializers array, the addElement order and the constructor parameters, so any reordering must
 * touch all three. Decoding gathers values into slots and a seen bitmask before a single
 * constructor call. Encoding writes only values that differ from a default instance, unless the
 * format asks for defaults. Serializer and the companion's serializer() hand out the same object.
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
 * The line context of an [HCIProduct]: its name, journey number, line name and id, and its category (short and long).
 * All elements are optional.
 */
@Serializable(with = HCIProductContext.HCIProductContextSerializer::class)
class HCIProductContext(
    val name: String? = null,
    val num: String? = null,
    val line: String? = null,
    val lineId: String? = null,
    val catOut: String? = null,
    val catOutL: String? = null
) {
    object HCIProductContextSerializer : GeneratedSerializer<HCIProductContext> {
        /**
         * All six entries are nullable String serializers, so an explicit null for any element
         * decodes to null.
         */
        private val serializers: Array<KSerializer<*>> = arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIProductContext", this, 6).apply {
                // Each true flag marks its element as optional, so input with any subset of these
                // names decodes.
                addElement("name", true)
                addElement("num", true)
                addElement("line", true)
                addElement("lineId", true)
                addElement("catOut", true)
                addElement("catOutL", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCIProductContext {
            val desc = descriptor
            // A slot stays null when its element never arrives; the constructor default is used then.
            val elements = arrayOfNulls<Any?>(6)
            var seen = 0
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // -1 is the decoder's signal that no elements remain; an index of 6 or more
                    // fails with UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in 0 until 6 -> {
                            elements[index] = decodeSerializableElement(desc, index, serializers[index] as KSerializer<Any?>, elements[index])
                            // For example, input with line and catOutL sets bits 2 and 5, giving
                            // seen = 4 or 32 = 36. The masks below then take elements 2 and 5 from
                            // the slots and the rest from the default.
                            seen = seen or (1 shl index)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Every default is null, so each element that never arrived ends up as null.
            val d = HCIProductContext()
            return HCIProductContext(
                if ((seen and 1) != 0) elements[0] as String? else d.name,
                if ((seen and 2) != 0) elements[1] as String? else d.num,
                if ((seen and 4) != 0) elements[2] as String? else d.line,
                if ((seen and 8) != 0) elements[3] as String? else d.lineId,
                if ((seen and 16) != 0) elements[4] as String? else d.catOut,
                if ((seen and 32) != 0) elements[5] as String? else d.catOutL
            )
        }

        override fun serialize(encoder: Encoder, value: HCIProductContext) {
            val desc = descriptor
            val d = HCIProductContext()
            val values = arrayOf<Any?>(value.name, value.num, value.line, value.lineId, value.catOut, value.catOutL)
            val defaults = arrayOf<Any?>(d.name, d.num, d.line, d.lineId, d.catOut, d.catOutL)
            val output = encoder.beginStructure(desc)
            // An element equal to its default is written only when the format asks for defaults.
            for (i in 0 until 6) {
                // When defaults are skipped, a null element is left out and each non-null string
                // is written.
                if (output.shouldEncodeElementDefault(desc, i) || values[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, serializers[i] as KSerializer<Any?>, values[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIProductContext> by HCIProductContextSerializer

    companion object {
        fun serializer(): KSerializer<HCIProductContext> = HCIProductContextSerializer
    }
}
