/*
 * Converts NotificationSearchRequest to and from kotlinx.serialization formats through an explicit
 * GeneratedSerializer. All ten elements are optional, so deserialize never rejects a missing
 * field. It reads whatever elements arrive into locals, sets one flags bit per element index, and
 * hands both to the seen-mask constructor, which substitutes the default for each unset bit. Code
 * callers use the constructor with default arguments or the no-argument one instead. serialize
 * writes an element only when it differs from the same default or the encoder asks for defaults,
 * so the defaults in the constructors and in serialize must stay equal.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class NotificationSearchRequest : HCIServiceRequest {

    /**
     * Element order fixes both the descriptor index and the flag bit: first the two lists, then
     * rect, date, event, period, rcvRole, rcvUId, time and uId.
     */
    val jnyFltrL: List<JourneyFilter>
    val locFltrL: List<LocationFilter>
    val rect: HCIGeoRect?
    val date: String?
    val event: String?
    val period: Int
    /**
     * Non-null with default Role.U; serialize compares it to Role.U and encodes it through the
     * Role serializer in companion slot 6.
     */
    val rcvRole: Role
    val rcvUId: String?
    val time: String?
    val uId: String?

    constructor() : this(
      -1, null, Role.U, null, null, null, null, null, listOf(), listOf()
    )

    // Each bit of seen marks a field that was present in the decoded input
    constructor(seen: Int, period: Int, rect: HCIGeoRect?, rcvRole: Role?, date: String?, event: String?, rcvUId: String?, time: String?, uId: String?, jnyFltrL: List<JourneyFilter>?, locFltrL: List<LocationFilter>?) : super(seen) {
        // Bits follow descriptor indices, not parameter order. jnyFltrL is bit 0 and element 0
        // even though it is the tenth parameter, and period is bit 5 even though it comes first.
        this.jnyFltrL = if ((seen and 1) == 0) listOf() else jnyFltrL!!
        this.locFltrL = if ((seen and 2) == 0) listOf() else locFltrL!!
        this.rect = if ((seen and 4) == 0) null else rect
        this.date = if ((seen and 8) == 0) null else date
        this.event = if ((seen and 0x10) == 0) null else event
        // period is a plain Int whose default is -1; an absent element gives -1 here, not the 0
        // that deserialize initialises it to.
        this.period = if ((seen and 0x20) == 0) -1 else period
        // The !! holds because bit 6 is set only after the Role serializer has returned a value
        // for element 6.
        this.rcvRole = if ((seen and 0x40) == 0) Role.U else rcvRole!!
        this.rcvUId = if ((seen and 0x80) == 0) null else rcvUId
        this.time = if ((seen and 0x100) == 0) null else time
        this.uId = if ((seen and 0x200) == 0) null else uId
    }

    /**
     * Passes no mask to the superclass and sets the fields directly. Its default arguments match
     * the ones the seen-mask constructor applies, so an object built with all defaults serializes
     * to no elements unless the encoder asks for defaults.
     */
    constructor(period: Int = -1, rect: HCIGeoRect? = null, rcvRole: Role = Role.U, date: String? = null, event: String? = null, rcvUId: String? = null, time: String? = null, uId: String? = null, jnyFltrL: List<JourneyFilter> = listOf(), locFltrL: List<LocationFilter> = listOf()) : super() {
        this.jnyFltrL = jnyFltrL
        this.locFltrL = locFltrL
        this.rect = rect
        this.date = date
        this.event = event
        this.period = period
        this.rcvRole = rcvRole
        this.rcvUId = rcvUId
        this.time = time
        this.uId = uId
    }

    companion object {
        /**
         * Slots 0, 1 and 6 hold the serializers for the two lists and for Role; the other slots
         * are null because their elements use serializers named directly in the methods below.
         */
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(
          ArrayListSerializer(JourneyFilter.Serializer),
          ArrayListSerializer(LocationFilter.Serializer),
          null,
          null,
          null,
          null,
          Role.serializer(),
          null,
          null,
          null
        )

        fun serializer(): KSerializer<NotificationSearchRequest> = Serializer
    }

    object Serializer : GeneratedSerializer<NotificationSearchRequest> {
        /**
         * Declares ten elements, all optional; their positions must match the when cases in
         * deserialize and the bit numbers in the constructor.
         */
        private val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_NotificationSearch", this, 10).apply {
            addElement("jnyFltrL", true)
            addElement("locFltrL", true)
            addElement("rect", true)
            addElement("date", true)
            addElement("event", true)
            addElement("period", true)
            addElement("rcvRole", true)
            addElement("rcvUId", true)
            addElement("time", true)
            addElement("uId", true)
        }

        /**
         * Uses the same index order as the descriptor, mixing companion slots for the lists and
         * Role with directly named serializers for the rest.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = NotificationSearchRequest.serializers
            return arrayOf(
              serializers[0]!!,
              serializers[1]!!,
              HCIGeoRect.Serializer.nullable,
              StringSerializer.nullable,
              StringSerializer.nullable,
              IntSerializer,
              serializers[6]!!,
              StringSerializer.nullable,
              StringSerializer.nullable,
              StringSerializer.nullable
            )
        }

        /**
         * Returns an object whose unseen fields hold their defaults; input with no elements yields
         * the same values as the no-argument constructor.
         */
        override fun deserialize(decoder: Decoder): NotificationSearchRequest {
            val dcl = serialDescriptor
            val dec: CompositeDecoder = decoder.beginStructure(dcl)
            val serializers = NotificationSearchRequest.serializers
            var jnyFltrL: List<JourneyFilter>? = null
            var locFltrL: List<LocationFilter>? = null
            var rect: HCIGeoRect? = null
            var date: String? = null
            var event: String? = null
            // Placeholder only: with bit 5 unset, the constructor uses -1 instead.
            var period = 0
            var rcvRole: Role? = null
            var rcvUId: String? = null
            var time: String? = null
            var uId: String? = null
            var flags: Int
            // Sequential formats supply every element in order, so flags is 1023 (bits 0 through
            // 9) and the constructor keeps every decoded value, including a decoded null or empty
            // list.
            if (dec.decodeSequentially()) {
                jnyFltrL = dec.decodeSerializableElement(dcl, 0, serializers[0] as KSerializer<List<JourneyFilter>>, null)
                locFltrL = dec.decodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<LocationFilter>>, null)
                rect = dec.decodeNullableSerializableElement(dcl, 2, HCIGeoRect.Serializer, null)
                date = dec.decodeNullableSerializableElement(dcl, 3, StringSerializer, null)
                event = dec.decodeNullableSerializableElement(dcl, 4, StringSerializer, null)
                period = dec.decodeIntElement(dcl, 5)
                rcvRole = dec.decodeSerializableElement(dcl, 6, serializers[6] as KSerializer<Role>, null)
                rcvUId = dec.decodeNullableSerializableElement(dcl, 7, StringSerializer, null)
                time = dec.decodeNullableSerializableElement(dcl, 8, StringSerializer, null)
                uId = dec.decodeNullableSerializableElement(dcl, 9, StringSerializer, null)
                flags = 1023
            } else {
                flags = 0
                var reading = true
                while (reading) {
                    // -1 ends the object, any index outside 0..9 throws UnknownFieldException, and each case sets
                    // its own bit.
                    when (val i = dec.decodeElementIndex(dcl)) {
                        -1 -> reading = false
                        0 -> {
                            // Passing jnyFltrL as the previous value means a repeated key gives
                            // the decoder the list read earlier; setting the bit twice changes
                            // nothing.
                            jnyFltrL = dec.decodeSerializableElement(dcl, 0, serializers[0] as KSerializer<List<JourneyFilter>>, jnyFltrL)
                            flags = flags or(1 shl 0)
                        }
                        1 -> {
                          locFltrL = dec.decodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<LocationFilter>>, locFltrL)
                          flags = flags or(1 shl 1)
                        }
                        2 -> {
                            rect = dec.decodeNullableSerializableElement(dcl, 2, HCIGeoRect.Serializer, rect)
                            flags = flags or(1 shl 2)
                        }
                        3 -> {
                            date = dec.decodeNullableSerializableElement(dcl, 3, StringSerializer, date)
                            flags = flags or(1 shl 3)
                        }
                        4 -> {
                            event = dec.decodeNullableSerializableElement(dcl, 4, StringSerializer, event)
                            flags = flags or(1 shl 4)
                        }
                        5 -> {
                          period = dec.decodeIntElement(dcl, 5)
                          flags = flags or(1 shl 5)
                        }
                        6 -> {
                            rcvRole = dec.decodeSerializableElement(dcl, 6, serializers[6] as KSerializer<Role>, rcvRole)
                            flags = flags or(1 shl 6)
                        }
                        7 -> {
                            rcvUId = dec.decodeNullableSerializableElement(dcl, 7, StringSerializer, rcvUId)
                            flags = flags or(1 shl 7)
                        }
                        8 -> {
                            time = dec.decodeNullableSerializableElement(dcl, 8, StringSerializer, time)
                            flags = flags or(1 shl 8)
                        }
                        9 -> {
                            uId = dec.decodeNullableSerializableElement(dcl, 9, StringSerializer, uId)
                            flags = flags or(1 shl 9)
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // Construction follows endStructure, so defaults are filled in only after the whole
            // object has been read.
            dec.endStructure(dcl)
            // Arguments go in the constructor's parameter order (period first, lists last), which
            // differs from element order; flags is what ties each value to its element.
            return NotificationSearchRequest(flags, period, rect, rcvRole, date, event, rcvUId, time, uId, jnyFltrL, locFltrL)
        }

        override val descriptor: SerialDescriptor get() = serialDescriptor

        override fun serialize(encoder: Encoder, value: NotificationSearchRequest) {
            val dcl = serialDescriptor
            val enc: CompositeEncoder = encoder.beginStructure(dcl)
            val serializers = NotificationSearchRequest.serializers
            // Each check compares against the constructor's default: empty lists, null for the
            // nullable fields, -1 for period and Role.U for rcvRole. Example: period = -1 is
            // skipped, and period = 0 is written.
            if (enc.shouldEncodeElementDefault(dcl, 0) || value.jnyFltrL != listOf<JourneyFilter>()) {
                enc.encodeSerializableElement(dcl, 0, serializers[0] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }
            if (enc.shouldEncodeElementDefault(dcl, 1) || value.locFltrL != listOf<LocationFilter>()) {
                enc.encodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<LocationFilter>>, value.locFltrL)
            }
            if (enc.shouldEncodeElementDefault(dcl, 2) || value.rect != null) {
                enc.encodeNullableSerializableElement(dcl, 2, HCIGeoRect.Serializer, value.rect)
            }
            if (enc.shouldEncodeElementDefault(dcl, 3) || value.date != null) {
                enc.encodeNullableSerializableElement(dcl, 3, StringSerializer, value.date)
            }
            if (enc.shouldEncodeElementDefault(dcl, 4) || value.event != null) {
                enc.encodeNullableSerializableElement(dcl, 4, StringSerializer, value.event)
            }
            if (enc.shouldEncodeElementDefault(dcl, 5) || value.period != -1) {
                enc.encodeIntElement(dcl, 5, value.period)
            }
            // Role.U is not written by default, so a decoder reading this output rebuilds rcvRole
            // from the constructor default rather than from the input.
            if (enc.shouldEncodeElementDefault(dcl, 6) || value.rcvRole != Role.U) {
                enc.encodeSerializableElement(dcl, 6, serializers[6] as KSerializer<Role>, value.rcvRole)
            }
            if (enc.shouldEncodeElementDefault(dcl, 7) || value.rcvUId != null) {
                enc.encodeNullableSerializableElement(dcl, 7, StringSerializer, value.rcvUId)
            }
            if (enc.shouldEncodeElementDefault(dcl, 8) || value.time != null) {
                enc.encodeNullableSerializableElement(dcl, 8, StringSerializer, value.time)
            }
            if (enc.shouldEncodeElementDefault(dcl, 9) || value.uId != null) {
                enc.encodeNullableSerializableElement(dcl, 9, StringSerializer, value.uId)
            }
            enc.endStructure(dcl)
        }

        /**
         * Uses the interface default; the class is not generic.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
