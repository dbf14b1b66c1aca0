/*
 * Holds the parameters of an HCIServiceRequest with the serial name HCIServiceRequest_HimMatch,
 * and converts them to and from a kotlinx.serialization element stream through
 * HimMatchRequestSerializer. Encoding always writes element 0 (fltrGrpL). Each of the other 36
 * elements is written only when it differs from its default or the encoder asks for defaults.
 * Decoding records which elements arrived in two bit masks and passes them to the seen-mask
 * constructor, which fills each missing element with the same default that encoding leaves out.
 * The descriptor order, the bit positions, the indices used in serialize and deserialize,
 * childSerializers and typeSerializers all share one index scheme from 0 to 36, so a field must be
 * added, moved or removed in all of them together.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import talnolor.throwArrayMissingFieldException

/**
 * The class declares only the seen-mask constructor, so every instance is built from two masks
 * plus raw values. For each field, the masks decide whether the passed value or the default is
 * kept.
 */
@Serializable
class HimMatchRequest : HCIServiceRequest {
    /**
     * Element 0, wire name "fltrGrpL". It is the only element the descriptor marks as required,
     * and it has no default. The constructor checks its seen bit before it sets any field.
     */
    val fltrGrpList: List<FilterGroup>
    /**
     * Element 1, wire name "geoDataL". Defaults to emptyList() when absent.
     */
    val geoDataList: List<GeoData>
    /**
     * Element 2, wire name "jnyFltrL". Defaults to emptyList() when absent.
     */
    val jnyFltrList: List<JourneyFilter>
    /**
     * Element 3. Absent means false.
     */
    val advanced: Boolean
    /**
     * Element 4. Absent means EntryExitMode.INOUT.
     */
    val entryExitMode: EntryExitMode
    /**
     * Element 5. Absent means Impact.NONE.
     */
    val impact: Impact
    /**
     * Element 6. Absent means false.
     */
    val lineIdMatchConsiderSublines: Boolean
    /**
     * Element 7. Absent means false.
     */
    val lineList: Boolean
    /**
     * Element 8. Absent means LineListMode.ALL.
     */
    val lineListMode: LineListMode
    /**
     * Element 9. Absent means MatchEquivRegionMode.CONFIG. Elements 10 to 12, the next three
     * fields, also default to their CONFIG constants.
     */
    val matchEquivRegionMode: MatchEquivRegionMode
    val matchEquivStopTypes: MatchEquivStopTypes
    val matchEquivStopsMode: MatchEquivStopsMode
    val matchSegments: MatchSegmentsMode
    /**
     * Element 13, seen bit 8192. Absent means 10000. It is encoded as a plain int, not through a
     * type serializer.
     */
    val maxRes: Int
    /**
     * Element 14, nullable. Absent and explicit null both give null, and encoding skips it while
     * it is null unless defaults are requested.
     */
    val msgSourceFilter: String?
    val passlist: Boolean
    /**
     * Elements 16 to 18, the three fields from here, all default to false.
     */
    val retAffOp: Boolean
    val retAffReg: Boolean
    val retAffRoutes: Boolean
    /**
     * Element 19. Unlike its neighbours it defaults to true, so a missing element turns it on.
     */
    val retAffSt: Boolean
    /**
     * Elements 20 and 21. Both default to false.
     */
    val retHimJrnResNum: Boolean
    val retHimMsgContent: Boolean
    /**
     * Element 22. Defaults to true.
     */
    val retJourneys: Boolean
    /**
     * Elements 23 to 27, the five fields from here, all default to false.
     */
    val retNonOutputStops: Boolean
    val retOnlyMainMast: Boolean
    val retResNum: Boolean
    val retWarnAll: Boolean
    val serviceBits: Boolean
    /**
     * Element 28, a nullable Int. Absent gives null.
     */
    val testMode: Int?
    val testModeData: String?
    val trainFromMatch: Boolean
    /**
     * Element 31. Its seen bit is the sign bit of seen0, Int.MIN_VALUE. Absent means
     * TrainMatchMode.INTERVAL.
     */
    val trainMatchMode: TrainMatchMode
    /**
     * Element 32, the first field tracked in seen1 (bit value 1). Absent means false.
     */
    val trainNameList: Boolean
    /**
     * Element 33. Absent means -1.
     */
    val trainNameMatchFormat: Int
    /**
     * Element 34. Absent means 1.
     */
    val trainNumberMatchType: Int
    /**
     * Element 35. Absent means false.
     */
    val withKw: Boolean
    /**
     * Element 36, bit value 16 in seen1. Absent means true.
     */
    val withOds: Boolean

