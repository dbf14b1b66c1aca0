/*
 * Holds a display mode and an optional template string, and pairs the class with a hand-written
 * kotlinx.serialization GeneratedSerializer. Encoding writes each field only when the format asks
 * for defaults or the value differs from its default, so a style left at its defaults becomes an
 * empty structure. Decoding records each field it meets as a bit in seen1, and the seen1
 * constructor restores the default for every bit that stays clear. The nested Serializer object
 * forwards all calls to HCIContentStyleSerializer, so both names behave the same.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class HCIContentStyle(
    val dspMode: DisplayMode = DisplayMode.COL,
    val tpl: String? = null,
) {
    // Used by deserialization: each bit of seen1 marks a field that was present.
    constructor(seen1: Int, dspMode: DisplayMode?, tpl: String?) : this(
        if ((0x1 and seen1) == 0) DisplayMode.COL else dspMode!!,
        if ((0x2 and seen1) == 0) null else tpl,
    )

    companion object {
        // Entries are indexed by field position. tpl's entry is null because it is encoded and
        // decoded with StringSerializer directly.
        private val serializers: Array<KSerializer<*>?> = arrayOf(
            DisplayMode.serializer(),
            null,
        )

        // This function and the Serializer object both hand out the single
        // HCIContentStyleSerializer instance.
        fun serializer(): KSerializer<HCIContentStyle> = HCIContentStyleSerializer
    }

    object HCIContentStyleSerializer : GeneratedSerializer<HCIContentStyle> {

        /**
         * The two elements are declared in the index order that serialize and deserialize use, so
         * changing this order means changing both methods.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIContentStyle",
            this,
            2,
        ).apply {
            // Passing true marks the element optional, which lets decoding accept input where it
            // is absent.
            addElement("dspMode", true)
            addElement("tpl", true)
        }

        override fun serialize(encoder: Encoder, value: HCIContentStyle) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            val serializers = HCIContentStyle.serializers
            // If defaults are not requested, a style of COL with template "a" writes only tpl.
            // Reading it back sets only bit 0x2, and dspMode returns as COL.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.dspMode != DisplayMode.COL) {
                output.encodeSerializableElement(serialDesc, 0, serializers[0] as KSerializer<DisplayMode>, value.dspMode)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.tpl != null) {
                // When defaults are requested and tpl is null, this writes an explicit null.
                // Decoding reads that back as null with bit 0x2 set, so the value is the same.
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.tpl)
            }
            output.endStructure(serialDesc)
        }

        /**
         * tpl is reported as a nullable String to match its type; the null entry in the companion
         * array is not read here.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                HCIContentStyle.serializers[0]!!,
                StringSerializer.nullable,
            )
        }

        override fun deserialize(decoder: Decoder): HCIContentStyle {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            val serializers = HCIContentStyle.serializers
            var field1: DisplayMode? = null
            var field2: String? = null
            var seen1 = 0
            // decodeSequentially means the format supplies every element in descriptor order, so
            // both are read directly and both bits are set at once as 3.
            if (input.decodeSequentially()) {
                field1 = input.decodeSerializableElement(serialDesc, 0, serializers[0]!!, null) as DisplayMode
                field2 = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, null)
                seen1 = 3
            } else {
                var decoding = true
                while (decoding) {
                    // The index -1 ends the loop. Any index other than -1, 0 or 1 throws UnknownFieldException.
                    // Fields may arrive in either order.
                    when (val index = input.decodeElementIndex(serialDesc)) {
                        -1 -> {
                            decoding = false
                        }
                        0 -> {
                            // Passing the earlier field1 lets the decoder merge with or replace a
                            // value seen before if the same index repeats.
                            field1 = input.decodeSerializableElement(serialDesc, 0, serializers[0]!!, field1) as DisplayMode
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            field2 = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, field2)
                            seen1 = seen1 or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(serialDesc)
            // The seen1 constructor substitutes COL when bit 0x1 is clear. When the bit is set,
            // dspMode!! holds because the element was cast to DisplayMode as it was decoded.
            return HCIContentStyle(
                seen1,
                field1,
                field2,
            )
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIContentStyle> by HCIContentStyleSerializer
}
