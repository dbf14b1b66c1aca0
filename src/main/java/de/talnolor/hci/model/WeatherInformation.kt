// UnknownFieldException is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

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
import talnolor.throwMissingFieldException

/**
 * Weather information
 */
@Serializable
class WeatherInformation(
    val date: String,
    val type: WeatherType,
    val messages: List<HCIMessage> = emptyList(),
    val iconCode: Int? = null,
    val summary: String? = null,
    val temperature: String? = null,
    val text: String? = null,
    val time: String? = null,
) {
    /**
     * Holds the serializer, its lookup function and the table of element serializers that the
     * serializer reads by indices 0 to 7.
     */
    companion object {
        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        internal object WeatherInformationSerializer :
                GeneratedSerializer<WeatherInformation> {
            /**
             * The eight elements follow the constructor order. Date and type are marked not
             * optional and must appear in the input, while the rest fall back to constructor
             * defaults. The serial names msgL, icoX and temp map to messages, iconCode and
             * temperature.
             */
            override val descriptor: SerialDescriptor =
                    PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIWeatherInformation", this, 8).apply {
                        addElement("date", false)
                        addElement("type", false)
                        addElement("msgL", true)
                        addElement("icoX", true)
                        addElement("summary", true)
                        addElement("temp", true)
                        addElement("text", true)
                        addElement("time", true)
                    }

            /**
             * Index 0 uses the String serializer directly, indices 1 and 2 come from the table,
             * and the nullable serializers are built inline. This order must match the descriptor.
             */
            override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(
                    String.serializer(),
                    serializers[1]!!,
                    serializers[2]!!,
                    Int.serializer().nullable,
                    String.serializer().nullable,
                    String.serializer().nullable,
                    String.serializer().nullable,
                    String.serializer().nullable
                )
            }

            /**
             * Collects values into nullable locals, records the seen indices in mask and checks
             * the two required bits. It then calls the constructor, using defaults where needed.
             */
            override fun deserialize(decoder: Decoder): WeatherInformation {
                val dec = decoder.beginStructure(descriptor)
                // All locals start at null, which is also the default for the five nullable
                // optional fields, so only messages needs a mask check.
                var date: String? = null
                var type: WeatherType? = null
                var messages: List<HCIMessage>? = null
                var iconCode: Int? = null
                var summary: String? = null
                var temperature: String? = null
                var text: String? = null
                var time: String? = null
                // Bit i marks element i as read, so eight elements give a full mask of 255.
                var mask: Int
                if (dec.decodeSequentially()) {
                    // In sequential mode every element is read once, in index order, with no
                    // previous value.
                    date = dec.decodeStringElement(descriptor, 0)
                    type = dec.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<WeatherType>, null)
                    messages = dec.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<HCIMessage>>, null)
                    iconCode = dec.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), null)
                    summary = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                    temperature = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
                    text = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                    time = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                    // All bits are set, so the required check passes and no default is
                    // substituted.
                    mask = 255
                } else {
                    mask = 0
                    var decoding = true

                    while (decoding) {
                        // -1 ends the loop; an index outside 0 to 7 throws UnknownFieldException.
                        val index = dec.decodeElementIndex(descriptor)
                        when (index) {
                            -1 -> decoding = false
                            0 -> {
                                // The date is read as a plain string with no previous value, so if
                                // the key repeats, the last date wins.
                                date = dec.decodeStringElement(descriptor, 0)
                                mask = mask or 1
                            }
                            1 -> {
                                // Passing the current value as the previous one lets the
                                // WeatherType serializer see an earlier occurrence of the key.
                                type = dec.decodeSerializableElement(
                                    descriptor,
                                    1,
                                    serializers[1] as KSerializer<WeatherType>,
                                    type
                                )
                                mask = mask or 2
                            }
                            2 -> {
                                messages = dec.decodeSerializableElement(
                                    descriptor,
                                    2,
                                    serializers[2] as KSerializer<List<HCIMessage>>,
                                    messages
                                )
                                // Example: an input holding only date and msgL gives mask 1 or 4 =
                                // 5. Since 5 and 3 = 1, the required check fails on type.
                                mask = mask or 4
                            }
                            3 -> {
                                iconCode = dec.decodeNullableSerializableElement(
                                    descriptor,
                                    3,
                                    Int.serializer(),
                                    iconCode
                                )
                                mask = mask or 8
                            }
                            4 -> {
                                summary = dec.decodeNullableSerializableElement(
                                    descriptor,
                                    4,
                                    String.serializer(),
                                    summary
                                )
                                mask = mask or 16
                            }
                            5 -> {
                                temperature = dec.decodeNullableSerializableElement(
                                    descriptor,
                                    5,
                                    String.serializer(),
                                    temperature
                                )
                                mask = mask or 32
                            }
                            6 -> {
                                text = dec.decodeNullableSerializableElement(
                                    descriptor,
                                    6,
                                    String.serializer(),
                                    text
                                )
                                mask = mask or 64
                            }
                            7 -> {
                                time = dec.decodeNullableSerializableElement(
                                    descriptor,
                                    7,
                                    String.serializer(),
                                    time
                                )
                                mask = mask or 128
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

                // The structure is closed before validation, so the decoder has finished the
                // object even when a field is missing.
                dec.endStructure(descriptor)
                // date and type are required
                if (3 != (mask and 3)) {
                    // Receives the seen bits and the required bits 3 together with the descriptor.
                    // The !! on date and type below relies on this check having passed.
                    throwMissingFieldException(mask, 3, descriptor)
                }
                // Example: mask 3 means only date and type were read, so messages becomes
                // emptyList and the other fields stay null.
                return WeatherInformation(
                    date!!,
                    type!!,
                    if ((mask and 4) == 0) emptyList() else messages!!,
                    iconCode,
                    summary,
                    temperature,
                    text,
                    time
                )
            }

            /**
             * Date and type are always written because they have no default. Every other element
             * is skipped when it equals its default, unless the encoder asks for defaults.
             */
            override fun serialize(encoder: Encoder, value: WeatherInformation) {
                val enc = encoder.beginStructure(descriptor)
                enc.encodeStringElement(descriptor, 0, value.date)
                enc.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<WeatherType>, value.type)
                // The list is compared by equality, so any empty message list counts as the
                // default and is left out; decoding then restores emptyList.
                if (enc.shouldEncodeElementDefault(descriptor, 2) || value.messages != emptyList<HCIMessage>()) {
                    enc.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<HCIMessage>>, value.messages)
                }

                // A null iconCode is not written. Reading it back leaves bit 8 clear, and iconCode
                // is null again.
                if (enc.shouldEncodeElementDefault(descriptor, 3) || value.iconCode != null) {
                    enc.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.iconCode)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 4) || value.summary != null) {
                    enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.summary)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 5) || value.temperature != null) {
                    enc.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.temperature)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 6) || value.text != null) {
                    enc.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.text)
                }

                if (enc.shouldEncodeElementDefault(descriptor, 7) || value.time != null) {
                    enc.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.time)
                }

                // Ends the structure after the last optional element.
                enc.endStructure(descriptor)
            }
        }

        /**
         * Returns the same serializer object on every call.
         */
        fun serializer(): KSerializer<WeatherInformation> {
            return WeatherInformationSerializer
        }

        /**
         * Null at index 0 and at indices 3 to 7, where builtin serializers are created inline.
         * Index 1 holds the WeatherType serializer and index 2 a list serializer for HCIMessage.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            WeatherType.serializer(),
            ListSerializer(HCIMessage.Companion.serializer()),
            null,
            null,
            null,
            null,
            null
        )
    }
}
