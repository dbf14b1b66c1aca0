/*
 * Models a subscription notification request with two required fields, status and userId, plus
 * optional subscription parts, tags, flags and identifiers, and converts it with an explicit
 * kotlinx.serialization serializer object. The descriptor puts the required fields first, at
 * indices 0 and 1, so they occupy bits 1 and 2 of the decode mask, although the primary
 * constructor lists them after tagL. Decoding fills locals, records each element read as a bit,
 * checks that both required bits are set, and then calls the secondary constructor, which
 * substitutes defaults for the other clear bits. Encoding always writes status and userId and
 * omits other elements equal to their defaults unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * status and userId have no defaults, so every construction, direct or from decoding, must supply
 * both. All other properties default to empty lists, null or false.
 */
@Serializable
public class SubscrNotificationRequest(

    public val channels: List<HCISubscrChannel> = listOf(),

    public val conSubscr: SubscriptionConnection? = null,

    public val eventHistory: SubscrEventHistory? = null,

    public val intvlSubscr: HCISubscrIntvl? = null,

    public val jnySubscr: JnySubscr? = null,

    public val rssSubscr: RssSubscription? = null,

    public val statSubscr: StatSubscr? = null,

    public val tagL: List<String> = listOf(),

    public val status: SubscrStatus,

    public val userId: String,

    public val baim: Boolean = false,

    public val externalId: String? = null,

    public val language: String? = null,

    public val nPass: Int? = null,

    public val name: String? = null,

    public val subscrId: Int? = null,

) : HCIServiceRequest() {

    /**
     * Used by the serializer: every field whose bit is not set in [seen1] takes its default value.
     */
    public constructor(
        seen1: Int,
        status: SubscrStatus?,
        userId: String?,
        channels: List<HCISubscrChannel>?,
        conSubscr: SubscriptionConnection?,
        eventHistory: SubscrEventHistory?,
        intvlSubscr: HCISubscrIntvl?,
        jnySubscr: JnySubscr?,
        rssSubscr: RssSubscription?,
        statSubscr: StatSubscr?,
        tagL: List<String>?,
        baim: Boolean,
        externalId: String?,
        language: String?,
        nPass: Int?,
        name: String?,
        subscrId: Int?,
    ) : this(
        status = status!!,
        userId = userId!!,
        channels = if ((seen1 and 4) == 0) listOf() else channels!!,
        conSubscr = if ((seen1 and 8) == 0) null else conSubscr,
        eventHistory = if ((seen1 and 16) == 0) null else eventHistory,
        intvlSubscr = if ((seen1 and 32) == 0) null else intvlSubscr,
        jnySubscr = if ((seen1 and 64) == 0) null else jnySubscr,
        rssSubscr = if ((seen1 and 128) == 0) null else rssSubscr,
        statSubscr = if ((seen1 and 256) == 0) null else statSubscr,
        tagL = if ((seen1 and 512) == 0) listOf() else tagL!!,
        baim = if ((seen1 and 1024) == 0) false else baim,
        externalId = if ((seen1 and 2048) == 0) null else externalId,
        language = if ((seen1 and 4096) == 0) null else language,
        nPass = if ((seen1 and 8192) == 0) null else nPass,
        name = if ((seen1 and 16384) == 0) null else name,
        subscrId = if ((seen1 and 32768) == 0) null else subscrId,
    )

    public companion object {
        public fun serializer(): KSerializer<Any> = SubscrNotificationRequestSerializer

        // Serializers are cached at indices 0, 2 and 9, which are status and the two lists. The
        // nulls stand for positions whose serializers the serializer object names directly.
        @JvmField
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(
            SubscrStatus.serializer(),
            null,
            ArrayListSerializer(HCISubscrChannel.serializer()),
            null,
            null,
            null,
            null,
            null,
            null,
            ArrayListSerializer(StringSerializer),
            null,
            null,
            null,
            null,
            null,
            null,
        )
    }
}

