/*
 * Represents a rectangle by two required Coord corners and serializes it with a hand-written
 * GeneratedSerializer that handles both corners through Coord.Serializer. Encoding always writes
 * both corners, since neither has a default. Decoding collects the corners and a seen1 bitmask,
 * then passes them to the seen1 constructor. That constructor throws through
 * throwMissingFieldException unless both bits are set.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

/**
 * A rectangle given by two corner coordinates.
 *
 * @property llCrd Lower-left corner of the rectangle.
 * @property urCrd Upper-right corner of the rectangle.
 */
@Serializable
class HCIGeoRect {
    val llCrd: Coord
    val urCrd: Coord

    // Used by deserialization: both fields are required, so both bits of seen1 must be set.
    constructor(seen1: Int, llCrd: Coord?, urCrd: Coord?) {
        // Only seen1 = 3 passes. Input with just llCrd gives seen1 = 1, and 1 and 3 is 1, which is
        // not 3, so the check fails.
        if (3 != (seen1 and 3)) {
            throwMissingFieldException(seen1, 3, HCIGeoRectSerializer.descriptor)
        }
        // Once both bits are set, the values came from element decodes that yield Coord values. A
        // caller that sets the bits but passes null still ends in a NullPointerException here.
        this.llCrd = llCrd!!
        this.urCrd = urCrd!!
    }

    /**
     * Plain constructor for code that builds a rectangle directly; it makes no presence check.
     */
    constructor(llCrd: Coord, urCrd: Coord) {
        this.llCrd = llCrd
        this.urCrd = urCrd
    }

    companion object {
        // The name other files give this serializer.
        val Serializer get() = HCIGeoRectSerializer
        /**
         * serializer() and the Serializer property return the same object.
         */
        fun serializer(): KSerializer<HCIGeoRect> = HCIGeoRectSerializer
    }

    object HCIGeoRectSerializer : GeneratedSerializer<HCIGeoRect> {

        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIGeoRect",
            this,
            2,
        ).apply {
            // false marks the element required, so absent corners count as missing fields for this
            // descriptor.
            addElement("llCrd", false)
            addElement("urCrd", false)
        }

        override fun serialize(encoder: Encoder, value: HCIGeoRect) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            // No default check guards these writes, unlike optional fields elsewhere, so both
            // corners appear in every output.
            output.encodeSerializableElement(
                serialDesc,
                0,
                Coord.Serializer,
                value.llCrd,
            )
            output.encodeSerializableElement(
                serialDesc,
                1,
                Coord.Serializer,
                value.urCrd,
            )
            output.endStructure(serialDesc)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Coord.Serializer,
            Coord.Serializer,
        )

        override fun deserialize(decoder: Decoder): HCIGeoRect {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var field1: Coord? = null
            var field2: Coord? = null
            var seen1 = 0
            // In sequential mode the format promises both elements in order, so seen1 is set to 3
            // without per-element tracking.
            if (input.decodeSequentially()) {
                val defaultSerializer = Coord.Serializer
                field1 = input.decodeSerializableElement(serialDesc, 0, defaultSerializer, null)
                field2 = input.decodeSerializableElement(serialDesc, 1, defaultSerializer, null)
                seen1 = 3
            } else {
                var decoding = true
                while (decoding) {
                    // The index -1 ends the loop, and indexes other than 0 and 1 throw UnknownFieldException.
                    when (val index = input.decodeElementIndex(serialDesc)) {
                        -1 -> decoding = false
                        0 -> {
                            // The earlier field1 is passed so that a repeated llCrd index can be
                            // merged with or replace the first value.
                            field1 = input.decodeSerializableElement(serialDesc, 0, Coord.Serializer, field1)
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            field2 = input.decodeSerializableElement(serialDesc, 1, Coord.Serializer, field2)
                            seen1 = seen1 or 0x2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(serialDesc)
            // Missing corners are reported by this call rather than by the loop, because the loop
            // accepts input that ends after one corner or none.
            return HCIGeoRect(
                seen1,
                field1,
                field2,
            )
        }
    }
}
