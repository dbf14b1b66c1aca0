/*
 * Declares a request body whose integer subscrId and string userId are required while the other
 * fifteen fields have defaults, together with its kotlinx.serialization serializer. A secondary
 * constructor fills a subset of fields by name and leaves the rest at their defaults. The order of
 * the descriptor's elements sets the index used by childSerializers, typeSerializers, deserialize
 * and serialize. Decoding reads either sequentially or by reported index and records each element
 * it sees in a bit mask. It fails unless both required elements were seen. Encoding always writes
 * the two required fields, and writes any other field only when it is not at its default or the
 * format requests defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.BooleanSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.ArrayListSerializer
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * baim is the one property declared var, so it can change after construction. Defaults are an
 * empty list for channels and tagL, false for baim and getDetails, SubscrStatus.NONE for status,
 * and null for the rest.
 */
@Serializable
public class SubscrUpdateRequest(public val subscrId: Int, public val userId: String, public val channels: List<HCISubscrChannel> = emptyList(), public val conSubscr: SubscriptionConnection? = null, public val intvlSubscr: HCISubscrIntvl? = null, public val jnySubscr: JourneySubscription? = null, public val rssSubscr: RssSubscription? = null, public val statSubscr: StatSubscription? = null, public val tagL: List<String> = emptyList(), public var baim: Boolean = false, public val externalId: String? = null, public val getDetails: Boolean = false, public val language: String? = null, public val nPass: Int? = null, public val name: String? = null, public val status: SubscrStatus = SubscrStatus.NONE, public val rt: Int? = null) : HCIServiceRequest() {
    /**
     * The form SubscribeContinuation and PushRequestFactory use: the station/line subscription follows the journey
     * one directly, and rt (1 for a one-off connection alarm, 0 for repeating ones and intervals) is passed as well.
     */
    public constructor(id: Int, userId: String, channels: List<HCISubscrChannel>, subscrConnection: SubscriptionConnection?, subscrIntvl: HCISubscrIntvl?, jnySubscr: JourneySubscription? = null, statSubscr: StatSubscription? = null, rt: Int?) :
        this(subscrId = id, userId = userId, channels = channels, conSubscr = subscrConnection, intvlSubscr = subscrIntvl, jnySubscr = jnySubscr, statSubscr = statSubscr, rt = rt)

    public companion object Companion {
        public fun serializer(): KSerializer<SubscrUpdateRequest> = SubscrUpdateRequest.Serializer
    }

