/*
 * Models a weather setting, an enabled flag plus three optional Int values, and converts it to and
 * from kotlinx.serialization formats through HCIWeatherConfigSerializer. Decoding records which of
 * the four elements were read as mask bits 0x1, 0x2, 0x4 and 0x8. The mask constructor then puts
 * false or null in place of any element that was not read. Encoding skips elements equal to those
 * defaults unless the format asks for defaults, so skipped values decode back unchanged.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * Every parameter has a default, so HCIWeatherConfig() gives enabled = false with all three Int
 * values null.
 */
@Serializable
public class HCIWeatherConfig public constructor(
    public val enabled: Boolean = false,
    public val minZoom: Int? = null,
    public val refreshAfterDistance: Int? = null,
    public val refreshAfterElapsed: Int? = null
) {
    // Deserialization constructor: elements whose bit is missing in the mask get their defaults
    public constructor(
        seen: Int,
        enabled: Boolean,
        minZoom: Int?,
        refreshAfterDistance: Int?,
        refreshAfterElapsed: Int?
    ) : this(
        if ((seen and 1) == 0) false else enabled,
        if ((seen and 2) == 0) null else minZoom,
        if ((seen and 4) == 0) null else refreshAfterDistance,
        if ((seen and 8) == 0) null else refreshAfterElapsed
    )

    /**
     * No fieldSerializers array exists, because all four elements are read and written with
     * Boolean primitives or IntSerializer directly.
     */
    public companion object {
        public fun serializer(): KSerializer<HCIWeatherConfig> = HCIWeatherConfigSerializer
    }

    public object HCIWeatherConfigSerializer : GeneratedSerializer<HCIWeatherConfig> {
        /**
         * All four elements are optional, so decoding never throws for a missing one. The index
         * order here sets the mask bit each element uses.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIWeatherConfig", this, 4).apply {
            addElement("enabled", true)
            addElement("minZoom", true)
            addElement("refreshAfterDistance", true)
            addElement("refreshAfterElapsed", true)
        }

        override fun deserialize(decoder: Decoder): HCIWeatherConfig {
            val bitMask0: Int
            val enabled: Boolean
            val minZoom: Int?
            val refreshAfterDistance: Int?
            val refreshAfterElapsed: Int?
            val input = decoder.beginStructure(descriptor)

            // In sequential mode all four elements are read in order, and mask 15 marks every bit,
            // so all the decoded values are kept.
            if (input.decodeSequentially()) {
                enabled = input.decodeBooleanElement(descriptor, 0)
                minZoom = input.decodeNullableSerializableElement(descriptor, 1, IntSerializer, null)
                refreshAfterDistance = input.decodeNullableSerializableElement(descriptor, 2, IntSerializer, null)
                refreshAfterElapsed = input.decodeNullableSerializableElement(descriptor, 3, IntSerializer, null)
                bitMask0 = 15
            } else {
                var reading = true
                var gotMask = 0
                // false matches the default, but the constructor ignores this placeholder anyway
                // unless the mask has 0x1 set.
                var gotEnabled = false
                var gotMinZoom: Int? = null
                var gotRefreshAfterDistance: Int? = null
                var gotRefreshAfterElapsed: Int? = null
                while (reading) {
                    // Any index outside -1..3 ends in UnknownFieldException being thrown with that index.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        // -1 marks the end of the structure
                        -1 -> reading = false
                        0 -> {
                            gotEnabled = input.decodeBooleanElement(descriptor, 0)
                            gotMask = gotMask or 1
                        }
                        1 -> {
                            // A repeated minZoom replaces the local with the newly returned value
                            // and sets 0x2 again.
                            gotMinZoom = input.decodeNullableSerializableElement(descriptor, 1, IntSerializer, gotMinZoom)
                            gotMask = gotMask or 2
                        }
                        2 -> {
                            gotRefreshAfterDistance = input.decodeNullableSerializableElement(descriptor, 2, IntSerializer, gotRefreshAfterDistance)
                            gotMask = gotMask or 4
                        }
                        3 -> {
                            gotRefreshAfterElapsed = input.decodeNullableSerializableElement(descriptor, 3, IntSerializer, gotRefreshAfterElapsed)
                            gotMask = gotMask or 8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                // For example, input holding only refreshAfterElapsed gives mask 8, so enabled
                // becomes false and minZoom and refreshAfterDistance become null.
                bitMask0 = gotMask
                enabled = gotEnabled
                minZoom = gotMinZoom
                refreshAfterDistance = gotRefreshAfterDistance
                refreshAfterElapsed = gotRefreshAfterElapsed
            }
            input.endStructure(descriptor)
            // The mask constructor, not this method, applies the defaults for clear bits.
            return HCIWeatherConfig(bitMask0, enabled, minZoom, refreshAfterDistance, refreshAfterElapsed)
        }

        override fun serialize(encoder: Encoder, value: HCIWeatherConfig) {
            val output = encoder.beginStructure(descriptor)
            // enabled is written only when it is true or when defaults are requested. A false
            // value is omitted and decodes back to false, because 0x1 stays clear.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.enabled) {
                output.encodeBooleanElement(descriptor, 0, value.enabled)
            }
            // For example, HCIWeatherConfig(minZoom = 12) without default encoding writes only
            // minZoom. Decoding that gives mask 2 and the same four values.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.minZoom != null) {
                output.encodeNullableSerializableElement(descriptor, 1, IntSerializer, value.minZoom)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.refreshAfterDistance != null) {
                output.encodeNullableSerializableElement(descriptor, 2, IntSerializer, value.refreshAfterDistance)
            }
            // refreshAfterElapsed follows the same rule: a null value is left out and is restored
            // as null on decoding.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.refreshAfterElapsed != null) {
                output.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.refreshAfterElapsed)
            }
            output.endStructure(descriptor)
        }

        /**
         * Positions follow the element indexes. The three Int? elements are wrapped with `.nullable`, and
         * enabled is not.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(BooleanSerializer, IntSerializer.nullable, IntSerializer.nullable,
                IntSerializer.nullable)
    }

}