    // Used by the serializer: each bit of seen0/seen1 marks a field that was present in the input,
    // missing fields take their defaults.
    constructor(seen0: Int, seen1: Int, fltrGrpList: List<FilterGroup>?, geoDataList: List<GeoData>?, jnyFltrList: List<JourneyFilter>?, advanced: Boolean, entryExitMode: EntryExitMode?, impact: Impact?, lineIdMatchConsiderSublines: Boolean, lineList: Boolean, lineListMode: LineListMode?, matchEquivRegionMode: MatchEquivRegionMode?, matchEquivStopTypes: MatchEquivStopTypes?, matchEquivStopsMode: MatchEquivStopsMode?, matchSegments: MatchSegmentsMode?, maxRes: Int, msgSourceFilter: String?, passlist: Boolean, retAffOp: Boolean, retAffReg: Boolean, retAffRoutes: Boolean, retAffSt: Boolean, retHimJrnResNum: Boolean, retHimMsgContent: Boolean, retJourneys: Boolean, retNonOutputStops: Boolean, retOnlyMainMast: Boolean, retResNum: Boolean, retWarnAll: Boolean, serviceBits: Boolean, testMode: Int?, testModeData: String?, trainFromMatch: Boolean, trainMatchMode: TrainMatchMode?, trainNameList: Boolean, trainNameMatchFormat: Int, trainNumberMatchType: Int, withKw: Boolean, withOds: Boolean) : super(seen0) {
        // The required masks are intArrayOf(1, 0), so only bit 0 of seen0 is demanded. For
        // example, seen0 = 6 (only geoDataL and jnyFltrL arrived) gives 6 and 1 = 0. The two seen
        // masks, the required masks and the descriptor then go to throwArrayMissingFieldException
        // before any field is assigned.
        if ((seen0 and 1) != 1) throwArrayMissingFieldException(intArrayOf(seen0, seen1), intArrayOf(1, 0), HimMatchRequestSerializer.descriptor)
        // Reached with bit 0 set, which means the decoder read element 0 into this argument.
        this.fltrGrpList = fltrGrpList!!
        // Each line tests the bit 1 shl index. A clear bit means the element was absent, so the
        // default is used and the passed placeholder is ignored. Element 1 tests 2 and element 2
        // tests 4.
        this.geoDataList = if ((seen0 and 2) == 0) emptyList() else geoDataList!!
        this.jnyFltrList = if ((seen0 and 4) == 0) emptyList() else jnyFltrList!!
        // Primitive arguments arrive as false or 0 when their element is absent. The bit test, not
        // the argument, decides the result, which is how defaults such as true or 10000 survive.
        this.advanced = if ((seen0 and 8) == 0) false else advanced
        // Enum and list arguments are null when absent. The !! is evaluated only on the branch
        // where the bit says a value was decoded.
        this.entryExitMode = if ((seen0 and 16) == 0) EntryExitMode.INOUT else entryExitMode!!
        this.impact = if ((seen0 and 32) == 0) Impact.NONE else impact!!
        this.lineIdMatchConsiderSublines = if ((seen0 and 64) == 0) false else lineIdMatchConsiderSublines
        this.lineList = if ((seen0 and 128) == 0) false else lineList
        this.lineListMode = if ((seen0 and 256) == 0) LineListMode.ALL else lineListMode!!
        this.matchEquivRegionMode = if ((seen0 and 512) == 0) MatchEquivRegionMode.CONFIG else matchEquivRegionMode!!
        this.matchEquivStopTypes = if ((seen0 and 1024) == 0) MatchEquivStopTypes.CONFIG else matchEquivStopTypes!!
        this.matchEquivStopsMode = if ((seen0 and 2048) == 0) MatchEquivStopsMode.CONFIG else matchEquivStopsMode!!
        this.matchSegments = if ((seen0 and 4096) == 0) MatchSegmentsMode.CONFIG else matchSegments!!
        // maxRes is element 13 with bit 1 shl 13 = 8192. With seen0 = 8193 (fltrGrpL and maxRes
        // present), the decoded value is kept. With seen0 = 1, the field becomes 10000.
        this.maxRes = if ((seen0 and 8192) == 0) 10000 else maxRes
        // When the bit is set, whatever was decoded is kept, including an explicit null.
        this.msgSourceFilter = if ((seen0 and 16384) == 0) null else msgSourceFilter
        this.passlist = if ((seen0 and 32768) == 0) false else passlist
        this.retAffOp = if ((seen0 and 65536) == 0) false else retAffOp
        this.retAffReg = if ((seen0 and 131072) == 0) false else retAffReg
        this.retAffRoutes = if ((seen0 and 262144) == 0) false else retAffRoutes
        // retAffSt, retJourneys and withOds default to true, while the deserializer's local
        // placeholders for them are false, so only the bit test yields true here.
        this.retAffSt = if ((seen0 and 524288) == 0) true else retAffSt
        this.retHimJrnResNum = if ((seen0 and 1048576) == 0) false else retHimJrnResNum
        this.retHimMsgContent = if ((seen0 and 2097152) == 0) false else retHimMsgContent
        this.retJourneys = if ((seen0 and 4194304) == 0) true else retJourneys
        this.retNonOutputStops = if ((seen0 and 8388608) == 0) false else retNonOutputStops
        this.retOnlyMainMast = if ((seen0 and 16777216) == 0) false else retOnlyMainMast
        this.retResNum = if ((seen0 and 33554432) == 0) false else retResNum
        this.retWarnAll = if ((seen0 and 67108864) == 0) false else retWarnAll
        this.serviceBits = if ((seen0 and 134217728) == 0) false else serviceBits
        this.testMode = if ((seen0 and 268435456) == 0) null else testMode
        this.testModeData = if ((seen0 and 536870912) == 0) null else testModeData
        this.trainFromMatch = if ((seen0 and 1073741824) == 0) false else trainFromMatch
        // Element 31 uses the sign bit, so its mask is Int.MIN_VALUE (1 shl 31). The sequential
        // decode path sets seen0 = -1, which includes this bit.
        this.trainMatchMode = if ((seen0 and Int.MIN_VALUE) == 0) TrainMatchMode.INTERVAL else trainMatchMode!!
        // Elements 32 to 36 move to seen1 at bit index minus 32. Element 32 tests 1 and element 36
        // tests 16.
        this.trainNameList = if ((seen1 and 1) == 0) false else trainNameList
        // The defaults -1 and 1 for the two int match settings must equal the values serialize
        // compares against. Otherwise an omitted value would decode to something else.
        this.trainNameMatchFormat = if ((seen1 and 2) == 0) -1 else trainNameMatchFormat
        this.trainNumberMatchType = if ((seen1 and 4) == 0) 1 else trainNumberMatchType
        this.withKw = if ((seen1 and 8) == 0) false else withKw
        this.withOds = if ((seen1 and 16) == 0) true else withOds
    }

