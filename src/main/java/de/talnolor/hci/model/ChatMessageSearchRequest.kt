/*
 * Defines a chat-message search request that extends HCIServiceRequest and holds journey and
 * location filters, an optional geographic rectangle, date, time, period, receiver role and user
 * ids, plus a hand-written kotlinx.serialization serializer for it. Every element is optional: the
 * serializer omits any value equal to its default, and on decoding it records which elements
 * arrived in a bitmask, seen1. The bitmask constructor then fills every element that did not
 * arrive with the same default, so the omitted values come back unchanged. Element indices 0 to 8
 * must stay aligned across the descriptor, the serializers array, childSerializers, the decode
 * branches, the encode blocks and the seen1 bits.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * Serialized through the nested Serializer object, under the descriptor name of that object rather
 * than the class name.
 */
@Serializable
class ChatMessageSearchRequest : HCIServiceRequest {

    /**
     * Element 0, bit 0x1; defaults to an empty list and is never null after construction.
     */
    @JvmField
    val jnyFltrL: List<JourneyFilter>

    /**
     * Element 1, bit 0x2; defaults to an empty list.
     */
    @JvmField
    val locFltrL: List<LocationFilter>

    /**
     * Element 2, bit 0x4; null when absent.
     */
    @JvmField
    val rect: HCIGeoRect?

    @JvmField
    val date: String?

    @JvmField
    val period: Int

    /**
     * Element 5, bit 0x20; non-null, defaults to Role.U.
     */
    @JvmField
    val rcvRole: Role

    /**
     * Elements 6 to 8 (rcvUId, time, uId) use bits 0x40, 0x80 and 0x100 and default to null.
     */
    @JvmField
    val rcvUId: String?

    @JvmField
    val time: String?

    @JvmField
    val uId: String?

    constructor() : this(0)

    /**
     * Decoding constructor: element i is taken from its argument only if bit (1 shl i) of seen1 is
     * set, otherwise the default is used. For example, seen1 = 0x11 keeps jnyFltrL and period and
     * defaults the other seven. When bit 0x1, 0x2 or 0x20 is set the matching argument must be
     * non-null, or the !! throws a NullPointerException. seen1 is also passed on to the
     * superclass.
     */
    constructor(seen1: Int, jnyFltrL: List<JourneyFilter>?, locFltrL: List<LocationFilter>?, rect: HCIGeoRect?, date: String?, period: Int, rcvRole: Role?, rcvUId: String?, time: String?, uId: String?) : super(seen1) {
        this.jnyFltrL = if ((seen1 and 0x1) == 0) emptyList() else jnyFltrL!!
        this.locFltrL = if ((seen1 and 0x2) == 0) emptyList() else locFltrL!!
        this.rect = if ((seen1 and 0x4) == 0) null else rect
        this.date = if ((seen1 and 0x8) == 0) null else date
        // Period defaults to -1, which is also the value serialize leaves out.
        this.period = if ((seen1 and 0x10) == 0) -1 else period
        this.rcvRole = if ((seen1 and 0x20) == 0) Role.U else rcvRole!!
        this.rcvUId = if ((seen1 and 0x40) == 0) null else rcvUId
        this.time = if ((seen1 and 0x80) == 0) null else time
        this.uId = if ((seen1 and 0x100) == 0) null else uId
    }

    // The argument is not used; all fields get their default values.
    constructor(flags: Int) : this(emptyList<JourneyFilter>(), emptyList<LocationFilter>(), null, null, -1, Role.U, null, null, null)

    /**
     * Sets every field exactly as given. Unlike the decoding constructor it calls the no-argument
     * superclass constructor, and it applies no defaults.
     */
    constructor(jnyFltrL: List<JourneyFilter>, locFltrL: List<LocationFilter>, rect: HCIGeoRect?, date: String?, period: Int, rcvRole: Role, rcvUId: String?, time: String?, uId: String?) : super() {
        this.jnyFltrL = jnyFltrL
        this.locFltrL = locFltrL
        this.rect = rect
        this.date = date
        this.period = period
        this.rcvRole = rcvRole
        this.rcvUId = rcvUId
        this.time = time
        this.uId = uId
    }

    companion object {
        /**
         * Indexed by element number. Only indices 0, 1 and 5 (the two lists and the role) hold a
         * serializer. Nullable strings, rect and the Int are handled directly, so their slots are
         * null.
         */
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(JourneyFilter.Serializer), ArrayListSerializer(LocationFilter.Serializer), null, null, null, Role.serializer(), null, null, null)

