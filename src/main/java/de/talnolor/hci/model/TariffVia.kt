/*
 * Holds an optional location and an optional zone id, and converts them to and from the structure
 * HCITariffVia. Both elements are optional, so deserialization never throws for a missing field.
 * It records present elements in seen1 (loc 1, zoneId 2), and the seen1 constructor keeps only
 * those, nulling the rest. Serialization leaves out null elements unless the encoder asks for
 * defaults, so decoding the output restores the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable

/**
 * Both properties are read-only and default to null. An instance built with no arguments therefore
 * encodes as an empty structure unless defaults are requested.
 */
@Serializable2
class TariffVia(val loc: Location2? = null, val zoneId: String? = null) {

    // Used by the serializer; seen1 has one bit for each element present in the input
    constructor(seen1: Int, loc: Location2?, zoneId: String?) : this(
        if ((seen1 and 1) == 0) null else loc,
        if ((seen1 and 2) == 0) null else zoneId
    )

    companion object {
        fun serializer(): KSerializer<TariffVia> {
            return Serializer
        }
    }

    object Serializer : GeneratedSerializer<TariffVia> {
        override val descriptor: Descriptor

        /**
         * The order of the addElement calls fixes indexes 0 and 1 and bits 1 and 2. Both elements
         * are added as optional.
         */
        init {
            val generatedDescriptor = PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCITariffVia", this, 2
            )
            generatedDescriptor.addElement("loc", true)
            generatedDescriptor.addElement("zoneId", true)
            descriptor = generatedDescriptor
        }

        override fun childSerializers(): Array<KSerializer<*>?> {
            return arrayOf<KSerializer<*>?>(
                makeNullable(Location2.Serializer),
                makeNullable(StringSerializer)
            )
        }

        override fun deserialize(decoder: Decoder): TariffVia {
            val desc: Descriptor = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var loc: Location2? = null
            var zoneId: String?
            var seen1: Int

            // Sequential mode reads both elements in order and sets seen1 = 3.
            if (input.decodeSequentially()) {
                loc = input.decodeNullableSerializableElement(desc, 0, Location2.Serializer, null)
                zoneId = input.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
                seen1 = 3
            } else {
                // Otherwise elements are read in any order as indexes arrive, and an element
                // missing from the input leaves its bit clear. For example, input with only zoneId
                // gives seen1 = 2, and loc stays null.
                var localDecodeSequentially = true
                seen1 = 0
                zoneId = null
                while (localDecodeSequentially) {
                    val index: Int = input.decodeElementIndex(desc)
                    when (index) {
                        // -1: no more elements
                        -1 -> localDecodeSequentially = false
                        0 -> {
                            loc = input.decodeNullableSerializableElement(desc, 0, Location2.Serializer, loc)
                            seen1 = seen1 or 0x1
                        }

                        1 -> {
                            zoneId = input.decodeNullableSerializableElement(desc, 1, StringSerializer, zoneId)
                            seen1 = seen1 or 0x2
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            return TariffVia(seen1, loc, zoneId)
        }

        override fun serialize(encoder: SerializationEncoder, value: TariffVia) {
            val desc: Descriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // Written only when non-null or when defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 0)
                || value.loc != null
            ) output.encodeNullableSerializableElement(desc, 0, Location2.Serializer, value.loc)
            if (output.shouldEncodeElementDefault(desc, 1)
                || value.zoneId != null
            ) output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.zoneId)
            output.endStructure(desc)
        }
    }
}