public object SubscrNotificationRequestSerializer : GeneratedSerializer<Any> {
    /**
     * Sixteen elements. The false flag on status and userId makes them required, and the rest are
     * optional. Index order here sets the bit for each element, so subscrId at index 15 is bit
     * 32768.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrNotification", this, 16).apply {
        addElement("status", false)
        addElement("userId", false)
        addElement("channels", true)
        addElement("conSubscr", true)
        addElement("eventHistory", true)
        addElement("intvlSubscr", true)
        addElement("jnySubscr", true)
        addElement("rssSubscr", true)
        addElement("statSubscr", true)
        addElement("tagL", true)
        addElement("baim", true)
        addElement("externalId", true)
        addElement("language", true)
        addElement("nPass", true)
        addElement("name", true)
        addElement("subscrId", true)
    }

    /**
     * Gives one entry per element in descriptor order. Positions 0, 2 and 9 reuse the companion's
     * cached serializers, and the object-valued optional parts are wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>?> {
        return arrayOf(
            SubscrNotificationRequest.childSerializers[0],
            StringSerializer,
            SubscrNotificationRequest.childSerializers[2],
            SubscriptionConnection.serializer().nullable,
            SubscrEventHistory.serializer().nullable,
            HCISubscrIntvl.serializer().nullable,
            JnySubscr.serializer().nullable,
            RssSubscription.serializer().nullable,
            StatSubscr.serializer().nullable,
            SubscrNotificationRequest.childSerializers[9],
            BooleanSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): SubscrNotificationRequest {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // The local reuses the companion array, so decoding and childSerializers() share the same
        // list and status serializer instances.
        val childSerializers = SubscrNotificationRequest.childSerializers
        var bitMask0 = 0

        // The locals are declared in primary-constructor order but are read by descriptor index,
        // so the order of declaration has no effect.
        var channels: List<HCISubscrChannel>? = null
        var conSubscr: SubscriptionConnection? = null
        var eventHistory: SubscrEventHistory? = null
        var intvlSubscr: HCISubscrIntvl? = null
        var jnySubscr: JnySubscr? = null
        var rssSubscr: RssSubscription? = null
        var statSubscr: StatSubscr? = null
        var tagL: List<String>? = null
        // status and userId start as null and stay null when absent. The mask check after the loop
        // catches this before the constructor's !! assertions run.
        var status: SubscrStatus? = null
        var userId: String? = null
        var baim = false
        var externalId: String? = null
        var language: String? = null
        var nPass: Int? = null
        var name: String? = null
        var subscrId: Int? = null

        // The input delivers all elements in order, so no indices are read
        if (input.decodeSequentially()) {
            // Sequential mode reads status first and userId second, matching their descriptor
            // indices. userId comes from a plain string element.
            status = input.decodeSerializableElement(desc, 0, childSerializers[0], null) as SubscrStatus?
            userId = input.decodeStringElement(desc, 1)
            // channels and tagL are cast back to typed lists, because the cached serializers are
            // held as KSerializer<*>.
            channels = input.decodeSerializableElement(desc, 2, childSerializers[2], null) as List<HCISubscrChannel>?
            conSubscr = input.decodeNullableSerializableElement(desc, 3, SubscriptionConnection.serializer(), null)
            eventHistory = input.decodeNullableSerializableElement(desc, 4, SubscrEventHistory.serializer(), null)
            intvlSubscr = input.decodeNullableSerializableElement(desc, 5, HCISubscrIntvl.serializer(), null)
            jnySubscr = input.decodeNullableSerializableElement(desc, 6, JnySubscr.serializer(), null)
            rssSubscr = input.decodeNullableSerializableElement(desc, 7, RssSubscription.serializer(), null)
            statSubscr = input.decodeNullableSerializableElement(desc, 8, StatSubscr.serializer(), null)
            tagL = input.decodeSerializableElement(desc, 9, childSerializers[9], null) as List<String>?
            baim = input.decodeBooleanElement(desc, 10)
            externalId = input.decodeNullableSerializableElement(desc, 11, StringSerializer, null)
            language = input.decodeNullableSerializableElement(desc, 12, StringSerializer, null)
            nPass = input.decodeNullableSerializableElement(desc, 13, IntSerializer, null)
            name = input.decodeNullableSerializableElement(desc, 14, StringSerializer, null)
            subscrId = input.decodeNullableSerializableElement(desc, 15, IntSerializer, null)
            // 65535 is 2^16 - 1, so all sixteen bits are set and the required-field check passes.
            bitMask0 = 65535
        } else {
            var input_loop = true
            while (input_loop) {
                // Elements may arrive in any order. -1 ends the loop, and an index outside 0..15
                // raises UnknownFieldException. Object and list elements pass the value read so
                // far as the previous value.
                when (val index = input.decodeElementIndex(desc)) {
                    -1 -> input_loop = false
                    0 -> {
                        // The cast accepts null, so status stays nullable until the required-field
                        // check.
                        status = input.decodeSerializableElement(desc, 0, childSerializers[0], status) as SubscrStatus?
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        userId = input.decodeStringElement(desc, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        channels = input.decodeSerializableElement(desc, 2, childSerializers[2], channels) as List<HCISubscrChannel>?
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        conSubscr = input.decodeNullableSerializableElement(desc, 3, SubscriptionConnection.serializer(), conSubscr)
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        eventHistory = input.decodeNullableSerializableElement(desc, 4, SubscrEventHistory.serializer(), eventHistory)
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        intvlSubscr = input.decodeNullableSerializableElement(desc, 5, HCISubscrIntvl.serializer(), intvlSubscr)
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        jnySubscr = input.decodeNullableSerializableElement(desc, 6, JnySubscr.serializer(), jnySubscr)
                        bitMask0 = bitMask0 or 64
                    }
                    7 -> {
                        rssSubscr = input.decodeNullableSerializableElement(desc, 7, RssSubscription.serializer(), rssSubscr)
                        bitMask0 = bitMask0 or 128
                    }
                    8 -> {
                        statSubscr = input.decodeNullableSerializableElement(desc, 8, StatSubscr.serializer(), statSubscr)
                        bitMask0 = bitMask0 or 256
                    }
                    9 -> {
                        tagL = input.decodeSerializableElement(desc, 9, childSerializers[9], tagL) as List<String>?
                        bitMask0 = bitMask0 or 512
                    }
                    10 -> {
                        // baim starts as false, which equals its default, so an absent baim
                        // decodes to false either way.
                        baim = input.decodeBooleanElement(desc, 10)
                        bitMask0 = bitMask0 or 1024
                    }
                    11 -> {
                        externalId = input.decodeNullableSerializableElement(desc, 11, StringSerializer, externalId)
                        bitMask0 = bitMask0 or 2048
                    }
                    12 -> {
                        language = input.decodeNullableSerializableElement(desc, 12, StringSerializer, language)
                        bitMask0 = bitMask0 or 4096
                    }
                    13 -> {
                        nPass = input.decodeNullableSerializableElement(desc, 13, IntSerializer, nPass)
                        bitMask0 = bitMask0 or 8192
                    }
                    14 -> {
                        name = input.decodeNullableSerializableElement(desc, 14, StringSerializer, name)
                        bitMask0 = bitMask0 or 16384
                    }
                    15 -> {
                        subscrId = input.decodeNullableSerializableElement(desc, 15, IntSerializer, subscrId)
                        bitMask0 = bitMask0 or 32768
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(desc)

        // status and userId are required
        if (3 != (bitMask0 and 3)) {
            throwMissingFieldException(bitMask0, 3, desc)
        }

        // Arguments follow descriptor order, with status and userId first, which is the secondary
        // constructor's parameter order. Named arguments there map them back into the primary
        // constructor.
        return SubscrNotificationRequest(
            bitMask0,
            status,
            userId,
            channels,
            conSubscr,
            eventHistory,
            intvlSubscr,
            jnySubscr,
            rssSubscr,
            statSubscr,
            tagL,
            baim,
            externalId,
            language,
            nPass,
            name,
            subscrId,
        )
    }


    override fun serialize(encoder: Encoder, value: Any) {
        // Only a SubscrNotificationRequest passes this cast. Any other value raises
        // ClassCastException.
        val v = value as SubscrNotificationRequest
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Encoding shares the cached serializers with decoding, so the same list serializers
        // handle channels and tagL.
        val childSerializers = SubscrNotificationRequest.childSerializers

        // Required elements are written unconditionally, with no default check, since they have no
        // default to omit.
        output.encodeSerializableElement(desc, 0, childSerializers[0], v.status)

        output.encodeStringElement(desc, 1, v.userId)

        // An empty channels list is omitted. Decoding an absent channels element restores an empty
        // list through the clear bit 4.
        if (output.shouldEncodeElementDefault(desc, 2) || v.channels != listOf<HCISubscrChannel>()) {
            output.encodeSerializableElement(desc, 2, childSerializers[2], v.channels)
        }
        // Each nullable subscription part is written only when non-null, or as null when the
        // encoder requests defaults.
        if (output.shouldEncodeElementDefault(desc, 3) || v.conSubscr != null) {
            output.encodeNullableSerializableElement(desc, 3, SubscriptionConnection.serializer(), v.conSubscr)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || v.eventHistory != null) {
            output.encodeNullableSerializableElement(desc, 4, SubscrEventHistory.serializer(), v.eventHistory)
        }
        if (output.shouldEncodeElementDefault(desc, 5) || v.intvlSubscr != null) {
            output.encodeNullableSerializableElement(desc, 5, HCISubscrIntvl.serializer(), v.intvlSubscr)
        }
        if (output.shouldEncodeElementDefault(desc, 6) || v.jnySubscr != null) {
            output.encodeNullableSerializableElement(desc, 6, JnySubscr.serializer(), v.jnySubscr)
        }
        if (output.shouldEncodeElementDefault(desc, 7) || v.rssSubscr != null) {
            output.encodeNullableSerializableElement(desc, 7, RssSubscription.serializer(), v.rssSubscr)
        }
        if (output.shouldEncodeElementDefault(desc, 8) || v.statSubscr != null) {
            output.encodeNullableSerializableElement(desc, 8, StatSubscr.serializer(), v.statSubscr)
        }
        // tagL uses the cached string list serializer at index 9 and is omitted when empty.
        if (output.shouldEncodeElementDefault(desc, 9) || v.tagL != listOf<String>()) {
            output.encodeSerializableElement(desc, 9, childSerializers[9], v.tagL)
        }
        // baim is written only when true, unless defaults are requested.
        if (output.shouldEncodeElementDefault(desc, 10) || v.baim != false) {
            output.encodeBooleanElement(desc, 10, v.baim)
        }
        if (output.shouldEncodeElementDefault(desc, 11) || v.externalId != null) {
            output.encodeNullableSerializableElement(desc, 11, StringSerializer, v.externalId)
        }
        if (output.shouldEncodeElementDefault(desc, 12) || v.language != null) {
            output.encodeNullableSerializableElement(desc, 12, StringSerializer, v.language)
        }
        if (output.shouldEncodeElementDefault(desc, 13) || v.nPass != null) {
            output.encodeNullableSerializableElement(desc, 13, IntSerializer, v.nPass)
        }
        if (output.shouldEncodeElementDefault(desc, 14) || v.name != null) {
            output.encodeNullableSerializableElement(desc, 14, StringSerializer, v.name)
        }
        // subscrId at index 15 uses the highest bit, 32768. Adding an element would need index 16
        // and bit 65536, and the sequential all-set mask 65535 would have to grow to match.
        if (output.shouldEncodeElementDefault(desc, 15) || v.subscrId != null) {
            output.encodeNullableSerializableElement(desc, 15, IntSerializer, v.subscrId)
        }


        output.endStructure(desc)
    }

    /**
     * Returns the inherited result, since the class has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
