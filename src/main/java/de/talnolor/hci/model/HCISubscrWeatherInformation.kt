/*
 * Converts a weather entry with a required type and an optional text to and from
 * kotlinx.serialization formats. The deserializer reads elements into locals and records each
 * index it saw in a bit mask. It then closes the structure and passes the mask and values to the
 * secondary constructor, which rejects a missing type and clears text unless its bit is set.
 * Serialization writes descriptor indices 0 and 1 in that order: type on every call, and text only
 * when present or when the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
class HCISubscrWeatherInformation {
    /**
     * Element 0, written on every serialize call; the Kotlin type is nullable even though the
     * descriptor makes the element required.
     */
    val type: WeatherType?
    val text: String?

    // The bits of seen mark the fields that were decoded; type is required
    constructor(seen: Int, type: WeatherType?, text: String?) {
        // Bit 1 stands for type, so a mask of 2 (input holding only text) fails here, while 1 or 3
        // passes.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, WeatherInformationSerializer.descriptor)
        }
        this.type = type
        // Bit 2 stands for text, so with a mask of 1 the text argument is dropped and the property
        // is null whatever was passed.
        this.text = if ((seen and 2) == 0) null else text
    }

    companion object {
        /**
         * Slot 0 holds the serializer for type. Slot 1 is null because text uses StringSerializer
         * directly, and childSerializers fills that gap with the nullable string serializer.
         */
        @JvmField
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            WeatherType.serializer(), null)

        fun serializer(): KSerializer<HCISubscrWeatherInformation> = WeatherInformationSerializer
    }

    object WeatherInformationSerializer : GeneratedSerializer<HCISubscrWeatherInformation> {
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrWeatherInformation",
            WeatherInformationSerializer, 2).apply {
            // The boolean is the optional flag: false makes type required, matching the
            // constructor's bit-1 check, while text is optional.
            addElement("type", false)
            addElement("text", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                fieldSerializers[0]!!,
                StringSerializer.nullable
            )
        }

        override fun deserialize(decoder: Decoder): HCISubscrWeatherInformation {
            var bitMask = 0

            val serializer = descriptor
            val input = decoder.beginStructure(serializer)
            val fieldSerializers = fieldSerializers

            var fieldType: WeatherType? = null
            var fieldText: String? = null
            // Formats that guarantee declaration order read both elements once with no index
            // lookup, so both bits are set together.
            if (input.decodeSequentially()) {
                fieldType = input.decodeSerializableElement(serializer, 0, fieldSerializers[0]!!, null) as WeatherType?
                fieldText = input.decodeNullableSerializableElement(serializer, 1, StringSerializer, null)
                bitMask = bitMask or 0x03
            } else {
                var run = true
                loop@ while (run) {
                    // -1 ends the loop and any index other than 0 or 1 throws UnknownFieldException. A repeated
                    // index reads again with the earlier value passed in.
                    when (val i = input.decodeElementIndex(serializer)) {
                        -1 -> run = false
                        0 -> {
                            fieldType = input.decodeSerializableElement(serializer, 0, fieldSerializers[0]!!, fieldType) as WeatherType?
                            bitMask = bitMask or 0x01
                        }
                        1 -> {
                            fieldText = input.decodeNullableSerializableElement(serializer, 1, StringSerializer, fieldText)
                            bitMask = bitMask or 0x02
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            // The structure is closed before construction, so a missing type is reported only
            // after the whole input object has been consumed.
            input.endStructure(serializer)
            return HCISubscrWeatherInformation(
                bitMask,
                fieldType,
                fieldText
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCISubscrWeatherInformation) {
            val serializer = descriptor
            val out = encoder.beginStructure(serializer)
            val fieldSerializers = fieldSerializers

            out.encodeSerializableElement(
                serializer,
                0,
                fieldSerializers[0] as KSerializer<WeatherType?>,
                value.type
            )

            // Text is skipped when null unless the format asks for defaults, so decoding that
            // output leaves bit 2 clear and yields null again.
            if (out.shouldEncodeElementDefault(
                    serializer,
                    1
                ) || value.text != null) {
                out.encodeNullableSerializableElement(serializer, 1, StringSerializer, value.text)
            }

            out.endStructure(serializer)
        }

    }

}
