/*
 * Converts HimAffectRequest to and from any kotlinx.serialization format through an explicit
 * GeneratedSerializer. Serializer.deserialize reads the ten elements into locals, either in fixed
 * order or by index, and records each element it saw as a bit in flags. The seen-mask constructor
 * then requires himId and dirLocL and fills every other absent field with its default.
 * Serializer.serialize always writes the two required fields, and writes each optional one only
 * when it differs from that same default or the encoder asks for defaults. A field's element
 * index, flag bit and companion serializers slot must all agree.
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
import talnolor.throwMissingFieldException

@Serializable
class HimAffectRequest : HCIServiceRequest {
    /**
     * himId and dirLocL are the only required elements, at indices 0 and 1 and flag bits 0 and 1;
     * every later field is optional.
     */
    val himId: String
    val dirLocL: List<Location2>
    val jnyFltrL: List<JourneyFilter>
    /**
     * The nullable fields default to null, so serialize omits a null value unless the encoder asks
     * for defaults, and decoding an absent one gives null again.
     */
    val dateB: String?
    val dateE: String?
    val maxChg: Int
    /**
     * maxDist and maxDur are Int? with default null, unlike maxChg, whose non-null default is
     * 1000.
     */
    val maxDist: Int?
    val maxDur: Int?
    val timeB: String?
    val timeE: String?

    // Each bit of seen marks a field that was present in the decoded input
    constructor(seen: Int, himId: String?, dirLocL: List<Location2>?, jnyFltrL: List<JourneyFilter>?, dateB: String?, dateE: String?, maxChg: Int, maxDist: Int?, maxDur: Int?, timeB: String?, timeE: String?) : super(seen) {
        // himId and dirLocL are required
        if (3 != (seen and 3)) {
            // Example: seen = 5 (binary 101) gives 5 and 3 = 1, which is not 3, so this call is
            // reached; for seen = 1023 the test passes.
            throwMissingFieldException(seen, 3, Serializer.descriptor)
        }
        // The !! relies on the check above: with bits 0 and 1 set, deserialize has assigned both
        // locals from decoded elements.
        this.himId = himId!!
        this.dirLocL = dirLocL!!
        // An absent jnyFltrL becomes a new empty list, which serialize later treats as the default
        // and omits.
        this.jnyFltrL = if ((seen and 4) == 0) listOf() else jnyFltrL!!
        this.dateB = if ((seen and 8) == 0) null else dateB
        this.dateE = if ((seen and 0x10) == 0) null else dateE
        // maxChg is a plain Int, so null cannot mark it as absent; the bit alone decides, and an
        // absent value becomes 1000 rather than the 0 that deserialize started with.
        this.maxChg = if ((seen and 0x20) == 0) 1000 else maxChg
        this.maxDist = if ((seen and 0x40) == 0) null else maxDist
        this.maxDur = if ((seen and 0x80) == 0) null else maxDur
        this.timeB = if ((seen and 0x100) == 0) null else timeB
        this.timeE = if ((seen and 0x200) == 0) null else timeE
    }

    companion object {
        /**
         * Indexed by element. Only slots 1 and 2, the list elements, hold serializers, and
         * childSerializers, deserialize and serialize read them from here; the elements with null
         * slots use serializers named inline.
         */
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(
          null,
          ArrayListSerializer(Location2.Serializer),
          ArrayListSerializer(JourneyFilter.Serializer),
          null,
          null,
          null,
          null,
          null,
          null,
          null
        )

        fun serializer(): KSerializer<HimAffectRequest> = Serializer
    }

    object Serializer : GeneratedSerializer<HimAffectRequest> {
        /**
         * The serial name is this string, not the class name, and 10 is the element count that the
         * addElement calls below must fill.
         */
        private val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_HimAffect", this, 10).apply {
            // Element indices follow the order of these calls; false marks the two required
            // elements, and true marks the optional ones that may be absent from input.
            addElement("himId", false)
            addElement("dirLocL", false)
            addElement("jnyFltrL", true)
            addElement("dateB", true)
            addElement("dateE", true)
            addElement("maxChg", true)
            addElement("maxDist", true)
            addElement("maxDur", true)
            addElement("timeB", true)
            addElement("timeE", true)
        }

        /**
         * Returns one serializer per element in index order; the primitive cases are named here,
         * and the list cases come from the companion array.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = HimAffectRequest.serializers
            return arrayOf(
              StringSerializer,
              serializers[1]!!,
              serializers[2]!!,
              StringSerializer.nullable,
              StringSerializer.nullable,
              IntSerializer,
              IntSerializer.nullable,
              IntSerializer.nullable,
              StringSerializer.nullable,
              StringSerializer.nullable
            )
        }

        /**
         * Values go into locals first because the properties are vals set only by the constructor;
         * flags tells that constructor which elements were seen.
         */
        override fun deserialize(decoder: Decoder): HimAffectRequest {
            val dcl = serialDescriptor
            val dec: CompositeDecoder = decoder.beginStructure(dcl)
            val serializers = HimAffectRequest.serializers
            var himId: String? = null
            var dirLocL: List<Location2>? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var dateB: String? = null
            var dateE: String? = null
            // 0 is only a placeholder; when bit 5 stays unset, the constructor replaces it with
            // 1000.
            var maxChg = 0
            var maxDist: Int? = null
            var maxDur: Int? = null
            var timeB: String? = null
            var timeE: String? = null
            var flags: Int
            // When the format promises every element in descriptor order, all ten are read once
            // with no previous value, and flags is set to 1023 (all ten bits), so no default is
            // applied.
            if (dec.decodeSequentially()) {
                himId = dec.decodeStringElement(dcl, 0)
                dirLocL = dec.decodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<Location2>>, null)
                jnyFltrL = dec.decodeSerializableElement(dcl, 2, serializers[2] as KSerializer<List<JourneyFilter>>, null)
                dateB = dec.decodeNullableSerializableElement(dcl, 3, StringSerializer, null)
                dateE = dec.decodeNullableSerializableElement(dcl, 4, StringSerializer, null)
                maxChg = dec.decodeIntElement(dcl, 5)
                maxDist = dec.decodeNullableSerializableElement(dcl, 6, IntSerializer, null)
                maxDur = dec.decodeNullableSerializableElement(dcl, 7, IntSerializer, null)
                timeB = dec.decodeNullableSerializableElement(dcl, 8, StringSerializer, null)
                timeE = dec.decodeNullableSerializableElement(dcl, 9, StringSerializer, null)
                flags = 1023
            } else {
                flags = 0
                var reading = true
                while (reading) {
                    // Fields come in any order. Each case records its bit so the constructor can
                    // tell an absent field from a decoded one. -1 ends the object, and any index
                    // outside 0..9 throws UnknownFieldException.
                    when (val i = dec.decodeElementIndex(dcl)) {
                        -1 -> reading = false
                        0 -> {
                          himId = dec.decodeStringElement(dcl, 0)
                          flags = flags or(1 shl 0)
                        }
                        1 -> {
                          // A repeated key passes the value already read as the previous value and
                          // sets the same bit again, which leaves flags unchanged.
                          dirLocL = dec.decodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<Location2>>, dirLocL)
                          flags = flags or(1 shl 1)
                        }
                        2 -> {
                            jnyFltrL = dec.decodeSerializableElement(dcl, 2, serializers[2] as KSerializer<List<JourneyFilter>>, jnyFltrL)
                            flags = flags or(1 shl 2)
                        }
                        3 -> {
                            dateB = dec.decodeNullableSerializableElement(dcl, 3, StringSerializer, dateB)
                            flags = flags or(1 shl 3)
                        }
                        4 -> {
                            dateE = dec.decodeNullableSerializableElement(dcl, 4, StringSerializer, dateE)
                            flags = flags or(1 shl 4)
                        }
                        5 -> {
                          maxChg = dec.decodeIntElement(dcl, 5)
                          flags = flags or(1 shl 5)
                        }
                        6 -> {
                            maxDist = dec.decodeNullableSerializableElement(dcl, 6, IntSerializer, maxDist)
                            flags = flags or(1 shl 6)
                        }
                        7 -> {
                            maxDur = dec.decodeNullableSerializableElement(dcl, 7, IntSerializer, maxDur)
                            flags = flags or(1 shl 7)
                        }
                        8 -> {
                            timeB = dec.decodeNullableSerializableElement(dcl, 8, StringSerializer, timeB)
                            flags = flags or(1 shl 8)
                        }
                        9 -> {
                            timeE = dec.decodeNullableSerializableElement(dcl, 9, StringSerializer, timeE)
                            flags = flags or(1 shl 9)
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // Called after the loop and before construction, so a missing required field is
            // detected only after the whole object has been consumed.
            dec.endStructure(dcl)
            return HimAffectRequest(flags, himId, dirLocL, jnyFltrL, dateB, dateE, maxChg, maxDist, maxDur, timeB, timeE)
        }

        override val descriptor: SerialDescriptor get() = serialDescriptor

        /**
         * himId and dirLocL are written unconditionally, so the required elements are always in
         * the output, even when dirLocL is empty.
         */
        override fun serialize(encoder: Encoder, value: HimAffectRequest) {
            val dcl = serialDescriptor
            val enc: CompositeEncoder = encoder.beginStructure(dcl)
            val serializers = HimAffectRequest.serializers
            enc.encodeStringElement(dcl, 0, value.himId)
            enc.encodeSerializableElement(dcl, 1, serializers[1] as KSerializer<List<Location2>>, value.dirLocL)
            // An empty list, however it was built, equals listOf() and is left out unless
            // enc.shouldEncodeElementDefault(dcl, 2) is true. The fields below use the same test against their own
            // defaults.
            if (enc.shouldEncodeElementDefault(dcl, 2) || value.jnyFltrL != listOf<JourneyFilter>()) {
                enc.encodeSerializableElement(dcl, 2, serializers[2] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }
            if (enc.shouldEncodeElementDefault(dcl, 3) || value.dateB != null) {
                enc.encodeNullableSerializableElement(dcl, 3, StringSerializer, value.dateB)
            }
            if (enc.shouldEncodeElementDefault(dcl, 4) || value.dateE != null) {
                enc.encodeNullableSerializableElement(dcl, 4, StringSerializer, value.dateE)
            }
            // 1000 matches maxChg's default in the constructor; if the two values differed, an
            // absent value and an omitted one would not agree.
            if (enc.shouldEncodeElementDefault(dcl, 5) || value.maxChg != 1000) {
                enc.encodeIntElement(dcl, 5, value.maxChg)
            }
            if (enc.shouldEncodeElementDefault(dcl, 6) || value.maxDist != null) {
                enc.encodeNullableSerializableElement(dcl, 6, IntSerializer, value.maxDist)
            }
            if (enc.shouldEncodeElementDefault(dcl, 7) || value.maxDur != null) {
                enc.encodeNullableSerializableElement(dcl, 7, IntSerializer, value.maxDur)
            }
            if (enc.shouldEncodeElementDefault(dcl, 8) || value.timeB != null) {
                enc.encodeNullableSerializableElement(dcl, 8, StringSerializer, value.timeB)
            }
            if (enc.shouldEncodeElementDefault(dcl, 9) || value.timeE != null) {
                enc.encodeNullableSerializableElement(dcl, 9, StringSerializer, value.timeE)
            }
            enc.endStructure(dcl)
        }

        /**
         * Delegates to the interface default, as the class has no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