    /**
     * Implements GeneratedSerializer for HimMatchRequest. The descriptor, serialize, deserialize
     * and childSerializers all address elements 0 to 36 in the same order, and the companion's
     * serializer() returns this object.
     */
    @Suppress("UNCHECKED_CAST")
    object HimMatchRequestSerializer : GeneratedSerializer<HimMatchRequest> {
        /**
         * Assigned once in init. Every encode and decode call passes it, so element indices
         * resolve to the names registered there.
         */
        override val descriptor: SerialDescriptor

        init {
            // The serial name is the HCIServiceRequest_HimMatch name, not the class name, and 37
            // is the element count. Each element's index is the position of its addElement call,
            // so the calls below must stay in index order. Passing this lets the descriptor reach
            // childSerializers for its element descriptors.
            val serialDesc = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_HimMatch", this, 37)
            // The second argument marks an element as optional. Only fltrGrpL passes false, which
            // matches the constructor's required bit 0 and the unconditional write of element 0 in
            // serialize.
            serialDesc.addElement("fltrGrpL", false)
            // The first three wire names end in L and differ from their property names. Every
            // later name equals its property name.
            serialDesc.addElement("geoDataL", true)
            serialDesc.addElement("jnyFltrL", true)
            serialDesc.addElement("advanced", true)
            serialDesc.addElement("entryExitMode", true)
            serialDesc.addElement("impact", true)
            serialDesc.addElement("lineIdMatchConsiderSublines", true)
            serialDesc.addElement("lineList", true)
            serialDesc.addElement("lineListMode", true)
            serialDesc.addElement("matchEquivRegionMode", true)
            serialDesc.addElement("matchEquivStopTypes", true)
            serialDesc.addElement("matchEquivStopsMode", true)
            serialDesc.addElement("matchSegments", true)
            serialDesc.addElement("maxRes", true)
            serialDesc.addElement("msgSourceFilter", true)
            serialDesc.addElement("passlist", true)
            serialDesc.addElement("retAffOp", true)
            serialDesc.addElement("retAffReg", true)
            serialDesc.addElement("retAffRoutes", true)
            serialDesc.addElement("retAffSt", true)
            serialDesc.addElement("retHimJrnResNum", true)
            serialDesc.addElement("retHimMsgContent", true)
            serialDesc.addElement("retJourneys", true)
            serialDesc.addElement("retNonOutputStops", true)
            serialDesc.addElement("retOnlyMainMast", true)
            serialDesc.addElement("retResNum", true)
            serialDesc.addElement("retWarnAll", true)
            serialDesc.addElement("serviceBits", true)
            serialDesc.addElement("testMode", true)
            serialDesc.addElement("testModeData", true)
            serialDesc.addElement("trainFromMatch", true)
            serialDesc.addElement("trainMatchMode", true)
            serialDesc.addElement("trainNameList", true)
            serialDesc.addElement("trainNameMatchFormat", true)
            serialDesc.addElement("trainNumberMatchType", true)
            serialDesc.addElement("withKw", true)
            serialDesc.addElement("withOds", true)
            descriptor = serialDesc
        }

