/*
 * Describes a request with twelve optional parameters, each with a default, and serializes it
 * under a serial name that differs from its class name. Encoding skips each element whose value
 * equals its default, unless the format asks for defaults. Decoding fills local variables and a
 * 12-bit mask of the elements it saw. The mask constructor then replaces each unseen field with
 * the same default the primary constructor declares. The default literals appear in three places:
 * the primary constructor, the mask constructor and the serialize checks. All three must stay
 * equal, or a round trip would change values.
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
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.makeNullable

/**
 * The defaults are dur -1, maxNum 100, prio 100, polyLineRes 0, booleans false, strings and rect
 * null, and himFltrL empty. These are the same literals serialize compares against.
 */
@Serializable2
public class HimGeoPosRequest(
    public val himFltrL: List<HimFilter> = emptyList(),
    public val rect: HCIGeoRect? = null,
    public val dateB: String? = null,
    public val dateE: String? = null,
    public val dur: Int = -1,
    public val polyLine: Boolean = false,
    public val maxNum: Int = 100,
    public val onlyHimId: Boolean = false,
    public val polyLineRes: Int = 0,
    public val prio: Int = 100,
    public val timeB: String? = null,
    public val timeE: String? = null
) : HCIServiceRequest() {

    // Used by the serializer: a field whose bit is not set in seenMask gets its default.
    public constructor(
        seenMask: Int,
        himFltrL: List<HimFilter>?,
        rect: HCIGeoRect?,
        dateB: String?,
        dateE: String?,
        dur: Int,
        polyLine: Boolean,
        maxNum: Int,
        onlyHimId: Boolean,
        polyLineRes: Int,
        prio: Int,
        timeB: String?,
        timeE: String?
    ) : this(
        if ((seenMask and 1) == 0) emptyList() else himFltrL!!,
        if ((seenMask and 2) == 0) null else rect,
        if ((seenMask and 4) == 0) null else dateB,
        if ((seenMask and 8) == 0) null else dateE,
        if ((seenMask and 0x10) == 0) -1 else dur,
        if ((seenMask and 0x20) == 0) false else polyLine,
        if ((seenMask and 0x40) == 0) 100 else maxNum,
        if ((seenMask and 0x80) == 0) false else onlyHimId,
        if ((seenMask and 0x100) == 0) 0 else polyLineRes,
        if ((seenMask and 0x200) == 0) 100 else prio,
        if ((seenMask and 0x400) == 0) null else timeB,
        if ((seenMask and 0x800) == 0) null else timeE
    )

    public companion object {
        // Only index 0, the HimFilter list, needs a stored serializer. The other eleven slots are
        // null because childSerializers, serialize and deserialize name their serializers inline.
        private val fieldSerializers: Array<KSerializer<*>?> =
            arrayOf(ArrayListSerializer(HimFilter.HimFilterSerializer), null, null, null, null,
            null, null, null, null, null, null, null)
        public fun serializer(): KSerializer<HimGeoPosRequest> = HimGeoPosRequestSerializer
    }

    public object HimGeoPosRequestSerializer : GeneratedSerializer<HimGeoPosRequest> {
        /**
         * All twelve elements are marked optional with true, so input may omit any of them. Index
         * 5 has the serial name "getPolyLine" and maps to the polyLine property, so encoded data
         * uses that key.
         */
        override val descriptor: Descriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceRequest_HimGeoPos", this, 12).also {
                it.addElement("himFltrL", true)
                it.addElement("rect", true)
                it.addElement("dateB", true)
                it.addElement("dateE", true)
                it.addElement("dur", true)
                it.addElement("getPolyLine", true)
                it.addElement("maxNum", true)
                it.addElement("onlyHimId", true)
                it.addElement("polyLineRes", true)
                it.addElement("prio", true)
                it.addElement("timeB", true)
                it.addElement("timeE", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = HimGeoPosRequest.fieldSerializers
            // The nullable wrappers match the nullable properties rect, dateB, dateE, timeB and
            // timeE. The returned array must follow the descriptor's indices 0 to 11.
            val rectSerializer = makeNullable(HCIGeoRect.HCIGeoRectSerializer)
            val stringSerializer = StringSerializer
            val dateBSerializer = makeNullable(stringSerializer)
            val dateESerializer = makeNullable(stringSerializer)
            val intSerializer = IntSerializer
            val booleanSerializer = BooleanSerializer
            val timeBSerializer = makeNullable(stringSerializer)
            val timeESerializer = makeNullable(stringSerializer)
            return arrayOf(serializers[0]!!, rectSerializer, dateBSerializer, dateESerializer, intSerializer,
                booleanSerializer, intSerializer, booleanSerializer, intSerializer, intSerializer,
                timeBSerializer, timeESerializer)
        }

        override fun serialize(encoder: SerializationEncoder, value: HimGeoPosRequest) {
            val desc = descriptor
            val composite = encoder.beginStructure(desc)
            val serializers = HimGeoPosRequest.fieldSerializers

            // shouldEncodeElementDefault lets the format force defaults into the output. Otherwise
            // the list is written only when non-empty: List equality compares contents, so any
            // empty list counts as the default.
            if (composite.shouldEncodeElementDefault(desc, 0) || value.himFltrL != emptyList<HimFilter?>()) {
                composite.encodeSerializableElement(desc, 0,
                    serializers[0] as KSerializer<List<HimFilter>>, value.himFltrL)
            }

            // Nullable elements are written only when set. They go through
            // encodeNullableSerializableElement, which also accepts null when the format forces
            // defaults.
            if (composite.shouldEncodeElementDefault(desc, 1) || value.rect != null) {
                composite.encodeNullableSerializableElement(desc, 1, HCIGeoRect.HCIGeoRectSerializer,
                    value.rect)
            }

            if (composite.shouldEncodeElementDefault(desc, 2) || value.dateB != null) {
                composite.encodeNullableSerializableElement(desc, 2, StringSerializer, value.dateB)
            }

            if (composite.shouldEncodeElementDefault(desc, 3) || value.dateE != null) {
                composite.encodeNullableSerializableElement(desc, 3, StringSerializer, value.dateE)
            }

            // Example: dur = -1 is skipped and dur = 0 is written, because -1 is the default.
            if (composite.shouldEncodeElementDefault(desc, 4) || value.dur != -1) {
                composite.encodeIntElement(desc, 4, value.dur)
            }

            // A true polyLine is written every time; false is the default and is written only when
            // forced.
            if (composite.shouldEncodeElementDefault(desc, 5) || value.polyLine) {
                composite.encodeBooleanElement(desc, 5, value.polyLine)
            }

            // A maxNum of 100 is the default and is omitted; any other value, including 0, is
            // written.
            if (composite.shouldEncodeElementDefault(desc, 6) || value.maxNum != 100) {
                composite.encodeIntElement(desc, 6, value.maxNum)
            }

            if (composite.shouldEncodeElementDefault(desc, 7) || value.onlyHimId) {
                composite.encodeBooleanElement(desc, 7, value.onlyHimId)
            }

            if (composite.shouldEncodeElementDefault(desc, 8) || value.polyLineRes != 0) {
                composite.encodeIntElement(desc, 8, value.polyLineRes)
            }

            if (composite.shouldEncodeElementDefault(desc, 9) || value.prio != 100) {
                composite.encodeIntElement(desc, 9, value.prio)
            }

            if (composite.shouldEncodeElementDefault(desc, 10) || value.timeB != null) {
                composite.encodeNullableSerializableElement(desc, 10, StringSerializer, value.timeB)
            }

            if (composite.shouldEncodeElementDefault(desc, 11) || value.timeE != null) {
                composite.encodeNullableSerializableElement(desc, 11, StringSerializer, value.timeE)
            }
            composite.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): HimGeoPosRequest {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            var himFltrL: List<HimFilter>? = null
            var rect: HCIGeoRect? = null
            var dateB: String? = null
            var dateE: String? = null
            // Numeric and boolean locals start at 0 or false, not at the declared defaults. For an
            // absent maxNum, this local stays 0, and the mask constructor turns it into 100.
            var dur = 0
            var polyLine = false
            var maxNum = 0
            var onlyHimId = false
            var polyLineRes = 0
            var prio = 0
            var timeB: String? = null
            var timeE: String? = null
            var seenMask: Int

            val serializers = HimGeoPosRequest.fieldSerializers
            // Sequential mode reads every element in index order and sets all twelve bits (4095 =
            // 0xFFF), so no defaults are substituted afterwards.
            if (composite.decodeSequentially()) {
                himFltrL = composite.decodeSerializableElement(desc, 0, serializers[0]!!,
                    null) as List<HimFilter>?
                rect = composite.decodeNullableSerializableElement(desc, 1,
                    HCIGeoRect.HCIGeoRectSerializer, null)
                val stringSerializer = StringSerializer
                dateB = composite.decodeNullableSerializableElement(desc, 2, stringSerializer,
                    null)
                dateE = composite.decodeNullableSerializableElement(desc, 3, stringSerializer,
                    null)
                dur = composite.decodeIntElement(desc, 4)
                polyLine = composite.decodeBooleanElement(desc, 5)
                maxNum = composite.decodeIntElement(desc, 6)
                onlyHimId = composite.decodeBooleanElement(desc, 7)
                polyLineRes = composite.decodeIntElement(desc, 8)
                prio = composite.decodeIntElement(desc, 9)
                timeB = composite.decodeNullableSerializableElement(desc, 10, stringSerializer,
                    null)
                timeE = composite.decodeNullableSerializableElement(desc, 11, stringSerializer,
                    null)
                seenMask = 4095
            } else {
                // In indexed mode, each element read sets its own bit, from 1 for himFltrL up to
                // 2048 for timeE. Elements absent from the input leave their bit clear.
                var reading = true
                seenMask = 0
                while (reading) {
                    val index = composite.decodeElementIndex(desc)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            // The list decoded so far is passed as the previous value, so a
                            // repeated index 0 decodes with it available.
                            himFltrL = composite.decodeSerializableElement(desc, 0,
                                serializers[0]!!, himFltrL) as List<HimFilter>?
                            seenMask = seenMask.or(1)
                        }
                        1 -> {
                            rect = composite.decodeNullableSerializableElement(desc, 1,
                                HCIGeoRect.HCIGeoRectSerializer, rect)
                            seenMask = seenMask.or(2)
                        }
                        2 -> {
                            dateB = composite.decodeNullableSerializableElement(desc, 2,
                                StringSerializer, dateB)
                            seenMask = seenMask.or(4)
                        }
                        3 -> {
                            dateE = composite.decodeNullableSerializableElement(desc, 3,
                                StringSerializer, dateE)
                            seenMask = seenMask.or(8)
                        }
                        4 -> {
                            // Example: input holding only dur = 30 and prio = 5 yields a mask of
                            // 16 | 512 = 528. The constructor keeps 30 and 5 and uses defaults for
                            // the other ten fields.
                            dur = composite.decodeIntElement(desc, 4)
                            seenMask = seenMask.or(16)
                        }
                        5 -> {
                            polyLine = composite.decodeBooleanElement(desc, 5)
                            seenMask = seenMask.or(32)
                        }
                        6 -> {
                            maxNum = composite.decodeIntElement(desc, 6)
                            seenMask = seenMask.or(64)
                        }
                        7 -> {
                            onlyHimId = composite.decodeBooleanElement(desc, 7)
                            seenMask = seenMask.or(128)
                        }
                        8 -> {
                            polyLineRes = composite.decodeIntElement(desc, 8)
                            seenMask = seenMask.or(256)
                        }
                        9 -> {
                            prio = composite.decodeIntElement(desc, 9)
                            seenMask = seenMask.or(512)
                        }
                        10 -> {
                            timeB = composite.decodeNullableSerializableElement(desc, 10,
                                StringSerializer, timeB)
                            seenMask = seenMask.or(1024)
                        }
                        11 -> {
                            timeE = composite.decodeNullableSerializableElement(desc, 11,
                                StringSerializer, timeE)
                            seenMask = seenMask.or(2048)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            // The mask constructor turns unset bits into defaults. No element is required here, so
            // this path raises no missing-field error.
            return HimGeoPosRequest(seenMask, himFltrL, rect, dateB, dateE, dur, polyLine, maxNum, onlyHimId,
                polyLineRes, prio, timeB, timeE)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
