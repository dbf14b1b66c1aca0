/*
 * Converts SubscrUserCreateRequest to and from kotlinx.serialization formats through an explicit
 * GeneratedSerializer over eight optional elements. deserialize collects decoded values in locals
 * and marks each element index it saw as a bit in flags. The seen-mask constructor then keeps the
 * values whose bit is set and puts the default in for the rest, with no field required. serialize
 * leaves out every field that equals its default unless the encoder asks for defaults, so
 * default-valued fields normally travel as absence. Element index, flag bit and companion slot
 * must stay aligned across the descriptor, both constructors and both methods.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class SubscrUserCreateRequest : HCIServiceRequest {

    /**
     * availableChannels and channels share the HCISubscrChannel list type but are separate
     * elements, at indices 0 and 1, each with its own bit and companion slot.
     */
    val availableChannels: List<HCISubscrChannel>
    val channels: List<HCISubscrChannel>
    /**
     * Nullable with default null; encoded through Hysteresis.Serializer at element 2.
     */
    val hysteresis: Hysteresis?
    val getDetails: Boolean
    val language: String?
    val pauseBegin: String?
    val pauseEnd: String?
    val userId: String?

    constructor() : this(
      null, null, null, null, null, listOf(), listOf(), false
    )

    // Each bit of seen marks a field that was present in the decoded input
    constructor(seen: Int, hysteresis: Hysteresis?, language: String?, pauseBegin: String?, pauseEnd: String?, userId: String?, availableChannels: List<HCISubscrChannel>?, channels: List<HCISubscrChannel>?, getDetails: Boolean) : super(seen) {
        // Bits follow element order, from bit 0 for availableChannels up to 0x80 for userId, even
        // though the lists come after the strings in the parameter list. Example: seen = 0x12
        // keeps channels and language and gives the rest their defaults.
        this.availableChannels = if ((seen and 1) == 0) listOf() else availableChannels!!
        this.channels = if ((seen and 2) == 0) listOf() else channels!!
        this.hysteresis = if ((seen and 4) == 0) null else hysteresis
        // getDetails defaults to false. serialize writes it only when it is true or when
        // enc.shouldEncodeElementDefault(dcl, 3) is true, so false normally round-trips as absent.
        this.getDetails = if ((seen and 8) == 0) false else getDetails
        // For the nullable strings, a set bit keeps the decoded value even when it is null, so a
        // present null and an absent field end up the same.
        this.language = if ((seen and 0x10) == 0) null else language
        this.pauseBegin = if ((seen and 0x20) == 0) null else pauseBegin
        this.pauseEnd = if ((seen and 0x40) == 0) null else pauseEnd
        this.userId = if ((seen and 0x80) == 0) null else userId
    }

    /**
     * Builds an instance directly for code callers. Its default arguments are the same values the
     * seen-mask constructor fills in, so an all-default instance serializes to no elements unless
     * the encoder asks for defaults.
     */
    constructor(hysteresis: Hysteresis? = null, language: String? = null, pauseBegin: String? = null, pauseEnd: String? = null, userId: String? = null, availableChannels: List<HCISubscrChannel> = listOf(), channels: List<HCISubscrChannel> = listOf(), getDetails: Boolean = false) : super() {
        this.availableChannels = availableChannels
        this.channels = channels
        this.hysteresis = hysteresis
        this.getDetails = getDetails
        this.language = language
        this.pauseBegin = pauseBegin
        this.pauseEnd = pauseEnd
        this.userId = userId
    }

    companion object {
        /**
         * Only slots 0 and 1, the two channel lists, hold serializers, and both are built the same
         * way; childSerializers, deserialize and serialize look them up by index.
         */
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(
          ArrayListSerializer(HCISubscrChannel.Serializer),
          ArrayListSerializer(HCISubscrChannel.Serializer),
          null,
          null,
          null,
          null,
          null,
          null
        )

        fun serializer(): KSerializer<SubscrUserCreateRequest> = Serializer
    }

    object Serializer : GeneratedSerializer<SubscrUserCreateRequest> {
        /**
         * Eight elements, every one optional; 8 must equal the number of addElement calls and the
         * bit count reflected in flags = 255.
         */
        private val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrUserCreate", this, 8).apply {
            addElement("availableChannels", true)
            addElement("channels", true)
            addElement("hysteresis", true)
            addElement("getDetails", true)
            addElement("language", true)
            addElement("pauseBegin", true)
            addElement("pauseEnd", true)
            addElement("userId", true)
        }

        /**
         * Returns the element serializers in descriptor order, taking the two lists from the
         * companion array.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = SubscrUserCreateRequest.serializers
            return arrayOf(
              serializers[0]!!,
              serializers[1]!!,
              Hysteresis.Serializer.nullable,
              BooleanSerializer,
              StringSerializer.nullable,
              StringSerializer.nullable,
              StringSerializer.nullable,
              StringSerializer.nullable
            )
        }

        /**
         * Elements are read into locals and passed to the seen-mask constructor after
         * endStructure, since the properties are vals.
         */
        override fun deserialize(decoder: Decoder): SubscrUserCreateRequest {
            val dcl = serialDescriptor
            val dec: CompositeDecoder = decoder.beginStructure(dcl)
            val serializers = SubscrUserCreateRequest.serializers
            var availableChannels: List<HCISubscrChannel>? = null
            var channels: List<HCISubscrChannel>? = null
            var hysteresis: Hysteresis? = null
            // false matches the default, so a false local with bit 3 unset and the constructor's
            // fallback agree.
            var getDetails = false
            var language: String? = null
            var pauseBegin: String? = null
            var pauseEnd: String? = null
            var userId: String? = null
            var flags: Int
            // All eight elements arrive in order here, so flags = 255 (bits 0 through 7) and no
            // default is substituted.
            if (dec.decodeSequentially()) {
                // Each list is decoded with no previous value, since nothing has been read yet.
                availableChannels = dec.decodeSerializableElement(dcl, 0, serializers[0] as KSerializer<List<HCISubscrChannel>>, null)
                channels = dec.decodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<HCISubscrChannel>>, null)
                hysteresis = dec.decodeNullableSerializableElement(dcl, 2, Hysteresis.Serializer, null)
                getDetails = dec.decodeBooleanElement(dcl, 3)
                language = dec.decodeNullableSerializableElement(dcl, 4, StringSerializer, null)
                pauseBegin = dec.decodeNullableSerializableElement(dcl, 5, StringSerializer, null)
                pauseEnd = dec.decodeNullableSerializableElement(dcl, 6, StringSerializer, null)
                userId = dec.decodeNullableSerializableElement(dcl, 7, StringSerializer, null)
                flags = 255
            } else {
                flags = 0
                var reading = true
                while (reading) {
                    // -1 ends the object and any index outside 0..7 throws UnknownFieldException. Every case sets
                    // the bit of its own index.
                    when (val i = dec.decodeElementIndex(dcl)) {
                        -1 -> reading = false
                        0 -> {
                            // A repeated key gives the decoder the list already read as its
                            // previous value; the bit is just set again.
                            availableChannels = dec.decodeSerializableElement(dcl, 0, serializers[0] as KSerializer<List<HCISubscrChannel>>, availableChannels)
                            flags = flags or(1 shl 0)
                        }
                        1 -> {
                            channels = dec.decodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<HCISubscrChannel>>, channels)
                            flags = flags or(1 shl 1)
                        }
                        2 -> {
                            hysteresis = dec.decodeNullableSerializableElement(dcl, 2, Hysteresis.Serializer, hysteresis)
                            flags = flags or(1 shl 2)
                        }
                        3 -> {
                            // decodeBooleanElement takes no previous value, so a repeated
                            // getDetails simply overwrites the earlier one.
                            getDetails = dec.decodeBooleanElement(dcl, 3)
                            flags = flags or(1 shl 3)
                        }
                        4 -> {
                            language = dec.decodeNullableSerializableElement(dcl, 4, StringSerializer, language)
                            flags = flags or(1 shl 4)
                        }
                        5 -> {
                            pauseBegin = dec.decodeNullableSerializableElement(dcl, 5, StringSerializer, pauseBegin)
                            flags = flags or(1 shl 5)
                        }
                        6 -> {
                            pauseEnd = dec.decodeNullableSerializableElement(dcl, 6, StringSerializer, pauseEnd)
                            flags = flags or(1 shl 6)
                        }
                        7 -> {
                            userId = dec.decodeNullableSerializableElement(dcl, 7, StringSerializer, userId)
                            flags = flags or(1 shl 7)
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            dec.endStructure(dcl)
            // Arguments follow the constructor's order (hysteresis first, the lists and getDetails
            // last), not the element order; flags maps the bits back to elements.
            return SubscrUserCreateRequest(flags, hysteresis, language, pauseBegin, pauseEnd, userId, availableChannels, channels, getDetails)
        }

        override val descriptor: SerialDescriptor get() = serialDescriptor

        override fun serialize(encoder: Encoder, value: SubscrUserCreateRequest) {
            val dcl = serialDescriptor
            val enc: CompositeEncoder = encoder.beginStructure(dcl)
            val serializers = SubscrUserCreateRequest.serializers
            // An empty list equals listOf() and is left out unless enc.shouldEncodeElementDefault(dcl, 0) is true. The
            // constructor then restores it as an empty list.
            if (enc.shouldEncodeElementDefault(dcl, 0) || value.availableChannels != listOf<HCISubscrChannel>()) {
                enc.encodeSerializableElement(dcl, 0, serializers[0] as KSerializer<List<HCISubscrChannel>>, value.availableChannels)
            }
            if (enc.shouldEncodeElementDefault(dcl, 1) || value.channels != listOf<HCISubscrChannel>()) {
                enc.encodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<HCISubscrChannel>>, value.channels)
            }
            // null is the default for hysteresis and the four strings below, so each is written
            // only when it is non-null or defaults are requested.
            if (enc.shouldEncodeElementDefault(dcl, 2) || value.hysteresis != null) {
                enc.encodeNullableSerializableElement(dcl, 2, Hysteresis.Serializer, value.hysteresis)
            }
            if (enc.shouldEncodeElementDefault(dcl, 3) || value.getDetails) {
                enc.encodeBooleanElement(dcl, 3, value.getDetails)
            }
            if (enc.shouldEncodeElementDefault(dcl, 4) || value.language != null) {
                enc.encodeNullableSerializableElement(dcl, 4, StringSerializer, value.language)
            }
            if (enc.shouldEncodeElementDefault(dcl, 5) || value.pauseBegin != null) {
                enc.encodeNullableSerializableElement(dcl, 5, StringSerializer, value.pauseBegin)
            }
            if (enc.shouldEncodeElementDefault(dcl, 6) || value.pauseEnd != null) {
                enc.encodeNullableSerializableElement(dcl, 6, StringSerializer, value.pauseEnd)
            }
            if (enc.shouldEncodeElementDefault(dcl, 7) || value.userId != null) {
                enc.encodeNullableSerializableElement(dcl, 7, StringSerializer, value.userId)
            }
            // Closes the object after the last optional element, whether or not any element was
            // written.
            enc.endStructure(dcl)
        }

        /**
         * Uses the interface default, as the class takes no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