    public object Serializer : GeneratedSerializer<SubscrUpdateRequest> {
        /**
         * The 17 elements are numbered 0 to 16 in addElement order; only subscrId and userId are
         * added with false, marking them required, which is why decoding later tests bits 0 and 1.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrUpdate", this, 17).apply {
            addElement("subscrId", false)
            addElement("userId", false)
            addElement("channels", true)
            addElement("conSubscr", true)
            addElement("intvlSubscr", true)
            addElement("jnySubscr", true)
            addElement("rssSubscr", true)
            addElement("statSubscr", true)
            addElement("tagL", true)
            addElement("baim", true)
            addElement("externalId", true)
            addElement("getDetails", true)
            addElement("language", true)
            addElement("nPass", true)
            addElement("name", true)
            addElement("status", true)
            addElement("rt", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = typeSerializers
            // Primitive and nullable serializers are named directly, while the two lists and the
            // status serializer are taken from typeSerializers at indices 2, 8 and 15.
            return arrayOf(IntSerializer, StringSerializer, serializers[2]!!, SubscriptionConnection.Serializer.nullable, HCISubscrIntvl.Serializer.nullable, JourneySubscription.Serializer.nullable, RssSubscription.Serializer.nullable, StatSubscription.Serializer.nullable, serializers[8]!!, BooleanSerializer, StringSerializer.nullable, BooleanSerializer, StringSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, serializers[15]!!, IntSerializer.nullable)
        }

        override fun deserialize(decoder: Decoder): SubscrUpdateRequest {
            val desc = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            val serializers = typeSerializers
            // Collects one bit per element read, with element i giving 1 shl i, so that the
            // required-field check after decoding can tell which elements appeared.
            var seen = 0
            var status: SubscrStatus? = null
            var nPass: Int? = null
            var name: String? = null
            var userId: String? = null
            var conSubscr: SubscriptionConnection? = null
            var externalId: String? = null
            // The Boolean locals start at false, the same value as the constructor defaults, so a
            // missing baim or getDetails needs no fallback; subscrId starts at 0 but is covered by
            // the required check.
            var baim = false
            var statSubscr: StatSubscription? = null
            var rssSubscr: RssSubscription? = null
            var jnySubscr: JourneySubscription? = null
            var intvlSubscr: HCISubscrIntvl? = null
            var tagL: List<String>? = null
            var language: String? = null
            var getDetails = false
            var subscrId = 0
            var channels: List<HCISubscrChannel>? = null
            var rt: Int? = null
            // In the sequential path every element is read in order and seen is set to 131071,
            // which is 2^17 − 1 and covers all 17 elements, so the required check passes.
            if (input.decodeSequentially()) {
                subscrId = input.decodeIntElement(desc, 0)
                userId = input.decodeStringElement(desc, 1)
                channels = input.decodeSerializableElement(desc, 2, serializers[2]!!, null) as List<HCISubscrChannel>
                conSubscr = input.decodeNullableSerializableElement(desc, 3, SubscriptionConnection.Serializer as KSerializer<*>, null) as SubscriptionConnection?
                intvlSubscr = input.decodeNullableSerializableElement(desc, 4, HCISubscrIntvl.Serializer as KSerializer<*>, null) as HCISubscrIntvl?
                jnySubscr = input.decodeNullableSerializableElement(desc, 5, JourneySubscription.Serializer as KSerializer<*>, null) as JourneySubscription?
                rssSubscr = input.decodeNullableSerializableElement(desc, 6, RssSubscription.Serializer as KSerializer<*>, null) as RssSubscription?
                statSubscr = input.decodeNullableSerializableElement(desc, 7, StatSubscription.Serializer as KSerializer<*>, null) as StatSubscription?
                tagL = input.decodeSerializableElement(desc, 8, serializers[8]!!, null) as List<String>
                // Booleans and the two required primitives use the direct primitive element
                // decoders instead of a serializer.
                baim = input.decodeBooleanElement(desc, 9)
                externalId = input.decodeNullableSerializableElement(desc, 10, StringSerializer as KSerializer<*>, null) as String?
                getDetails = input.decodeBooleanElement(desc, 11)
                language = input.decodeNullableSerializableElement(desc, 12, StringSerializer as KSerializer<*>, null) as String?
                nPass = input.decodeNullableSerializableElement(desc, 13, IntSerializer as KSerializer<*>, null) as Int?
                name = input.decodeNullableSerializableElement(desc, 14, StringSerializer as KSerializer<*>, null) as String?
                status = input.decodeSerializableElement(desc, 15, serializers[15]!!, null) as SubscrStatus
                rt = input.decodeNullableSerializableElement(desc, 16, IntSerializer as KSerializer<*>, null) as Int?
                seen = 131071
            }
            else {
                var reading = true
                while (reading) {
                    // A value of -1 from decodeElementIndex ends the loop, and any index above 16
                    // raises UnknownFieldException.
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> reading = false
                        0 -> {
                            subscrId = input.decodeIntElement(desc, 0)
                            // subscrId sets bit value 1 and userId sets 2 below; together they
                            // form the mask 3 tested after the loop.
                            seen = seen or 1
                        }
                        1 -> {
                            userId = input.decodeStringElement(desc, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            // The value already held is passed as the previous value, so a
                            // repeated key hands the earlier result to the serializer.
                            channels = input.decodeSerializableElement(desc, 2, serializers[2]!!, channels) as List<HCISubscrChannel>
                            seen = seen or 4
                        }
                        3 -> {
                            conSubscr = input.decodeNullableSerializableElement(desc, 3, SubscriptionConnection.Serializer as KSerializer<*>, conSubscr) as SubscriptionConnection?
                            seen = seen or 8
                        }
                        4 -> {
                            intvlSubscr = input.decodeNullableSerializableElement(desc, 4, HCISubscrIntvl.Serializer as KSerializer<*>, intvlSubscr) as HCISubscrIntvl?
                            seen = seen or 16
                        }
                        5 -> {
                            jnySubscr = input.decodeNullableSerializableElement(desc, 5, JourneySubscription.Serializer as KSerializer<*>, jnySubscr) as JourneySubscription?
                            seen = seen or 32
                        }
                        6 -> {
                            rssSubscr = input.decodeNullableSerializableElement(desc, 6, RssSubscription.Serializer as KSerializer<*>, rssSubscr) as RssSubscription?
                            seen = seen or 64
                        }
                        7 -> {
                            statSubscr = input.decodeNullableSerializableElement(desc, 7, StatSubscription.Serializer as KSerializer<*>, statSubscr) as StatSubscription?
                            seen = seen or 128
                        }
                        8 -> {
                            tagL = input.decodeSerializableElement(desc, 8, serializers[8]!!, tagL) as List<String>
                            seen = seen or 256
                        }
                        9 -> {
                            baim = input.decodeBooleanElement(desc, 9)
                            seen = seen or 512
                        }
                        10 -> {
                            externalId = input.decodeNullableSerializableElement(desc, 10, StringSerializer as KSerializer<*>, externalId) as String?
                            seen = seen or 1024
                        }
                        11 -> {
                            getDetails = input.decodeBooleanElement(desc, 11)
                            seen = seen or 2048
                        }
                        12 -> {
                            language = input.decodeNullableSerializableElement(desc, 12, StringSerializer as KSerializer<*>, language) as String?
                            seen = seen or 4096
                        }
                        13 -> {
                            nPass = input.decodeNullableSerializableElement(desc, 13, IntSerializer as KSerializer<*>, nPass) as Int?
                            seen = seen or 8192
                        }
                        14 -> {
                            name = input.decodeNullableSerializableElement(desc, 14, StringSerializer as KSerializer<*>, name) as String?
                            seen = seen or 16384
                        }
                        15 -> {
                            // status stays null until this branch runs; the return substitutes
                            // SubscrStatus.NONE when the element never appeared.
                            status = input.decodeSerializableElement(desc, 15, serializers[15]!!, status) as SubscrStatus
                            seen = seen or 32768
                        }
                        16 -> {
                            rt = input.decodeNullableSerializableElement(desc, 16, IntSerializer as KSerializer<*>, rt) as Int?
                            seen = seen or 65536
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // subscrId and userId are required
            if (3 != (seen and 3)) {
                // Example: input with userId but no subscrId sets bit 1 and leaves bit 0 clear, so
                // seen and 3 is 2, not 3, and the exception is raised with the seen mask, the
                // required mask 3 and the descriptor.
                throwMissingFieldException(seen, 3, descriptor)
            }
            // Passing the check means bit 1 was set, which happens only after userId is assigned,
            // so the !! finds a value. Arguments are positional in primary-constructor order, with
            // absent lists becoming empty and an absent status becoming NONE.
            return SubscrUpdateRequest(subscrId, userId!!, channels ?: emptyList(), conSubscr, intvlSubscr, jnySubscr, rssSubscr, statSubscr, tagL ?: emptyList(), baim, externalId, getDetails, language, nPass, name, status ?: SubscrStatus.NONE, rt)
        }

        override fun serialize(encoder: Encoder, value: SubscrUpdateRequest) {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            val serializers = typeSerializers
            // The two required fields are written unconditionally and first, in descriptor order.
            output.encodeIntElement(desc, 0, value.subscrId)
            output.encodeStringElement(desc, 1, value.userId)
            // Each optional field is written when shouldEncodeElementDefault is true for its index
            // or its value is not the default; an empty list equals emptyList and is skipped.
            if (output.shouldEncodeElementDefault(desc, 2) || value.channels != emptyList<HCISubscrChannel>()) {
                output.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HCISubscrChannel>>, value.channels)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || value.conSubscr != null) {
                output.encodeNullableSerializableElement(desc, 3, SubscriptionConnection.Serializer, value.conSubscr)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.intvlSubscr != null) {
                output.encodeNullableSerializableElement(desc, 4, HCISubscrIntvl.Serializer, value.intvlSubscr)
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value.jnySubscr != null) {
                output.encodeNullableSerializableElement(desc, 5, JourneySubscription.Serializer, value.jnySubscr)
            }
            if (output.shouldEncodeElementDefault(desc, 6) || value.rssSubscr != null) {
                output.encodeNullableSerializableElement(desc, 6, RssSubscription.Serializer, value.rssSubscr)
            }
            if (output.shouldEncodeElementDefault(desc, 7) || value.statSubscr != null) {
                output.encodeNullableSerializableElement(desc, 7, StatSubscription.Serializer, value.statSubscr)
            }
            if (output.shouldEncodeElementDefault(desc, 8) || value.tagL != emptyList<String>()) {
                output.encodeSerializableElement(desc, 8, serializers[8] as KSerializer<List<String>>, value.tagL)
            }
            // For Booleans the default is false, so the value itself is the test: true is always
            // written, and false only when defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 9) || value.baim) {
                output.encodeBooleanElement(desc, 9, value.baim)
            }
            if (output.shouldEncodeElementDefault(desc, 10) || value.externalId != null) {
                output.encodeNullableSerializableElement(desc, 10, StringSerializer, value.externalId)
            }
            if (output.shouldEncodeElementDefault(desc, 11) || value.getDetails) {
                output.encodeBooleanElement(desc, 11, value.getDetails)
            }
            if (output.shouldEncodeElementDefault(desc, 12) || value.language != null) {
                output.encodeNullableSerializableElement(desc, 12, StringSerializer, value.language)
            }
            if (output.shouldEncodeElementDefault(desc, 13) || value.nPass != null) {
                output.encodeNullableSerializableElement(desc, 13, IntSerializer, value.nPass)
            }
            if (output.shouldEncodeElementDefault(desc, 14) || value.name != null) {
                output.encodeNullableSerializableElement(desc, 14, StringSerializer, value.name)
            }
            // status is compared with SubscrStatus.NONE, the constructor default, and omitted when
            // equal unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 15) || value.status != SubscrStatus.NONE) {
                output.encodeSerializableElement(desc, 15, serializers[15] as KSerializer<SubscrStatus>, value.status)
            }
            if (output.shouldEncodeElementDefault(desc, 16) || value.rt != null) {
                output.encodeNullableSerializableElement(desc, 16, IntSerializer, value.rt)
            }
            output.endStructure(desc)
        }

        /**
         * Seventeen slots indexed like the descriptor; only 2 (channels), 8 (tagL) and 15 (status,
         * from the SubscrStatus companion) are filled. The other slots are null because those
         * serializers are used directly. The property is initialized after descriptor but is read
         * only inside the methods.
         */
        private val typeSerializers: Array<KSerializer<*>?> = arrayOf(null as KSerializer<*>?, null as KSerializer<*>?, ArrayListSerializer(HCISubscrChannel.Serializer), null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, ArrayListSerializer(StringSerializer), null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, null as KSerializer<*>?, SubscrStatus.Companion.serializer(), null as KSerializer<*>?)
    }
}
