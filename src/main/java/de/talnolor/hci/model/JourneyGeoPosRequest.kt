/*
 * Models a request with 23 settings, all optional with defaults, plus a kotlinx.serialization
 * serializer for it. The constructor takes plain parameters that init copies into properties, and
 * _getSummary, _perExtSize and _perExtStep are also exposed through boundProperty delegates.
 * JourneyGeoPosSerializer decodes each element into a temporary preset to the constructor default
 * and then builds the object. It encodes an element only when it differs from that default or the
 * format asks for defaults. Each default thus appears three times (constructor, deserialize
 * temporaries, serialize comparisons), and all three must change together.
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
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.boundProperty
import talnolor.nullable

/**
 * Every parameter has a default, so JourneyGeoPosRequest() is a complete request. The serializer
 * relies on this by treating every element as optional and requiring none.
 */
@Serializable
class JourneyGeoPosRequest(jnyFltrL: List<JourneyFilter> = listOf(), locL: List<Location2> = listOf(), rect: HCIGeoRect? = null, ring: GeoRing? = null, ageOfReport: Boolean = false, date: String? = null, getAdditionalRTTrains: Boolean = true, getCancelledTrains: Boolean = false, getRTTrains: Boolean = true, getSimpleTrainComposition: Boolean = false, _getSummary: Boolean = false, getUnmatched: Boolean = false, inOut: InOutMode = InOutMode.B, maxJny: Int = 1000, onlyRT: Boolean = false, _perExtSize: Int = 0, _perExtStep: Int = 10000, perSize: Int = 0, perStep: Int = 5000, rtMsgStatus: Boolean = true, time: String? = null, trainPosMode: HCIJourneyTrainPosMode = HCIJourneyTrainPosMode.CALC, zoom: Int = -1) : BaseRequest() {
    /**
     * Properties declared var can be reassigned after construction, for example jnyFltrL, rect,
     * date, maxJny and the per* counters. Those declared val keep the reference or value given to
     * the constructor.
     */
    var jnyFltrL: List<JourneyFilter>
    val locL: List<Location2>
    var rect: HCIGeoRect?
    var ring: GeoRing?
    val ageOfReport: Boolean
    var date: String?
    val getAdditionalRTTrains: Boolean
    val getCancelledTrains: Boolean
    val getRTTrains: Boolean
    val getSimpleTrainComposition: Boolean
    var _getSummary: Boolean
    val getUnmatched: Boolean
    val inOut: InOutMode
    var maxJny: Int
    val onlyRT: Boolean
    var _perExtSize: Int
    var _perExtStep: Int
    var perSize: Int
    var perStep: Int
    val rtMsgStatus: Boolean
    var time: String?
    var trainPosMode: HCIJourneyTrainPosMode
    val zoom: Int

    /**
     * Copies each constructor parameter into the property of the same name. Each read-only
     * property must be assigned exactly once here for the class to compile.
     */
    init {
        this.jnyFltrL = jnyFltrL
        this.locL = locL
        this.rect = rect
        this.ring = ring
        this.ageOfReport = ageOfReport
        this.date = date
        this.getAdditionalRTTrains = getAdditionalRTTrains
        this.getCancelledTrains = getCancelledTrains
        this.getRTTrains = getRTTrains
        this.getSimpleTrainComposition = getSimpleTrainComposition
        this._getSummary = _getSummary
        this.getUnmatched = getUnmatched
        this.inOut = inOut
        this.maxJny = maxJny
        this.onlyRT = onlyRT
        this._perExtSize = _perExtSize
        this._perExtStep = _perExtStep
        this.perSize = perSize
        this.perStep = perStep
        this.rtMsgStatus = rtMsgStatus
        this.time = time
        this.trainPosMode = trainPosMode
        this.zoom = zoom
    }

    /**
     * Built with boundProperty from the same default as _getSummary, a reference to that backing
     * property and a tag string. The serializer reads and writes _getSummary directly under the
     * serial name getSummary and never touches this delegate.
     */
    var getSummary: Boolean by boundProperty(false, this::_getSummary, "SNCF.1")

    /**
     * perExtSize and perExtStep follow the same pattern. Their defaults, 0 and 10000, equal those
     * of _perExtSize and _perExtStep in the constructor, in deserialize and in serialize.
     */
    var perExtSize: Int by boundProperty(0, this::_perExtSize, "DBNETZZUGRADAR.2")

    var perExtStep: Int by boundProperty(10000, this::_perExtStep, "DBNETZZUGRADAR.2")