        /**
         * Returns the single Serializer object, so every caller shares one descriptor.
         */
        fun serializer(): KSerializer<ChatMessageSearchRequest> = Serializer
    }

    object Serializer : GeneratedSerializer<ChatMessageSearchRequest> {

        /**
         * Nine elements; each one's position in this list is its index and its seen1 bit, so
         * period at index 4 maps to 0x10. All are marked optional, which lets a decoder accept
         * input that lacks any of them.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_ChatMessageSearch", this, 9).apply {
            addElement("jnyFltrL", isOptional = true)
            addElement("locFltrL", isOptional = true)
            addElement("rect", isOptional = true)
            addElement("date", isOptional = true)
            addElement("period", isOptional = true)
            addElement("rcvRole", isOptional = true)
            addElement("rcvUId", isOptional = true)
            addElement("time", isOptional = true)
            addElement("uId", isOptional = true)
        }

        /**
         * Same order as the descriptor; nullable wrappers allow null for rect and the strings,
         * while period uses the plain IntSerializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = ChatMessageSearchRequest.serializers
            return arrayOf(serializers[0]!!, serializers[1]!!, HCIGeoRect.Serializer.nullable, StringSerializer.nullable, IntSerializer, serializers[5]!!, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): ChatMessageSearchRequest {
            val descriptor = this.descriptor
            val composite = decoder.beginStructure(descriptor)
            // Collects one bit per decoded element and is handed to the bitmask constructor to
            // decide which defaults apply.
            var seen1 = 0
            val serializers = ChatMessageSearchRequest.serializers
            var jnyFltrL: List<JourneyFilter>? = null
            var locFltrL: List<LocationFilter>? = null
            var rect: HCIGeoRect? = null
            var date: String? = null
            // Placeholder only: if period never arrives, bit 0x10 stays clear and the constructor
            // substitutes -1.
            var period = 0
            var rcvRole: Role? = null
            var rcvUId: String? = null
            var time: String? = null
            var uId: String? = null
            var input = 0
            // A format that decodes sequentially supplies all nine elements in index order, so
            // each is read directly and seen1 ends as 0x1FF.
            if (composite.decodeSequentially()) {
                // fast path
                jnyFltrL = composite.decodeSerializableElement(descriptor, 0, serializers[0]!!, null) as List<JourneyFilter>
                seen1 = seen1 or 0x1
                locFltrL = composite.decodeSerializableElement(descriptor, 1, serializers[1]!!, null) as List<LocationFilter>
                seen1 = seen1 or 0x2
                rect = composite.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.Serializer, null)
                seen1 = seen1 or 0x4
                date = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                seen1 = seen1 or 0x8
                period = composite.decodeIntElement(descriptor, 4)
                seen1 = seen1 or 0x10
                rcvRole = composite.decodeSerializableElement(descriptor, 5, serializers[5]!!, null) as Role
                seen1 = seen1 or 0x20
                rcvUId = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                seen1 = seen1 or 0x40
                time = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
                seen1 = seen1 or 0x80
                uId = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                seen1 = seen1 or 0x100
            } else {
                while (true) {
                    // Returns element indices in whatever order the input holds them, and -1 when
                    // the structure is finished.
                    input = composite.decodeElementIndex(descriptor)
                    when (input) {
                        -1 -> break
                        0 -> {
                            // The current value is passed as the previous one, so a repeated key
                            // is decoded against what was already read.
                            jnyFltrL = composite.decodeSerializableElement(descriptor, 0, serializers[0]!!, jnyFltrL) as List<JourneyFilter>
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            locFltrL = composite.decodeSerializableElement(descriptor, 1, serializers[1]!!, locFltrL) as List<LocationFilter>
                            seen1 = seen1 or 0x2
                        }
                        2 -> {
                            rect = composite.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.Serializer, rect)
                            seen1 = seen1 or 0x4
                        }
                        3 -> {
                            date = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, date)
                            seen1 = seen1 or 0x8
                        }
                        4 -> {
                            period = composite.decodeIntElement(descriptor, 4)
                            seen1 = seen1 or 0x10
                        }
                        5 -> {
                            rcvRole = composite.decodeSerializableElement(descriptor, 5, serializers[5]!!, rcvRole) as Role
                            seen1 = seen1 or 0x20
                        }
                        6 -> {
                            rcvUId = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, rcvUId)
                            seen1 = seen1 or 0x40
                        }
                        7 -> {
                            time = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, time)
                            seen1 = seen1 or 0x80
                        }
                        8 -> {
                            uId = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, uId)
                            seen1 = seen1 or 0x100
                        }
                        else -> throw UnknownFieldException(input)
                    }
                }
            }
            // Must run before returning so the decoder can finish reading the structure.
            composite.endStructure(descriptor)
            // Example: input holding only "period":5 and "uId":"a" gives seen1 = 0x110, so both
            // lists become empty, rcvRole becomes Role.U and the other strings become null.
            return ChatMessageSearchRequest(seen1, jnyFltrL, locFltrL, rect, date, period, rcvRole, rcvUId, time, uId)
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: ChatMessageSearchRequest) {
            val descriptor = this.descriptor
            val composite = encoder.beginStructure(descriptor)
            val serializers = ChatMessageSearchRequest.serializers
            // Encode values
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.jnyFltrL != emptyList<JourneyFilter>()) {
                composite.encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.locFltrL != emptyList<LocationFilter>()) {
                composite.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<LocationFilter>>, value.locFltrL)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.rect != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, HCIGeoRect.Serializer, value.rect)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.date != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.date)
            }
            // A period of -1 is left out, and on decoding its absence yields -1 again, so the
            // round trip keeps the value.
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.period != -1) {
                composite.encodeIntElement(descriptor, 4, value.period)
            }
            // Role.U is omitted for the same reason, since the decoding constructor substitutes it
            // when bit 0x20 is clear.
            if (composite.shouldEncodeElementDefault(descriptor, 5) || value.rcvRole != Role.U) {
                composite.encodeSerializableElement(descriptor, 5, serializers[5] as KSerializer<Role>, value.rcvRole)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || value.rcvUId != null) {
                composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.rcvUId)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || value.time != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.time)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value.uId != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.uId)
            }
            // Closes the structure opened by beginStructure; it runs even when every element was
            // skipped, which leaves an empty structure.
            composite.endStructure(descriptor)
        }
    }
}