        /**
         * Writes element 0 unconditionally, then each other element only when
         * shouldEncodeElementDefault returns true or the value differs from the constructor's
         * default. With defaults off, a request with a filter group list and maxRes = 50 writes
         * only fltrGrpL and maxRes.
         */
        override fun serialize(encoder: Encoder, value: HimMatchRequest) {
            val structEncoder = encoder.beginStructure(descriptor)
            // List and enum elements take their serializer from typeSerializers. The !! relies on
            // slots 0, 1, 2, 4, 5, 8 to 12 and 31 being filled, and those are the only indices
            // read from it here.
            val serializers = typeSerializers
            // There is no default check, because the descriptor marks element 0 as required and
            // decoding needs it present.
            structEncoder.encodeSerializableElement(descriptor, 0, serializers[0]!!, value.fltrGrpList)
            // != compares the lists with equals, so any list equal to emptyList() is skipped, not just
            // the same instance.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.geoDataList != emptyList<GeoData>()) {
                structEncoder.encodeSerializableElement(descriptor, 1, serializers[1]!!, value.geoDataList)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.jnyFltrList != emptyList<JourneyFilter>()) {
                structEncoder.encodeSerializableElement(descriptor, 2, serializers[2]!!, value.jnyFltrList)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 3) || value.advanced != false) {
                structEncoder.encodeBooleanElement(descriptor, 3, value.advanced)
            }
            // Enum fields compare by identity with !==, which works because each enum constant
            // exists once.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 4) || value.entryExitMode !== EntryExitMode.INOUT) {
                structEncoder.encodeSerializableElement(descriptor, 4, serializers[4]!!, value.entryExitMode)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 5) || value.impact !== Impact.NONE) {
                structEncoder.encodeSerializableElement(descriptor, 5, serializers[5]!!, value.impact)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 6) || value.lineIdMatchConsiderSublines != false) {
                structEncoder.encodeBooleanElement(descriptor, 6, value.lineIdMatchConsiderSublines)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 7) || value.lineList != false) {
                structEncoder.encodeBooleanElement(descriptor, 7, value.lineList)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 8) || value.lineListMode !== LineListMode.ALL) {
                structEncoder.encodeSerializableElement(descriptor, 8, serializers[8]!!, value.lineListMode)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 9) || value.matchEquivRegionMode !== MatchEquivRegionMode.CONFIG) {
                structEncoder.encodeSerializableElement(descriptor, 9, serializers[9]!!, value.matchEquivRegionMode)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 10) || value.matchEquivStopTypes !== MatchEquivStopTypes.CONFIG) {
                structEncoder.encodeSerializableElement(descriptor, 10, serializers[10]!!, value.matchEquivStopTypes)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 11) || value.matchEquivStopsMode !== MatchEquivStopsMode.CONFIG) {
                structEncoder.encodeSerializableElement(descriptor, 11, serializers[11]!!, value.matchEquivStopsMode)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 12) || value.matchSegments !== MatchSegmentsMode.CONFIG) {
                structEncoder.encodeSerializableElement(descriptor, 12, serializers[12]!!, value.matchSegments)
            }
            // maxRes is left out when it equals 10000, the same value the constructor supplies for
            // a missing element 13, so an omitted value decodes back to an equal field.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 13) || value.maxRes != 10000) {
                structEncoder.encodeIntElement(descriptor, 13, value.maxRes)
            }
            // A null msgSourceFilter is skipped unless defaults are requested. In that case an
            // explicit null is written, and decoding it sets bit 14 and keeps null.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 14) || value.msgSourceFilter != null) {
                // Nullable fields are written through structEncoder.i with StringSerializer or IntSerializer. Primitive
                // booleans use e and ints use E.
                structEncoder.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.msgSourceFilter)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 15) || value.passlist != false) {
                structEncoder.encodeBooleanElement(descriptor, 15, value.passlist)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 16) || value.retAffOp != false) {
                structEncoder.encodeBooleanElement(descriptor, 16, value.retAffOp)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 17) || value.retAffReg != false) {
                structEncoder.encodeBooleanElement(descriptor, 17, value.retAffReg)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 18) || value.retAffRoutes != false) {
                structEncoder.encodeBooleanElement(descriptor, 18, value.retAffRoutes)
            }
            // retAffSt defaults to true, so it is written when false or when defaults are
            // requested.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 19) || value.retAffSt != true) {
                structEncoder.encodeBooleanElement(descriptor, 19, value.retAffSt)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 20) || value.retHimJrnResNum != false) {
                structEncoder.encodeBooleanElement(descriptor, 20, value.retHimJrnResNum)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 21) || value.retHimMsgContent != false) {
                structEncoder.encodeBooleanElement(descriptor, 21, value.retHimMsgContent)
            }
            // Like retAffSt, retJourneys is written only when false, unless defaults are
            // requested.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 22) || value.retJourneys != true) {
                structEncoder.encodeBooleanElement(descriptor, 22, value.retJourneys)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 23) || value.retNonOutputStops != false) {
                structEncoder.encodeBooleanElement(descriptor, 23, value.retNonOutputStops)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 24) || value.retOnlyMainMast != false) {
                structEncoder.encodeBooleanElement(descriptor, 24, value.retOnlyMainMast)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 25) || value.retResNum != false) {
                structEncoder.encodeBooleanElement(descriptor, 25, value.retResNum)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 26) || value.retWarnAll != false) {
                structEncoder.encodeBooleanElement(descriptor, 26, value.retWarnAll)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 27) || value.serviceBits != false) {
                structEncoder.encodeBooleanElement(descriptor, 27, value.serviceBits)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 28) || value.testMode != null) {
                structEncoder.encodeNullableSerializableElement(descriptor, 28, IntSerializer, value.testMode)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 29) || value.testModeData != null) {
                structEncoder.encodeNullableSerializableElement(descriptor, 29, StringSerializer, value.testModeData)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 30) || value.trainFromMatch != false) {
                structEncoder.encodeBooleanElement(descriptor, 30, value.trainFromMatch)
            }
            // trainMatchMode is omitted when it is INTERVAL, which matches the constructor default
            // for a clear sign bit.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 31) || value.trainMatchMode !== TrainMatchMode.INTERVAL) {
                structEncoder.encodeSerializableElement(descriptor, 31, serializers[31]!!, value.trainMatchMode)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 32) || value.trainNameList != false) {
                structEncoder.encodeBooleanElement(descriptor, 32, value.trainNameList)
            }
            // trainNameMatchFormat is omitted only at -1, so 0 is written. trainNumberMatchType
            // below is omitted only at 1.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 33) || value.trainNameMatchFormat != -1) {
                structEncoder.encodeIntElement(descriptor, 33, value.trainNameMatchFormat)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 34) || value.trainNumberMatchType != 1) {
                structEncoder.encodeIntElement(descriptor, 34, value.trainNumberMatchType)
            }
            if (structEncoder.shouldEncodeElementDefault(descriptor, 35) || value.withKw != false) {
                structEncoder.encodeBooleanElement(descriptor, 35, value.withKw)
            }
            // withOds is the third true-by-default boolean, so only false is written.
            if (structEncoder.shouldEncodeElementDefault(descriptor, 36) || value.withOds != true) {
                structEncoder.encodeBooleanElement(descriptor, 36, value.withOds)
            }
            // All elements are emitted in ascending index order before the structure is closed.
            structEncoder.endStructure(descriptor)
        }

        /**
         * Reads elements into locals and records arrivals in seen0 (indices 0 to 31) and seen1 (32
         * to 36). It then closes the structure and passes everything to the seen-mask constructor,
         * which applies the defaults and the required check.
         */
        override fun deserialize(decoder: Decoder): HimMatchRequest {
            val structDecoder = decoder.beginStructure(descriptor)
            val serializers = typeSerializers
            var fltrGrpList: List<FilterGroup>? = null
            var geoDataList: List<GeoData>? = null
            var jnyFltrList: List<JourneyFilter>? = null
            // The starting values are placeholders only. For an absent element the constructor
            // ignores them, so maxRes = 0 or retAffSt = false here never reaches the built object.
            var advanced = false
            var entryExitMode: EntryExitMode? = null
            var impact: Impact? = null
            var lineIdMatchConsiderSublines = false
            var lineList = false
            var lineListMode: LineListMode? = null
            var matchEquivRegionMode: MatchEquivRegionMode? = null
            var matchEquivStopTypes: MatchEquivStopTypes? = null
            var matchEquivStopsMode: MatchEquivStopsMode? = null
            var matchSegments: MatchSegmentsMode? = null
            var maxRes = 0
            var msgSourceFilter: String? = null
            var passlist = false
            var retAffOp = false
            var retAffReg = false
            var retAffRoutes = false
            var retAffSt = false
            var retHimJrnResNum = false
            var retHimMsgContent = false
            var retJourneys = false
            var retNonOutputStops = false
            var retOnlyMainMast = false
            var retResNum = false
            var retWarnAll = false
            var serviceBits = false
            var testMode: Int? = null
            var testModeData: String? = null
            var trainFromMatch = false
            var trainMatchMode: TrainMatchMode? = null
            var trainNameList = false
            var trainNameMatchFormat = 0
            var trainNumberMatchType = 0
            var withKw = false
            var withOds = false
            // Bit i of seen0 stands for element i. seen1 takes elements 32 to 36 starting at bit
            // 0.
            var seen0 = 0
            var seen1 = 0
            // When the decoder reports sequential decoding, every element is read in index order
            // with no index lookups and no absent elements.
            if (structDecoder.decodeSequentially()) {
                // null is passed as the previous value because nothing has been read yet on this
                // path.
                fltrGrpList = structDecoder.decodeSerializableElement(descriptor, 0, serializers[0]!!, null) as List<FilterGroup>?
                geoDataList = structDecoder.decodeSerializableElement(descriptor, 1, serializers[1]!!, null) as List<GeoData>?
                jnyFltrList = structDecoder.decodeSerializableElement(descriptor, 2, serializers[2]!!, null) as List<JourneyFilter>?
                advanced = structDecoder.decodeBooleanElement(descriptor, 3)
                entryExitMode = structDecoder.decodeSerializableElement(descriptor, 4, serializers[4]!!, null) as EntryExitMode?
                impact = structDecoder.decodeSerializableElement(descriptor, 5, serializers[5]!!, null) as Impact?
                lineIdMatchConsiderSublines = structDecoder.decodeBooleanElement(descriptor, 6)
                lineList = structDecoder.decodeBooleanElement(descriptor, 7)
                lineListMode = structDecoder.decodeSerializableElement(descriptor, 8, serializers[8]!!, null) as LineListMode?
                matchEquivRegionMode = structDecoder.decodeSerializableElement(descriptor, 9, serializers[9]!!, null) as MatchEquivRegionMode?
                matchEquivStopTypes = structDecoder.decodeSerializableElement(descriptor, 10, serializers[10]!!, null) as MatchEquivStopTypes?
                matchEquivStopsMode = structDecoder.decodeSerializableElement(descriptor, 11, serializers[11]!!, null) as MatchEquivStopsMode?
                matchSegments = structDecoder.decodeSerializableElement(descriptor, 12, serializers[12]!!, null) as MatchSegmentsMode?
                maxRes = structDecoder.decodeIntElement(descriptor, 13)
                // Nullable elements use decodeNullableSerializableElement with the bare
                // StringSerializer or IntSerializer, so an explicit null is accepted here.
                msgSourceFilter = structDecoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, null)
                passlist = structDecoder.decodeBooleanElement(descriptor, 15)
                retAffOp = structDecoder.decodeBooleanElement(descriptor, 16)
                retAffReg = structDecoder.decodeBooleanElement(descriptor, 17)
                retAffRoutes = structDecoder.decodeBooleanElement(descriptor, 18)
                retAffSt = structDecoder.decodeBooleanElement(descriptor, 19)
                retHimJrnResNum = structDecoder.decodeBooleanElement(descriptor, 20)
                retHimMsgContent = structDecoder.decodeBooleanElement(descriptor, 21)
                retJourneys = structDecoder.decodeBooleanElement(descriptor, 22)
                retNonOutputStops = structDecoder.decodeBooleanElement(descriptor, 23)
                retOnlyMainMast = structDecoder.decodeBooleanElement(descriptor, 24)
                retResNum = structDecoder.decodeBooleanElement(descriptor, 25)
                retWarnAll = structDecoder.decodeBooleanElement(descriptor, 26)
                serviceBits = structDecoder.decodeBooleanElement(descriptor, 27)
                testMode = structDecoder.decodeNullableSerializableElement(descriptor, 28, IntSerializer, null)
                testModeData = structDecoder.decodeNullableSerializableElement(descriptor, 29, StringSerializer, null)
                trainFromMatch = structDecoder.decodeBooleanElement(descriptor, 30)
                trainMatchMode = structDecoder.decodeSerializableElement(descriptor, 31, serializers[31]!!, null) as TrainMatchMode?
                trainNameList = structDecoder.decodeBooleanElement(descriptor, 32)
                trainNameMatchFormat = structDecoder.decodeIntElement(descriptor, 33)
                trainNumberMatchType = structDecoder.decodeIntElement(descriptor, 34)
                withKw = structDecoder.decodeBooleanElement(descriptor, 35)
                withOds = structDecoder.decodeBooleanElement(descriptor, 36)
                // -1 sets all 32 bits of seen0, and 31 sets the low five bits of seen1
                // (1+2+4+8+16). Every element is marked present, so the constructor keeps each
                // decoded value and its required check passes.
                seen0 = -1
                seen1 = 31
            } else {
                var decoding = true
                // Loops until decodeElementIndex returns -1. Elements missing from the input leave
                // their bits clear and fall back to defaults in the constructor.
                while (decoding) {
                    // Elements may come in any order, and each one sets its seen bit. If an
                    // element arrives twice, the later read replaces the value; setting the bit
                    // again changes nothing. An index outside 0 to 36 other than -1 goes to UnknownFieldException.
                    when (val index = structDecoder.decodeElementIndex(descriptor)) {
                        -1 -> decoding = false
                        0 -> {
                            // The current local value is passed as the previous value for list and
                            // enum elements, so a repeated element is decoded with the earlier
                            // result at hand.
                            fltrGrpList = structDecoder.decodeSerializableElement(descriptor, 0, serializers[0]!!, fltrGrpList) as List<FilterGroup>?
                            seen0 = seen0 or 1
                        }
                        1 -> {
                            geoDataList = structDecoder.decodeSerializableElement(descriptor, 1, serializers[1]!!, geoDataList) as List<GeoData>?
                            seen0 = seen0 or 2
                        }
                        2 -> {
                            jnyFltrList = structDecoder.decodeSerializableElement(descriptor, 2, serializers[2]!!, jnyFltrList) as List<JourneyFilter>?
                            seen0 = seen0 or 4
                        }
                        3 -> {
                            // Primitive booleans and ints are decoded directly with no previous
                            // value. A repeat simply overwrites the local.
                            advanced = structDecoder.decodeBooleanElement(descriptor, 3)
                            seen0 = seen0 or 8
                        }
                        4 -> {
                            entryExitMode = structDecoder.decodeSerializableElement(descriptor, 4, serializers[4]!!, entryExitMode) as EntryExitMode?
                            seen0 = seen0 or 16
                        }
                        5 -> {
                            impact = structDecoder.decodeSerializableElement(descriptor, 5, serializers[5]!!, impact) as Impact?
                            seen0 = seen0 or 32
                        }
                        6 -> {
                            lineIdMatchConsiderSublines = structDecoder.decodeBooleanElement(descriptor, 6)
                            seen0 = seen0 or 64
                        }
                        7 -> {
                            lineList = structDecoder.decodeBooleanElement(descriptor, 7)
                            seen0 = seen0 or 128
                        }
                        8 -> {
                            lineListMode = structDecoder.decodeSerializableElement(descriptor, 8, serializers[8]!!, lineListMode) as LineListMode?
                            seen0 = seen0 or 256
                        }
                        9 -> {
                            matchEquivRegionMode = structDecoder.decodeSerializableElement(descriptor, 9, serializers[9]!!, matchEquivRegionMode) as MatchEquivRegionMode?
                            seen0 = seen0 or 512
                        }
                        10 -> {
                            matchEquivStopTypes = structDecoder.decodeSerializableElement(descriptor, 10, serializers[10]!!, matchEquivStopTypes) as MatchEquivStopTypes?
                            seen0 = seen0 or 1024
                        }
                        11 -> {
                            matchEquivStopsMode = structDecoder.decodeSerializableElement(descriptor, 11, serializers[11]!!, matchEquivStopsMode) as MatchEquivStopsMode?
                            seen0 = seen0 or 2048
                        }
                        12 -> {
                            matchSegments = structDecoder.decodeSerializableElement(descriptor, 12, serializers[12]!!, matchSegments) as MatchSegmentsMode?
                            seen0 = seen0 or 4096
                        }
                        13 -> {
                            maxRes = structDecoder.decodeIntElement(descriptor, 13)
                            seen0 = seen0 or 8192
                        }
                        14 -> {
                            msgSourceFilter = structDecoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, msgSourceFilter)
                            seen0 = seen0 or 16384
                        }
                        15 -> {
                            passlist = structDecoder.decodeBooleanElement(descriptor, 15)
                            seen0 = seen0 or 32768
                        }
                        16 -> {
                            retAffOp = structDecoder.decodeBooleanElement(descriptor, 16)
                            seen0 = seen0 or 65536
                        }
                        17 -> {
                            retAffReg = structDecoder.decodeBooleanElement(descriptor, 17)
                            seen0 = seen0 or 131072
                        }
                        18 -> {
                            retAffRoutes = structDecoder.decodeBooleanElement(descriptor, 18)
                            seen0 = seen0 or 262144
                        }
                        19 -> {
                            retAffSt = structDecoder.decodeBooleanElement(descriptor, 19)
                            seen0 = seen0 or 524288
                        }
                        20 -> {
                            retHimJrnResNum = structDecoder.decodeBooleanElement(descriptor, 20)
                            seen0 = seen0 or 1048576
                        }
                        21 -> {
                            retHimMsgContent = structDecoder.decodeBooleanElement(descriptor, 21)
                            seen0 = seen0 or 2097152
                        }
                        22 -> {
                            retJourneys = structDecoder.decodeBooleanElement(descriptor, 22)
                            seen0 = seen0 or 4194304
                        }
                        23 -> {
                            retNonOutputStops = structDecoder.decodeBooleanElement(descriptor, 23)
                            seen0 = seen0 or 8388608
                        }
                        24 -> {
                            retOnlyMainMast = structDecoder.decodeBooleanElement(descriptor, 24)
                            seen0 = seen0 or 16777216
                        }
                        25 -> {
                            retResNum = structDecoder.decodeBooleanElement(descriptor, 25)
                            seen0 = seen0 or 33554432
                        }
                        26 -> {
                            retWarnAll = structDecoder.decodeBooleanElement(descriptor, 26)
                            seen0 = seen0 or 67108864
                        }
                        27 -> {
                            serviceBits = structDecoder.decodeBooleanElement(descriptor, 27)
                            seen0 = seen0 or 134217728
                        }
                        28 -> {
                            testMode = structDecoder.decodeNullableSerializableElement(descriptor, 28, IntSerializer, testMode)
                            seen0 = seen0 or 268435456
                        }
                        29 -> {
                            testModeData = structDecoder.decodeNullableSerializableElement(descriptor, 29, StringSerializer, testModeData)
                            seen0 = seen0 or 536870912
                        }
                        30 -> {
                            trainFromMatch = structDecoder.decodeBooleanElement(descriptor, 30)
                            seen0 = seen0 or 1073741824
                        }
                        // Index 31 sets Int.MIN_VALUE, the top bit of seen0. From index 32 on, the
                        // bits go to seen1.
                        31 -> {
                            trainMatchMode = structDecoder.decodeSerializableElement(descriptor, 31, serializers[31]!!, trainMatchMode) as TrainMatchMode?
                            seen0 = seen0 or Int.MIN_VALUE
                        }
                        // Index 32 is bit 0 of seen1, so index k sets 1 shl (k - 32), and index 36
                        // sets 16.
                        32 -> {
                            trainNameList = structDecoder.decodeBooleanElement(descriptor, 32)
                            seen1 = seen1 or 1
                        }
                        33 -> {
                            trainNameMatchFormat = structDecoder.decodeIntElement(descriptor, 33)
                            seen1 = seen1 or 2
                        }
                        34 -> {
                            trainNumberMatchType = structDecoder.decodeIntElement(descriptor, 34)
                            seen1 = seen1 or 4
                        }
                        35 -> {
                            withKw = structDecoder.decodeBooleanElement(descriptor, 35)
                            seen1 = seen1 or 8
                        }
                        36 -> {
                            withOds = structDecoder.decodeBooleanElement(descriptor, 36)
                            seen1 = seen1 or 16
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the object is built, so a missing fltrGrpL is
            // reported only after the whole input has been consumed.
            structDecoder.endStructure(descriptor)
            // After the two masks, the arguments follow element index order. Reordering them here
            // without matching the constructor would put values into the wrong fields.
            return HimMatchRequest(seen0, seen1, fltrGrpList, geoDataList, jnyFltrList, advanced, entryExitMode, impact, lineIdMatchConsiderSublines, lineList, lineListMode, matchEquivRegionMode, matchEquivStopTypes, matchEquivStopsMode, matchSegments, maxRes, msgSourceFilter, passlist, retAffOp, retAffReg, retAffRoutes, retAffSt, retHimJrnResNum, retHimMsgContent, retJourneys, retNonOutputStops, retOnlyMainMast, retResNum, retWarnAll, serviceBits, testMode, testModeData, trainFromMatch, trainMatchMode, trainNameList, trainNameMatchFormat, trainNumberMatchType, withKw, withOds)
        }

        /**
         * One entry per element index, in descriptor order. BooleanSerializer stands at the boolean positions and
         * IntSerializer at the int positions (13, 33, 34). The three nullable elements (14, 28, 29) use `.nullable`
         * of StringSerializer or IntSerializer in place of the bare one. List and enum positions take their entry from
         * typeSerializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = typeSerializers
            // The nullable wrappers are built anew on each call. Their positions 14, 28 and 29 in
            // the array must match the nullable elements that serialize and deserialize treat that
            // way.
            val msgSourceFilterSerializer = StringSerializer.nullable
            val testModeSerializer = IntSerializer.nullable
            val testModeDataSerializer = StringSerializer.nullable
            // The array holds 37 entries in element order. A shifted entry would pair an element
            // with another element's serializer.
            return arrayOf<KSerializer<*>>(
                serializers[0]!!, serializers[1]!!, serializers[2]!!, BooleanSerializer, serializers[4]!!, serializers[5]!!, BooleanSerializer, BooleanSerializer,
                serializers[8]!!, serializers[9]!!, serializers[10]!!, serializers[11]!!, serializers[12]!!, IntSerializer,
                msgSourceFilterSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, testModeSerializer,
                testModeDataSerializer, BooleanSerializer, serializers[31]!!, BooleanSerializer, IntSerializer, IntSerializer, BooleanSerializer, BooleanSerializer
            )
        }
    }

    /**
     * typeSerializers is cast to Array<KSerializer<Any?>?> so both serialize and deserialize can
     * fetch entries by index without per-type generics, with each decoded value cast back at its
     * use site. Its 37 slots follow element order: list serializers at 0 to 2, and enum
     * serializers at 4, 5, 8 to 12 and 31.
     */
    companion object {
        // Serializers of the list and enum fields by element index, null for all others.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val typeSerializers: Array<KSerializer<Any?>?> = arrayOf<KSerializer<*>?>(
            ArrayListSerializer(FilterGroup.FilterGroupSerializer), ArrayListSerializer(GeoData.GeoDataSerializer), ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), null,
            EntryExitMode.serializer(), Impact.serializer(), null, null, LineListMode.serializer(), MatchEquivRegionMode.serializer(), MatchEquivStopTypes.serializer(),
            MatchEquivStopsMode.serializer(), MatchSegmentsMode.serializer(), null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, TrainMatchMode.serializer(), null, null, null, null, null
        ) as Array<KSerializer<Any?>?>

        /**
         * Returns the HimMatchRequestSerializer object, the same instance on every call.
         */
        fun serializer(): KSerializer<HimMatchRequest> {
            return HimMatchRequestSerializer
        }
    }
}