    /**
     * serializer() returns the single JourneyGeoPosSerializer object, so every caller gets the
     * same instance.
     */
    companion object {
        fun serializer(): KSerializer<JourneyGeoPosRequest> {
            return JourneyGeoPosSerializer
        }

        // Serializers of the elements that need a specific one, by element index
        private val serializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), ArrayListSerializer(Location2.HciLocationSerializer), null, null, null, null, null, null, null, null, null, null, InOutMode.serializer(), null, null, null, null, null, null, null, null, HCIJourneyTrainPosMode.serializer(), null)
    }

    object JourneyGeoPosSerializer : GeneratedSerializer<JourneyGeoPosRequest> {
        /**
         * The element names are the serial keys. At indices 10, 15 and 16 the keys getSummary,
         * perExtSize and perExtStep carry the underscore-prefixed properties. Every element is
         * flagged optional, which is why deserialize keeps no seen mask and has no missing-field
         * check.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_JourneyGeoPos", this, 23).apply {
            addElement("jnyFltrL", true)
            addElement("locL", true)
            addElement("rect", true)
            addElement("ring", true)
            addElement("ageOfReport", true)
            addElement("date", true)
            addElement("getAdditionalRTTrains", true)
            addElement("getCancelledTrains", true)
            addElement("getRTTrains", true)
            addElement("getSimpleTrainComposition", true)
            addElement("getSummary", true)
            addElement("getUnmatched", true)
            addElement("inOut", true)
            addElement("maxJny", true)
            addElement("onlyRT", true)
            addElement("perExtSize", true)
            addElement("perExtStep", true)
            addElement("perSize", true)
            addElement("perStep", true)
            addElement("rtMsgStatus", true)
            addElement("time", true)
            addElement("trainPosMode", true)
            addElement("zoom", true)
        }

        /**
         * Indices 0, 1, 12 and 21 are the only non-null slots in the companion's serializers
         * table, so each !! finds a serializer only while the table and this array keep the same
         * index layout. The other entries name their serializer directly, with nullable wrappers
         * for rect, ring, date and time.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                serializers.get(0)!!,
                serializers.get(1)!!,
                HCIGeoRect.HCIGeoRectSerializer.nullable,
                GeoRing.GeoRingSerializer.nullable,
                BooleanSerializer,
                StringSerializer.nullable,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                serializers.get(12)!!,
                IntSerializer,
                BooleanSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                BooleanSerializer,
                StringSerializer.nullable,
                serializers.get(21)!!,
                IntSerializer
            )

        /**
         * Each temporary is preset to the constructor default, so an element absent from the input
         * keeps that default. For example, input naming only maxJny = 50 yields maxJny 50, perStep
         * 5000, trainPosMode CALC and zoom -1.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): JourneyGeoPosRequest {
            var tmpjnyFltrL: List<JourneyFilter> = listOf()
            var tmplocL: List<Location2> = listOf()
            var tmprect: HCIGeoRect? = null
            var tmpring: GeoRing? = null
            var tmpageOfReport: Boolean = false
            var tmpdate: String? = null
            var tmpgetAdditionalRTTrains: Boolean = true
            var tmpgetCancelledTrains: Boolean = false
            var tmpgetRTTrains: Boolean = true
            var tmpgetSimpleTrainComposition: Boolean = false
            var tmpgetSummary: Boolean = false
            var tmpgetUnmatched: Boolean = false
            var tmpinOut: InOutMode = InOutMode.B
            var tmpmaxJny: Int = 1000
            var tmponlyRT: Boolean = false
            var tmpperExtSize: Int = 0
            var tmpperExtStep: Int = 10000
            var tmpperSize: Int = 0
            var tmpperStep: Int = 5000
            var tmprtMsgStatus: Boolean = true
            var tmptime: String? = null
            var tmptrainPosMode: HCIJourneyTrainPosMode = HCIJourneyTrainPosMode.CALC
            var tmpzoom: Int = -1

            decoder.beginStructure(descriptor).run {
                // In sequential mode all 23 elements are read once in index order. The casts are
                // unchecked because the table entries are typed KSerializer<*>.
                if (decodeSequentially()) {
                    tmpjnyFltrL = decodeSerializableElement(descriptor, 0, serializers.get(0)!!) as List<JourneyFilter>
                    tmplocL = decodeSerializableElement(descriptor, 1, serializers.get(1)!!) as List<Location2>
                    tmprect = decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer)
                    tmpring = decodeNullableSerializableElement(descriptor, 3, GeoRing.GeoRingSerializer)
                    tmpageOfReport = decodeBooleanElement(descriptor, 4)
                    tmpdate = decodeNullableSerializableElement(descriptor, 5, StringSerializer)
                    tmpgetAdditionalRTTrains = decodeBooleanElement(descriptor, 6)
                    tmpgetCancelledTrains = decodeBooleanElement(descriptor, 7)
                    tmpgetRTTrains = decodeBooleanElement(descriptor, 8)
                    tmpgetSimpleTrainComposition = decodeBooleanElement(descriptor, 9)
                    tmpgetSummary = decodeBooleanElement(descriptor, 10)
                    tmpgetUnmatched = decodeBooleanElement(descriptor, 11)
                    tmpinOut = decodeSerializableElement(descriptor, 12, serializers.get(12)!!) as InOutMode
                    tmpmaxJny = decodeIntElement(descriptor, 13)
                    tmponlyRT = decodeBooleanElement(descriptor, 14)
                    tmpperExtSize = decodeIntElement(descriptor, 15)
                    tmpperExtStep = decodeIntElement(descriptor, 16)
                    tmpperSize = decodeIntElement(descriptor, 17)
                    tmpperStep = decodeIntElement(descriptor, 18)
                    tmprtMsgStatus = decodeBooleanElement(descriptor, 19)
                    tmptime = decodeNullableSerializableElement(descriptor, 20, StringSerializer)
                    tmptrainPosMode = decodeSerializableElement(descriptor, 21, serializers.get(21)!!) as HCIJourneyTrainPosMode
                    tmpzoom = decodeIntElement(descriptor, 22)
                } else {
                    // In indexed mode elements arrive in any order, and a repeated element is
                    // decoded again. Object-typed elements receive the current temporary as the
                    // previous value, while primitives are simply overwritten. Any index outside 0
                    // to 22 throws UnknownFieldException.
                    mainloop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@mainloop
                            0 -> tmpjnyFltrL = decodeSerializableElement(descriptor, 0, serializers.get(0)!!, tmpjnyFltrL) as List<JourneyFilter>
                            1 -> tmplocL = decodeSerializableElement(descriptor, 1, serializers.get(1)!!, tmplocL) as List<Location2>
                            2 -> tmprect = decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, tmprect)
                            3 -> tmpring = decodeNullableSerializableElement(descriptor, 3, GeoRing.GeoRingSerializer, tmpring)
                            4 -> tmpageOfReport = decodeBooleanElement(descriptor, 4)
                            5 -> tmpdate = decodeNullableSerializableElement(descriptor, 5, StringSerializer, tmpdate)
                            6 -> tmpgetAdditionalRTTrains = decodeBooleanElement(descriptor, 6)
                            7 -> tmpgetCancelledTrains = decodeBooleanElement(descriptor, 7)
                            8 -> tmpgetRTTrains = decodeBooleanElement(descriptor, 8)
                            9 -> tmpgetSimpleTrainComposition = decodeBooleanElement(descriptor, 9)
                            10 -> tmpgetSummary = decodeBooleanElement(descriptor, 10)
                            11 -> tmpgetUnmatched = decodeBooleanElement(descriptor, 11)
                            12 -> tmpinOut = decodeSerializableElement(descriptor, 12, serializers.get(12)!!, tmpinOut) as InOutMode
                            13 -> tmpmaxJny = decodeIntElement(descriptor, 13)
                            14 -> tmponlyRT = decodeBooleanElement(descriptor, 14)
                            15 -> tmpperExtSize = decodeIntElement(descriptor, 15)
                            16 -> tmpperExtStep = decodeIntElement(descriptor, 16)
                            17 -> tmpperSize = decodeIntElement(descriptor, 17)
                            18 -> tmpperStep = decodeIntElement(descriptor, 18)
                            19 -> tmprtMsgStatus = decodeBooleanElement(descriptor, 19)
                            20 -> tmptime = decodeNullableSerializableElement(descriptor, 20, StringSerializer, tmptime)
                            21 -> tmptrainPosMode = decodeSerializableElement(descriptor, 21, serializers.get(21)!!, tmptrainPosMode) as HCIJourneyTrainPosMode
                            22 -> tmpzoom = decodeIntElement(descriptor, 22)
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                endStructure(descriptor)

                // The argument order must match the constructor's parameter order. tmpgetSummary,
                // tmpperExtSize and tmpperExtStep land in the underscore-prefixed parameters.
                return JourneyGeoPosRequest(tmpjnyFltrL, tmplocL, tmprect, tmpring, tmpageOfReport, tmpdate, tmpgetAdditionalRTTrains, tmpgetCancelledTrains, tmpgetRTTrains, tmpgetSimpleTrainComposition, tmpgetSummary, tmpgetUnmatched, tmpinOut, tmpmaxJny, tmponlyRT, tmpperExtSize, tmpperExtStep, tmpperSize, tmpperStep, tmprtMsgStatus, tmptime, tmptrainPosMode, tmpzoom)
            }
        }

        /**
         * Each element is written when shouldEncodeElementDefault returns true for it or its value
         * differs from the default. A request left entirely at defaults therefore encodes as an
         * empty structure unless the format writes defaults.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: JourneyGeoPosRequest) {
            encoder.beginStructure(descriptor).run {
                // Lists are compared with != listOf(), which is structural equality, so any empty
                // list counts as the default and is omitted.
                if (shouldEncodeElementDefault(descriptor, 0) || value.jnyFltrL != listOf<JourneyFilter>()) encodeSerializableElement(descriptor, 0, serializers.get(0) as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
                if (shouldEncodeElementDefault(descriptor, 1) || value.locL != listOf<Location2>()) encodeSerializableElement(descriptor, 1, serializers.get(1) as KSerializer<List<Location2>>, value.locL)
                if (shouldEncodeElementDefault(descriptor, 2) || value.rect != null) encodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, value.rect)
                if (shouldEncodeElementDefault(descriptor, 3) || value.ring != null) encodeNullableSerializableElement(descriptor, 3, GeoRing.GeoRingSerializer, value.ring)
                // Flags defaulting to false are written only when true. Flags defaulting to true
                // (getAdditionalRTTrains, getRTTrains, rtMsgStatus) are written only when false,
                // so getRTTrains = false is emitted and getRTTrains = true is not.
                if (shouldEncodeElementDefault(descriptor, 4) || value.ageOfReport) encodeBooleanElement(descriptor, 4, value.ageOfReport)
                if (shouldEncodeElementDefault(descriptor, 5) || value.date != null) encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.date)
                if (shouldEncodeElementDefault(descriptor, 6) || !value.getAdditionalRTTrains) encodeBooleanElement(descriptor, 6, value.getAdditionalRTTrains)
                if (shouldEncodeElementDefault(descriptor, 7) || value.getCancelledTrains) encodeBooleanElement(descriptor, 7, value.getCancelledTrains)
                if (shouldEncodeElementDefault(descriptor, 8) || !value.getRTTrains) encodeBooleanElement(descriptor, 8, value.getRTTrains)
                if (shouldEncodeElementDefault(descriptor, 9) || value.getSimpleTrainComposition) encodeBooleanElement(descriptor, 9, value.getSimpleTrainComposition)
                // The backing _getSummary is written here, not the getSummary delegate.
                if (shouldEncodeElementDefault(descriptor, 10) || value._getSummary) encodeBooleanElement(descriptor, 10, value._getSummary)
                if (shouldEncodeElementDefault(descriptor, 11) || value.getUnmatched) encodeBooleanElement(descriptor, 11, value.getUnmatched)
                // Enum defaults are checked by identity, which holds because each enum constant is
                // a single instance.
                if (shouldEncodeElementDefault(descriptor, 12) || value.inOut !== InOutMode.B) encodeSerializableElement(descriptor, 12, serializers.get(12) as KSerializer<InOutMode>, value.inOut)
                // Integers are compared against literal defaults: maxJny 1000, _perExtSize 0,
                // _perExtStep 10000, perSize 0, perStep 5000 and zoom -1. A constructor default
                // changed without updating its literal here would emit or drop the wrong values.
                if (shouldEncodeElementDefault(descriptor, 13) || value.maxJny != 1000) encodeIntElement(descriptor, 13, value.maxJny)
                if (shouldEncodeElementDefault(descriptor, 14) || value.onlyRT) encodeBooleanElement(descriptor, 14, value.onlyRT)
                if (shouldEncodeElementDefault(descriptor, 15) || value._perExtSize != 0) encodeIntElement(descriptor, 15, value._perExtSize)
                if (shouldEncodeElementDefault(descriptor, 16) || value._perExtStep != 10000) encodeIntElement(descriptor, 16, value._perExtStep)
                if (shouldEncodeElementDefault(descriptor, 17) || value.perSize != 0) encodeIntElement(descriptor, 17, value.perSize)
                if (shouldEncodeElementDefault(descriptor, 18) || value.perStep != 5000) encodeIntElement(descriptor, 18, value.perStep)
                if (shouldEncodeElementDefault(descriptor, 19) || !value.rtMsgStatus) encodeBooleanElement(descriptor, 19, value.rtMsgStatus)
                if (shouldEncodeElementDefault(descriptor, 20) || value.time != null) encodeNullableSerializableElement(descriptor, 20, StringSerializer, value.time)
                if (shouldEncodeElementDefault(descriptor, 21) || value.trainPosMode !== HCIJourneyTrainPosMode.CALC) encodeSerializableElement(descriptor, 21, serializers.get(21) as KSerializer<HCIJourneyTrainPosMode>, value.trainPosMode)
                // zoom defaults to -1, so zoom = 0 counts as non-default and is written.
                if (shouldEncodeElementDefault(descriptor, 22) || value.zoom != -1) encodeIntElement(descriptor, 22, value.zoom)
                endStructure(descriptor)
            }
        }
    }
}
