/*
 * Describes a request to create a subscription for a user and gives it a hand-written
 * GeneratedSerializer with fifteen elements, of which only userId is required. Decoding stores
 * each element in a local and sets one bit per element index in a mask. It passes the mask and
 * fourteen values to the seen0 constructor, which checks userId and defaults the rest, and then
 * assigns rt separately because that constructor has no rt parameter. Encoding always writes
 * userId and writes every other element only when it differs from its default or the format
 * encodes defaults. Callers build instances through the defaulting constructor or through the
 * positional form that also sets rt.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
class SubscrCreateRequest : HCIServiceRequest {
    /**
     * The only element the descriptor marks non-optional, and the only one serialize writes
     * unconditionally.
     */
    val userId: String
    val channels: List<HCISubscrChannel>
    val conSubscr: SubscriptionConnection?
    val intvlSubscr: HCISubscrIntvl?
    val jnySubscr: JnySubscription?
    val rssSubscr: RssSubscription?
    val statSubscr: StatSubscription?
    val tagL: List<String>
    /**
     * Declared var, so it can change after construction, unlike the other data fields except rt.
     */
    var baim: Boolean
    val externalId: String?
    val getDetails: Boolean
    val language: String?
    val nPass: Int?
    val name: String?
    /** 1 for a one-off connection alarm, 0 for repeating connections and intervals, null for the other kinds. */
    var rt: Int? = null

    // Used by the serializer; seen0 has one bit set for every element read from the input
    constructor(seen0: Int, userId: String?, channels: List<HCISubscrChannel>?,
                conSubscr: SubscriptionConnection?, intvlSubscr: HCISubscrIntvl?,
                jnySubscr: JnySubscription?, rssSubscr: RssSubscription?,
                statSubscr: StatSubscription?, tagL: List<String>?, baim: Boolean,
                externalId: String?, getDetails: Boolean, language: String?,
                nPass: Int?, name: String?) : super(seen0) {
        // Bit 0 belongs to userId. When it is clear, throwMissingFieldException is called with a
        // required mask of 1 before userId!! is reached.
        if (1 != (seen0 and 1)) {
            throwMissingFieldException(seen0, 1, SubscrCreateRequestSerializer.descriptor)
        }
        this.userId = userId!!
        // Bits follow element order, so 0x10 is jnySubscr and 0x2000 is name. For a mask of 0x0401
        // (bits 0 and 10), only userId and getDetails come from the input, and every other field
        // gets its default.
        this.channels = if ((seen0 and 2) == 0) emptyList() else channels!!
        this.conSubscr = if ((seen0 and 4) == 0) null else conSubscr
        this.intvlSubscr = if ((seen0 and 8) == 0) null else intvlSubscr
        this.jnySubscr = if ((seen0 and 0x10) == 0) null else jnySubscr
        this.rssSubscr = if ((seen0 and 0x20) == 0) null else rssSubscr
        this.statSubscr = if ((seen0 and 0x40) == 0) null else statSubscr
        this.tagL = if ((seen0 and 0x80) == 0) emptyList() else tagL!!
        // Booleans default to false and nullable fields to null, which matches the defaulting
        // constructor's parameters.
        this.baim = if ((seen0 and 0x100) == 0) false else baim
        this.externalId = if ((seen0 and 0x200) == 0) null else externalId
        this.getDetails = if ((seen0 and 0x400) == 0) false else getDetails
        this.language = if ((seen0 and 0x800) == 0) null else language
        this.nPass = if ((seen0 and 0x1000) == 0) null else nPass
        this.name = if ((seen0 and 0x2000) == 0) null else name
    }

    /**
     * Leaves rt at null. Only the positional constructor below or the deserializer sets it.
     */
    constructor(userId: String, channels: List<HCISubscrChannel> = emptyList(),
                conSubscr: SubscriptionConnection? = null, intvlSubscr: HCISubscrIntvl? = null,
                jnySubscr: JnySubscription? = null, rssSubscr: RssSubscription? = null,
                statSubscr: StatSubscription? = null, tagL: List<String> = emptyList(), baim: Boolean = false,
                externalId: String? = null, getDetails: Boolean = false, language: String? = null,
                nPass: Int? = null, name: String? = null) : super() {
        this.userId = userId
        this.channels = channels
        this.conSubscr = conSubscr
        this.intvlSubscr = intvlSubscr
        this.jnySubscr = jnySubscr
        this.rssSubscr = rssSubscr
        this.statSubscr = statSubscr
        this.tagL = tagL
        this.baim = baim
        this.externalId = externalId
        this.getDetails = getDetails
        this.language = language
        this.nPass = nPass
        this.name = name
    }

    /** The positional form SubscribeContinuation uses, which passes rt after the subscriptions. */
    constructor(userId: String, channels: List<HCISubscrChannel>, conSubscr: SubscriptionConnection?,
                intvlSubscr: HCISubscrIntvl?, jnySubscr: JnySubscription?, rssSubscr: RssSubscription?,
                statSubscr: StatSubscription?, rt: Int?) :
            this(userId, channels, conSubscr, intvlSubscr, jnySubscr, rssSubscr, statSubscr, emptyList()) {
        // Runs after the delegated constructor has set the other fields, with tagL empty and every
        // later field at its default.
        this.rt = rt
    }

    companion object {
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(HCISubscrChannel.Serializer),
                null, null, null, null, null, ArrayListSerializer(StringSerializer), null, null, null, null, null, null, null)

        fun serializer(): KSerializer<SubscrCreateRequest> = SubscrCreateRequestSerializer
    }

    @Suppress("UNCHECKED_CAST")
    object SubscrCreateRequestSerializer : GeneratedSerializer<SubscrCreateRequest> {
        /**
         * 15 is the element count and must equal the number of addElement calls below. Formats
         * report this serial name, not the class name.
         */
        val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrCreate", this, 15)

        init {
            // false makes userId the one required element. Every other element passes true and may
            // be absent from the input.
            serialDescriptor.addElement("userId", false)
            serialDescriptor.addElement("channels", true)
            serialDescriptor.addElement("conSubscr", true)
            serialDescriptor.addElement("intvlSubscr", true)
            serialDescriptor.addElement("jnySubscr", true)
            serialDescriptor.addElement("rssSubscr", true)
            serialDescriptor.addElement("statSubscr", true)
            serialDescriptor.addElement("tagL", true)
            serialDescriptor.addElement("baim", true)
            serialDescriptor.addElement("externalId", true)
            serialDescriptor.addElement("getDetails", true)
            serialDescriptor.addElement("language", true)
            serialDescriptor.addElement("nPass", true)
            serialDescriptor.addElement("name", true)
            // rt is listed last, as index 14, even though the seen0 constructor's parameters stop
            // at name.
            serialDescriptor.addElement("rt", true)
        }

        override val descriptor: SerialDescriptor
            get() = serialDescriptor

        override fun childSerializers(): Array<KSerializer<*>> {
            val childSerializers = SubscrCreateRequest.serializers
            // Fifteen entries in descriptor order. The non-null booleans baim and getDetails use
            // the plain BooleanSerializer, each nullable element uses its nullable form, and the
            // two !! rely on companion slots 1 and 7.
            return arrayOf<KSerializer<*>>(StringSerializer, childSerializers[1]!!, SubscriptionConnection.Serializer.nullable, HCISubscrIntvl.Serializer.nullable, JnySubscription.serializer().nullable, RssSubscription.Serializer.nullable, StatSubscription.Serializer.nullable, childSerializers[7]!!, BooleanSerializer, StringSerializer.nullable, BooleanSerializer, StringSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable)
        }

        override fun deserialize(decoder: Decoder): SubscrCreateRequest {
            val descriptor = serialDescriptor
            val input = decoder.beginStructure(descriptor)
            val serializers = SubscrCreateRequest.serializers
            var userId : String? = null
            var channels : List<HCISubscrChannel>? = null
            var conSubscr : SubscriptionConnection? = null
            var intvlSubscr : HCISubscrIntvl? = null
            var jnySubscr : JnySubscription? = null
            var rssSubscr : RssSubscription? = null
            var statSubscr : StatSubscription? = null
            var tagL : List<String>? = null
            // These start as false rather than null because decodeBooleanElement returns a plain
            // Boolean and the seen0 constructor takes non-null Booleans.
            var baim : Boolean = false
            var externalId : String? = null
            var getDetails : Boolean = false
            var language : String? = null
            var nPass : Int? = null
            var name : String? = null
            // Kept out of the constructor call and applied to the built instance afterwards.
            var rt : Int? = null
            var bitMask0 = 0

            if (input.decodeSequentially()) {
                // Sequential decoding: every element is present, in order
                userId = input.decodeStringElement(descriptor, 0)
                channels = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<HCISubscrChannel>>, null)
                conSubscr = input.decodeNullableSerializableElement(descriptor, 2, SubscriptionConnection.Serializer, null)
                intvlSubscr = input.decodeNullableSerializableElement(descriptor, 3, HCISubscrIntvl.Serializer, null)
                jnySubscr = input.decodeNullableSerializableElement(descriptor, 4, JnySubscription.serializer(), null)
                rssSubscr = input.decodeNullableSerializableElement(descriptor, 5, RssSubscription.Serializer, null)
                statSubscr = input.decodeNullableSerializableElement(descriptor, 6, StatSubscription.Serializer, null)
                tagL = input.decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<String>>, null)
                baim = input.decodeBooleanElement(descriptor, 8)
                externalId = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                getDetails = input.decodeBooleanElement(descriptor, 10)
                language = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
                nPass = input.decodeNullableSerializableElement(descriptor, 12, IntSerializer, null)
                name = input.decodeNullableSerializableElement(descriptor, 13, StringSerializer, null)
                // 32767 is 0x7FFF, which sets bits 0 to 14. The constructor therefore keeps every
                // decoded value and applies no defaults.
                rt = input.decodeNullableSerializableElement(descriptor, 14, IntSerializer, null)
                bitMask0 = 32767
            } else {
                loop@ while(true) {
                    // Elements may arrive in any order, or not at all. -1 ends the loop, and any
                    // other index outside 0..13 throws UnknownFieldException. A repeated element gets its earlier
                    // value passed back in as the last argument, and setting its bit a second time
                    // changes nothing.
                    when(val decIndex = input.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            // A repeated userId simply overwrites the earlier string, because no
                            // earlier value is passed in.
                            userId = input.decodeStringElement(descriptor, 0)
                            bitMask0 = bitMask0 or (1 shl 0)
                        }
                        1 -> {
                            channels = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<HCISubscrChannel>>, channels)
                            bitMask0 = bitMask0 or (1 shl 1)
                        }
                        2 -> {
                            conSubscr = input.decodeNullableSerializableElement(descriptor, 2, SubscriptionConnection.Serializer, conSubscr)
                            bitMask0 = bitMask0 or (1 shl 2)
                        }
                        3 -> {
                            intvlSubscr = input.decodeNullableSerializableElement(descriptor, 3, HCISubscrIntvl.Serializer, intvlSubscr)
                            bitMask0 = bitMask0 or (1 shl 3)
                        }
                        4 -> {
                            jnySubscr = input.decodeNullableSerializableElement(descriptor, 4, JnySubscription.serializer(), jnySubscr)
                            bitMask0 = bitMask0 or (1 shl 4)
                        }
                        5 -> {
                            rssSubscr = input.decodeNullableSerializableElement(descriptor, 5, RssSubscription.Serializer, rssSubscr)
                            bitMask0 = bitMask0 or (1 shl 5)
                        }
                        6 -> {
                            statSubscr = input.decodeNullableSerializableElement(descriptor, 6, StatSubscription.Serializer, statSubscr)
                            bitMask0 = bitMask0 or (1 shl 6)
                        }
                        7 -> {
                            tagL = input.decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<String>>, tagL)
                            bitMask0 = bitMask0 or (1 shl 7)
                        }
                        8 -> {
                            // Boolean elements take no earlier value either, so a second baim
                            // replaces the first.
                            baim = input.decodeBooleanElement(descriptor, 8)
                            bitMask0 = bitMask0 or (1 shl 8)
                        }
                        9 -> {
                            externalId = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, externalId)
                            bitMask0 = bitMask0 or (1 shl 9)
                        }
                        10 -> {
                            getDetails = input.decodeBooleanElement(descriptor, 10)
                            bitMask0 = bitMask0 or (1 shl 10)
                        }
                        11 -> {
                            language = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, language)
                            bitMask0 = bitMask0 or (1 shl 11)
                        }
                        12 -> {
                            nPass = input.decodeNullableSerializableElement(descriptor, 12, IntSerializer, nPass)
                            bitMask0 = bitMask0 or (1 shl 12)
                        }
                        13 -> {
                            name = input.decodeNullableSerializableElement(descriptor, 13, StringSerializer, name)
                            bitMask0 = bitMask0 or (1 shl 13)
                        }
                        14 -> {
                            // Index 14 is the one element the seen0 constructor does not accept.
                            // Its bit 0x4000 is checked after the loop.
                            rt = input.decodeNullableSerializableElement(descriptor, 14, IntSerializer, rt)
                            bitMask0 = bitMask0 or (1 shl 14)
                        }
                        else -> throw UnknownFieldException(decIndex)
                    }
                }
            }
            input.endStructure(descriptor)
            // 0x4000 is bit 14. For input holding only userId and rt = 1, the mask is 0x4001: the
            // constructor defaults everything except userId, and the also block then sets rt to 1.
            // If index 14 never appears, rt is set to null.
            val seenRt = (bitMask0 and 0x4000) != 0
            return SubscrCreateRequest(bitMask0, userId, channels, conSubscr, intvlSubscr, jnySubscr, rssSubscr, statSubscr, tagL, baim, externalId, getDetails, language, nPass, name).also { it.rt = if (seenRt) rt else null }
        }

        override fun serialize(encoder: Encoder, value: SubscrCreateRequest) {
            val descriptor = serialDescriptor
            val output = encoder.beginStructure(descriptor)
            val serializers = SubscrCreateRequest.serializers
            // Written with no default check, in line with userId being required.
            output.encodeStringElement(descriptor, 0, value.userId)
            // Lists are compared by content, so an empty channels list is skipped unless defaults
            // are encoded.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.channels != emptyList<HCISubscrChannel>()) {
                output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<HCISubscrChannel>>, value.channels)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.conSubscr != null) {
                output.encodeNullableSerializableElement(descriptor, 2, SubscriptionConnection.Serializer, value.conSubscr)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.intvlSubscr != null) {
                output.encodeNullableSerializableElement(descriptor, 3, HCISubscrIntvl.Serializer, value.intvlSubscr)
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.jnySubscr != null) {
                output.encodeNullableSerializableElement(descriptor, 4, JnySubscription.serializer(), value.jnySubscr)
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.rssSubscr != null) {
                output.encodeNullableSerializableElement(descriptor, 5, RssSubscription.Serializer, value.rssSubscr)
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.statSubscr != null) {
                output.encodeNullableSerializableElement(descriptor, 6, StatSubscription.Serializer, value.statSubscr)
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.tagL != emptyList<String>()) {
                output.encodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<String>>, value.tagL)
            }
            // baim and getDetails are written only when true or when defaults are encoded, since
            // false is their default.
            if (output.shouldEncodeElementDefault(descriptor, 8) || value.baim) {
                output.encodeBooleanElement(descriptor, 8, value.baim)
            }
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.externalId != null) {
                output.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.externalId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.getDetails) {
                output.encodeBooleanElement(descriptor, 10, value.getDetails)
            }
            if (output.shouldEncodeElementDefault(descriptor, 11) || value.language != null) {
                output.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.language)
            }
            if (output.shouldEncodeElementDefault(descriptor, 12) || value.nPass != null) {
                output.encodeNullableSerializableElement(descriptor, 12, IntSerializer, value.nPass)
            }
            if (output.shouldEncodeElementDefault(descriptor, 13) || value.name != null) {
                output.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.name)
            }
            // rt is encoded like any other optional element, even though decoding routes it around
            // the seen0 constructor.
            if (output.shouldEncodeElementDefault(descriptor, 14) || value.rt != null) {
                output.encodeNullableSerializableElement(descriptor, 14, IntSerializer, value.rt)
            }
            output.endStructure(descriptor)
        }
    }
}
