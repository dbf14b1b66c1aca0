package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.fy
import talnolor.in4
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.qt
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.yi0

@fl5
class HimMatchRequest : HCIServiceRequest {
    /**
     * Element 0, wire name "fltrGrpL" and the only element registered with false in the
     * descriptor, so every decoded request must carry it.
     */
    val fltrGrpList: List<FilterGroup>
    /**
     * Element 1, wire name "geoDataL". Defaults to yi0.l() when absent.
     */
    val geoDataList: List<GeoData>
    /**
     * Element 2, wire name "jnyFltrL". Defaults to yi0.l() when absent.
     */
    val jnyFltrList: List<JourneyFilter>
    val advanced: Boolean
    val entryExitMode: EntryExitMode
    val impact: Impact
    val lineIdMatchConsiderSublines: Boolean
    val lineList: Boolean
    val lineListMode: LineListMode
    val matchEquivRegionMode: MatchEquivRegionMode
    val matchEquivStopTypes: MatchEquivStopTypes
    val matchEquivStopsMode: MatchEquivStopsMode
    val matchSegments: MatchSegmentsMode
    /**
     * Element 13. Defaults to 10000 when absent, and 10000 is also the value serialize skips.
     */
    val maxRes: Int
    /**
     * Element 14. Null both when absent and when sent as null; serialize writes it only when
     * non-null, unless structEncoder.m asks for index 14.
     */
    val msgSourceFilter: String?
    val passlist: Boolean
    val retAffOp: Boolean
    val retAffReg: Boolean
    val retAffRoutes: Boolean
    val retAffSt: Boolean
    val retHimJrnResNum: Boolean
    val retHimMsgContent: Boolean
    val retJourneys: Boolean
    val retNonOutputStops: Boolean
    val retOnlyMainMast: Boolean
    val retResNum: Boolean
    val retWarnAll: Boolean
    val serviceBits: Boolean
    /**
     * Element 28. Null when absent, like testModeData (element 29).
     */
    val testMode: Int?
    val testModeData: String?
    val trainFromMatch: Boolean
    val trainMatchMode: TrainMatchMode
    val trainNameList: Boolean
    /**
     * Element 33. Defaults to -1, not 0, when absent.
     */
    val trainNameMatchFormat: Int
    /**
     * Element 34. Defaults to 1, not 0, when absent.
     */
    val trainNumberMatchType: Int
    val withKw: Boolean
    val withOds: Boolean

    // Used by the serializer: each bit of seen0/seen1 marks a field that was present in the input,
    // missing fields take their defaults.
    constructor(seen0: Int, seen1: Int, fltrGrpList: List<FilterGroup>?, geoDataList: List<GeoData>?, jnyFltrList: List<JourneyFilter>?, advanced: Boolean, entryExitMode: EntryExitMode?, impact: Impact?, lineIdMatchConsiderSublines: Boolean, lineList: Boolean, lineListMode: LineListMode?, matchEquivRegionMode: MatchEquivRegionMode?, matchEquivStopTypes: MatchEquivStopTypes?, matchEquivStopsMode: MatchEquivStopsMode?, matchSegments: MatchSegmentsMode?, maxRes: Int, msgSourceFilter: String?, passlist: Boolean, retAffOp: Boolean, retAffReg: Boolean, retAffRoutes: Boolean, retAffSt: Boolean, retHimJrnResNum: Boolean, retHimMsgContent: Boolean, retJourneys: Boolean, retNonOutputStops: Boolean, retOnlyMainMast: Boolean, retResNum: Boolean, retWarnAll: Boolean, serviceBits: Boolean, testMode: Int?, testModeData: String?, trainFromMatch: Boolean, trainMatchMode: TrainMatchMode?, trainNameList: Boolean, trainNameMatchFormat: Int, trainNumberMatchType: Int, withKw: Boolean, withOds: Boolean) : super(seen0) {
        // The masks intArrayOf(1, 0) name the required elements: bit 0 of the first word
        // (fltrGrpL) and nothing in the second. Only that bit is checked here, so a missing
        // fltrGrpL is the one case handed to in4.a.
        if ((seen0 and 1) != 1) in4.a(intArrayOf(seen0, seen1), intArrayOf(1, 0), HimMatchRequestSerializer.descriptor)
        // No presence check here because of the test above. A caller passing bit 0 with a null
        // list fails on this !!.
        this.fltrGrpList = fltrGrpList!!
        // Each bit of seen0 stands for element n as 1 shl n. For example, element 13 (maxRes) is 1
        // shl 13 = 8192. Each default below must match the value serialize compares against, or a
        // value equal to its default would be left out on write and read back as something else.
        this.geoDataList = if ((seen0 and 2) == 0) yi0.l() else geoDataList!!
        this.jnyFltrList = if ((seen0 and 4) == 0) yi0.l() else jnyFltrList!!
        this.advanced = if ((seen0 and 8) == 0) false else advanced
        this.entryExitMode = if ((seen0 and 16) == 0) EntryExitMode.INOUT else entryExitMode!!
        this.impact = if ((seen0 and 32) == 0) Impact.NONE else impact!!
        this.lineIdMatchConsiderSublines = if ((seen0 and 64) == 0) false else lineIdMatchConsiderSublines
        this.lineList = if ((seen0 and 128) == 0) false else lineList
        this.lineListMode = if ((seen0 and 256) == 0) LineListMode.ALL else lineListMode!!
        this.matchEquivRegionMode = if ((seen0 and 512) == 0) MatchEquivRegionMode.CONFIG else matchEquivRegionMode!!
        this.matchEquivStopTypes = if ((seen0 and 1024) == 0) MatchEquivStopTypes.CONFIG else matchEquivStopTypes!!
        this.matchEquivStopsMode = if ((seen0 and 2048) == 0) MatchEquivStopsMode.CONFIG else matchEquivStopsMode!!
        this.matchSegments = if ((seen0 and 4096) == 0) MatchSegmentsMode.CONFIG else matchSegments!!
        // 8192 = 1 shl 13. The local maxRes in deserialize starts at 0, so this branch is what
        // gives an absent maxRes the value 10000.
        this.maxRes = if ((seen0 and 8192) == 0) 10000 else maxRes
        this.msgSourceFilter = if ((seen0 and 16384) == 0) null else msgSourceFilter
        this.passlist = if ((seen0 and 32768) == 0) false else passlist
        this.retAffOp = if ((seen0 and 65536) == 0) false else retAffOp
        this.retAffReg = if ((seen0 and 131072) == 0) false else retAffReg
        this.retAffRoutes = if ((seen0 and 262144) == 0) false else retAffRoutes
        // One of three booleans that default to true, with retJourneys and withOds. The rest
        // default to false.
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
        // Element 31 is the sign bit of seen0, so it is tested against Int.MIN_VALUE rather than a
        // positive power of two.
        this.trainMatchMode = if ((seen0 and Int.MIN_VALUE) == 0) TrainMatchMode.INTERVAL else trainMatchMode!!
        // Elements 32 to 36 do not fit in one Int and are tracked in seen1 as 1 shl (n - 32): 1,
        // 2, 4, 8 and 16.
        this.trainNameList = if ((seen1 and 1) == 0) false else trainNameList
        this.trainNameMatchFormat = if ((seen1 and 2) == 0) -1 else trainNameMatchFormat
        this.trainNumberMatchType = if ((seen1 and 4) == 0) 1 else trainNumberMatchType
        this.withKw = if ((seen1 and 8) == 0) false else withKw
        this.withOds = if ((seen1 and 16) == 0) true else withOds
    }

    @Suppress("UNCHECKED_CAST")
    object HimMatchRequestSerializer : sb2<HimMatchRequest> {
        override val descriptor: uk5

        init {
            // 37 elements. The order of the l calls fixes indices 0 to 36. Those indices must stay
            // in step with the seen bits, the indices in serialize and deserialize,
            // typeSerializers and childSerializers. Wire names are shortened for the three lists
            // ("fltrGrpL" for fltrGrpList) and match the property names elsewhere.
            val serialDesc = jn4("de.talnolor.hci.model.HCIServiceRequest_HimMatch", this, 37)
            // false marks the element as required; every other element is registered with true.
            serialDesc.l("fltrGrpL", false)
            serialDesc.l("geoDataL", true)
            serialDesc.l("jnyFltrL", true)
            serialDesc.l("advanced", true)
            serialDesc.l("entryExitMode", true)
            serialDesc.l("impact", true)
            serialDesc.l("lineIdMatchConsiderSublines", true)
            serialDesc.l("lineList", true)
            serialDesc.l("lineListMode", true)
            serialDesc.l("matchEquivRegionMode", true)
            serialDesc.l("matchEquivStopTypes", true)
            serialDesc.l("matchEquivStopsMode", true)
            serialDesc.l("matchSegments", true)
            serialDesc.l("maxRes", true)
            serialDesc.l("msgSourceFilter", true)
            serialDesc.l("passlist", true)
            serialDesc.l("retAffOp", true)
            serialDesc.l("retAffReg", true)
            serialDesc.l("retAffRoutes", true)
            serialDesc.l("retAffSt", true)
            serialDesc.l("retHimJrnResNum", true)
            serialDesc.l("retHimMsgContent", true)
            serialDesc.l("retJourneys", true)
            serialDesc.l("retNonOutputStops", true)
            serialDesc.l("retOnlyMainMast", true)
            serialDesc.l("retResNum", true)
            serialDesc.l("retWarnAll", true)
            serialDesc.l("serviceBits", true)
            serialDesc.l("testMode", true)
            serialDesc.l("testModeData", true)
            serialDesc.l("trainFromMatch", true)
            serialDesc.l("trainMatchMode", true)
            serialDesc.l("trainNameList", true)
            serialDesc.l("trainNameMatchFormat", true)
            serialDesc.l("trainNumberMatchType", true)
            serialDesc.l("withKw", true)
            serialDesc.l("withOds", true)
            descriptor = serialDesc
        }

        override fun serialize(encoder: xr1, value: HimMatchRequest) {
            // Every optional element follows the same rule: it is written when structEncoder.m
            // returns true for its index, or when its value differs from the constructor default.
            // A decoded default therefore round-trips as an absent element.
            val structEncoder = encoder.b(descriptor)
            val serializers = typeSerializers
            // Element 0 is always written, since it has no default.
            structEncoder.n(descriptor, 0, serializers[0]!!, value.fltrGrpList)
            // != compares the lists with equals, so any list equal to yi0.l() is skipped, not just
            // the same instance.
            if (structEncoder.m(descriptor, 1) || value.geoDataList != yi0.l<GeoData>()) {
                structEncoder.n(descriptor, 1, serializers[1]!!, value.geoDataList)
            }
            if (structEncoder.m(descriptor, 2) || value.jnyFltrList != yi0.l<JourneyFilter>()) {
                structEncoder.n(descriptor, 2, serializers[2]!!, value.jnyFltrList)
            }
            if (structEncoder.m(descriptor, 3) || value.advanced != false) {
                structEncoder.e(descriptor, 3, value.advanced)
            }
            // Enum constants are singletons, so identity comparison with !== matches equality
            // here.
            if (structEncoder.m(descriptor, 4) || value.entryExitMode !== EntryExitMode.INOUT) {
                structEncoder.n(descriptor, 4, serializers[4]!!, value.entryExitMode)
            }
            if (structEncoder.m(descriptor, 5) || value.impact !== Impact.NONE) {
                structEncoder.n(descriptor, 5, serializers[5]!!, value.impact)
            }
            if (structEncoder.m(descriptor, 6) || value.lineIdMatchConsiderSublines != false) {
                structEncoder.e(descriptor, 6, value.lineIdMatchConsiderSublines)
            }
            if (structEncoder.m(descriptor, 7) || value.lineList != false) {
                structEncoder.e(descriptor, 7, value.lineList)
            }
            if (structEncoder.m(descriptor, 8) || value.lineListMode !== LineListMode.ALL) {
                structEncoder.n(descriptor, 8, serializers[8]!!, value.lineListMode)
            }
            if (structEncoder.m(descriptor, 9) || value.matchEquivRegionMode !== MatchEquivRegionMode.CONFIG) {
                structEncoder.n(descriptor, 9, serializers[9]!!, value.matchEquivRegionMode)
            }
            if (structEncoder.m(descriptor, 10) || value.matchEquivStopTypes !== MatchEquivStopTypes.CONFIG) {
                structEncoder.n(descriptor, 10, serializers[10]!!, value.matchEquivStopTypes)
            }
            if (structEncoder.m(descriptor, 11) || value.matchEquivStopsMode !== MatchEquivStopsMode.CONFIG) {
                structEncoder.n(descriptor, 11, serializers[11]!!, value.matchEquivStopsMode)
            }
            if (structEncoder.m(descriptor, 12) || value.matchSegments !== MatchSegmentsMode.CONFIG) {
                structEncoder.n(descriptor, 12, serializers[12]!!, value.matchSegments)
            }
            // The comparison value 10000 must match the constructor default.
            if (structEncoder.m(descriptor, 13) || value.maxRes != 10000) {
                structEncoder.E(descriptor, 13, value.maxRes)
            }
            if (structEncoder.m(descriptor, 14) || value.msgSourceFilter != null) {
                // Nullable fields are written through structEncoder.i with e16 or dv2. Primitive
                // booleans use e and ints use E.
                structEncoder.i(descriptor, 14, e16, value.msgSourceFilter)
            }
            if (structEncoder.m(descriptor, 15) || value.passlist != false) {
                structEncoder.e(descriptor, 15, value.passlist)
            }
            if (structEncoder.m(descriptor, 16) || value.retAffOp != false) {
                structEncoder.e(descriptor, 16, value.retAffOp)
            }
            if (structEncoder.m(descriptor, 17) || value.retAffReg != false) {
                structEncoder.e(descriptor, 17, value.retAffReg)
            }
            if (structEncoder.m(descriptor, 18) || value.retAffRoutes != false) {
                structEncoder.e(descriptor, 18, value.retAffRoutes)
            }
            // Compared with true, not false, because the default for retAffSt is true. The same
            // holds for retJourneys and withOds.
            if (structEncoder.m(descriptor, 19) || value.retAffSt != true) {
                structEncoder.e(descriptor, 19, value.retAffSt)
            }
            if (structEncoder.m(descriptor, 20) || value.retHimJrnResNum != false) {
                structEncoder.e(descriptor, 20, value.retHimJrnResNum)
            }
            if (structEncoder.m(descriptor, 21) || value.retHimMsgContent != false) {
                structEncoder.e(descriptor, 21, value.retHimMsgContent)
            }
            if (structEncoder.m(descriptor, 22) || value.retJourneys != true) {
                structEncoder.e(descriptor, 22, value.retJourneys)
            }
            if (structEncoder.m(descriptor, 23) || value.retNonOutputStops != false) {
                structEncoder.e(descriptor, 23, value.retNonOutputStops)
            }
            if (structEncoder.m(descriptor, 24) || value.retOnlyMainMast != false) {
                structEncoder.e(descriptor, 24, value.retOnlyMainMast)
            }
            if (structEncoder.m(descriptor, 25) || value.retResNum != false) {
                structEncoder.e(descriptor, 25, value.retResNum)
            }
            if (structEncoder.m(descriptor, 26) || value.retWarnAll != false) {
                structEncoder.e(descriptor, 26, value.retWarnAll)
            }
            if (structEncoder.m(descriptor, 27) || value.serviceBits != false) {
                structEncoder.e(descriptor, 27, value.serviceBits)
            }
            if (structEncoder.m(descriptor, 28) || value.testMode != null) {
                structEncoder.i(descriptor, 28, dv2, value.testMode)
            }
            if (structEncoder.m(descriptor, 29) || value.testModeData != null) {
                structEncoder.i(descriptor, 29, e16, value.testModeData)
            }
            if (structEncoder.m(descriptor, 30) || value.trainFromMatch != false) {
                structEncoder.e(descriptor, 30, value.trainFromMatch)
            }
            if (structEncoder.m(descriptor, 31) || value.trainMatchMode !== TrainMatchMode.INTERVAL) {
                structEncoder.n(descriptor, 31, serializers[31]!!, value.trainMatchMode)
            }
            if (structEncoder.m(descriptor, 32) || value.trainNameList != false) {
                structEncoder.e(descriptor, 32, value.trainNameList)
            }
            // The default is -1, so 0 counts as a non-default value and is written.
            if (structEncoder.m(descriptor, 33) || value.trainNameMatchFormat != -1) {
                structEncoder.E(descriptor, 33, value.trainNameMatchFormat)
            }
            // The default is 1, so 0 is written.
            if (structEncoder.m(descriptor, 34) || value.trainNumberMatchType != 1) {
                structEncoder.E(descriptor, 34, value.trainNumberMatchType)
            }
            if (structEncoder.m(descriptor, 35) || value.withKw != false) {
                structEncoder.e(descriptor, 35, value.withKw)
            }
            if (structEncoder.m(descriptor, 36) || value.withOds != true) {
                structEncoder.e(descriptor, 36, value.withOds)
            }
            structEncoder.c(descriptor)
        }

        override fun deserialize(decoder: m91): HimMatchRequest {
            val structDecoder = decoder.b(descriptor)
            // The locals below start at false, 0 or null whatever the real default is. The
            // constructor replaces them by the defaults for every element whose seen bit stays
            // unset.
            val serializers = typeSerializers
            var fltrGrpList: List<FilterGroup>? = null
            var geoDataList: List<GeoData>? = null
            var jnyFltrList: List<JourneyFilter>? = null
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
            // 0 is only a placeholder; an absent maxRes becomes 10000 in the constructor.
            var maxRes = 0
            var msgSourceFilter: String? = null
            var passlist = false
            var retAffOp = false
            var retAffReg = false
            var retAffRoutes = false
            // A placeholder as well. An absent retAffSt, retJourneys or withOds ends up true
            // through the constructor.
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
            var seen0 = 0
            var seen1 = 0
            // In this branch every element is read once, in index order, and all seen bits are
            // then set. No default from the constructor applies.
            if (structDecoder.z()) {
                // null is passed where the loop below passes the value read so far for the same
                // element.
                fltrGrpList = structDecoder.D(descriptor, 0, serializers[0]!!, null) as List<FilterGroup>?
                geoDataList = structDecoder.D(descriptor, 1, serializers[1]!!, null) as List<GeoData>?
                jnyFltrList = structDecoder.D(descriptor, 2, serializers[2]!!, null) as List<JourneyFilter>?
                advanced = structDecoder.f(descriptor, 3)
                entryExitMode = structDecoder.D(descriptor, 4, serializers[4]!!, null) as EntryExitMode?
                impact = structDecoder.D(descriptor, 5, serializers[5]!!, null) as Impact?
                lineIdMatchConsiderSublines = structDecoder.f(descriptor, 6)
                lineList = structDecoder.f(descriptor, 7)
                lineListMode = structDecoder.D(descriptor, 8, serializers[8]!!, null) as LineListMode?
                matchEquivRegionMode = structDecoder.D(descriptor, 9, serializers[9]!!, null) as MatchEquivRegionMode?
                matchEquivStopTypes = structDecoder.D(descriptor, 10, serializers[10]!!, null) as MatchEquivStopTypes?
                matchEquivStopsMode = structDecoder.D(descriptor, 11, serializers[11]!!, null) as MatchEquivStopsMode?
                matchSegments = structDecoder.D(descriptor, 12, serializers[12]!!, null) as MatchSegmentsMode?
                maxRes = structDecoder.F(descriptor, 13)
                msgSourceFilter = structDecoder.A(descriptor, 14, e16, null)
                passlist = structDecoder.f(descriptor, 15)
                retAffOp = structDecoder.f(descriptor, 16)
                retAffReg = structDecoder.f(descriptor, 17)
                retAffRoutes = structDecoder.f(descriptor, 18)
                retAffSt = structDecoder.f(descriptor, 19)
                retHimJrnResNum = structDecoder.f(descriptor, 20)
                retHimMsgContent = structDecoder.f(descriptor, 21)
                retJourneys = structDecoder.f(descriptor, 22)
                retNonOutputStops = structDecoder.f(descriptor, 23)
                retOnlyMainMast = structDecoder.f(descriptor, 24)
                retResNum = structDecoder.f(descriptor, 25)
                retWarnAll = structDecoder.f(descriptor, 26)
                serviceBits = structDecoder.f(descriptor, 27)
                testMode = structDecoder.A(descriptor, 28, dv2, null)
                testModeData = structDecoder.A(descriptor, 29, e16, null)
                trainFromMatch = structDecoder.f(descriptor, 30)
                trainMatchMode = structDecoder.D(descriptor, 31, serializers[31]!!, null) as TrainMatchMode?
                trainNameList = structDecoder.f(descriptor, 32)
                trainNameMatchFormat = structDecoder.F(descriptor, 33)
                trainNumberMatchType = structDecoder.F(descriptor, 34)
                withKw = structDecoder.f(descriptor, 35)
                withOds = structDecoder.f(descriptor, 36)
                // -1 has all 32 bits set, marking elements 0 to 31 as present.
                seen0 = -1
                // 31 = 0b11111 marks elements 32 to 36, the five tracked in seen1.
                seen1 = 31
            } else {
                var decoding = true
                while (decoding) {
                    // Elements may come in any order, and each one sets its seen bit. If an
                    // element arrives twice, the later read replaces the value; setting the bit
                    // again changes nothing. An index outside 0 to 36 other than -1 goes to np6.
                    when (val index = structDecoder.l(descriptor)) {
                        -1 -> decoding = false
                        0 -> {
                            // The value read so far is passed back in with the index.
                            fltrGrpList = structDecoder.D(descriptor, 0, serializers[0]!!, fltrGrpList) as List<FilterGroup>?
                            seen0 = seen0 or 1
                        }
                        1 -> {
                            geoDataList = structDecoder.D(descriptor, 1, serializers[1]!!, geoDataList) as List<GeoData>?
                            seen0 = seen0 or 2
                        }
                        2 -> {
                            jnyFltrList = structDecoder.D(descriptor, 2, serializers[2]!!, jnyFltrList) as List<JourneyFilter>?
                            seen0 = seen0 or 4
                        }
                        3 -> {
                            advanced = structDecoder.f(descriptor, 3)
                            seen0 = seen0 or 8
                        }
                        4 -> {
                            entryExitMode = structDecoder.D(descriptor, 4, serializers[4]!!, entryExitMode) as EntryExitMode?
                            seen0 = seen0 or 16
                        }
                        5 -> {
                            impact = structDecoder.D(descriptor, 5, serializers[5]!!, impact) as Impact?
                            seen0 = seen0 or 32
                        }
                        6 -> {
                            lineIdMatchConsiderSublines = structDecoder.f(descriptor, 6)
                            seen0 = seen0 or 64
                        }
                        7 -> {
                            lineList = structDecoder.f(descriptor, 7)
                            seen0 = seen0 or 128
                        }
                        8 -> {
                            lineListMode = structDecoder.D(descriptor, 8, serializers[8]!!, lineListMode) as LineListMode?
                            seen0 = seen0 or 256
                        }
                        9 -> {
                            matchEquivRegionMode = structDecoder.D(descriptor, 9, serializers[9]!!, matchEquivRegionMode) as MatchEquivRegionMode?
                            seen0 = seen0 or 512
                        }
                        10 -> {
                            matchEquivStopTypes = structDecoder.D(descriptor, 10, serializers[10]!!, matchEquivStopTypes) as MatchEquivStopTypes?
                            seen0 = seen0 or 1024
                        }
                        11 -> {
                            matchEquivStopsMode = structDecoder.D(descriptor, 11, serializers[11]!!, matchEquivStopsMode) as MatchEquivStopsMode?
                            seen0 = seen0 or 2048
                        }
                        12 -> {
                            matchSegments = structDecoder.D(descriptor, 12, serializers[12]!!, matchSegments) as MatchSegmentsMode?
                            seen0 = seen0 or 4096
                        }
                        13 -> {
                            maxRes = structDecoder.F(descriptor, 13)
                            seen0 = seen0 or 8192
                        }
                        14 -> {
                            msgSourceFilter = structDecoder.A(descriptor, 14, e16, msgSourceFilter)
                            seen0 = seen0 or 16384
                        }
                        15 -> {
                            passlist = structDecoder.f(descriptor, 15)
                            seen0 = seen0 or 32768
                        }
                        16 -> {
                            retAffOp = structDecoder.f(descriptor, 16)
                            seen0 = seen0 or 65536
                        }
                        17 -> {
                            retAffReg = structDecoder.f(descriptor, 17)
                            seen0 = seen0 or 131072
                        }
                        18 -> {
                            retAffRoutes = structDecoder.f(descriptor, 18)
                            seen0 = seen0 or 262144
                        }
                        19 -> {
                            retAffSt = structDecoder.f(descriptor, 19)
                            seen0 = seen0 or 524288
                        }
                        20 -> {
                            retHimJrnResNum = structDecoder.f(descriptor, 20)
                            seen0 = seen0 or 1048576
                        }
                        21 -> {
                            retHimMsgContent = structDecoder.f(descriptor, 21)
                            seen0 = seen0 or 2097152
                        }
                        22 -> {
                            retJourneys = structDecoder.f(descriptor, 22)
                            seen0 = seen0 or 4194304
                        }
                        23 -> {
                            retNonOutputStops = structDecoder.f(descriptor, 23)
                            seen0 = seen0 or 8388608
                        }
                        24 -> {
                            retOnlyMainMast = structDecoder.f(descriptor, 24)
                            seen0 = seen0 or 16777216
                        }
                        25 -> {
                            retResNum = structDecoder.f(descriptor, 25)
                            seen0 = seen0 or 33554432
                        }
                        26 -> {
                            retWarnAll = structDecoder.f(descriptor, 26)
                            seen0 = seen0 or 67108864
                        }
                        27 -> {
                            serviceBits = structDecoder.f(descriptor, 27)
                            seen0 = seen0 or 134217728
                        }
                        28 -> {
                            testMode = structDecoder.A(descriptor, 28, dv2, testMode)
                            seen0 = seen0 or 268435456
                        }
                        29 -> {
                            testModeData = structDecoder.A(descriptor, 29, e16, testModeData)
                            seen0 = seen0 or 536870912
                        }
                        30 -> {
                            trainFromMatch = structDecoder.f(descriptor, 30)
                            seen0 = seen0 or 1073741824
                        }
                        31 -> {
                            trainMatchMode = structDecoder.D(descriptor, 31, serializers[31]!!, trainMatchMode) as TrainMatchMode?
                            seen0 = seen0 or Int.MIN_VALUE
                        }
                        32 -> {
                            trainNameList = structDecoder.f(descriptor, 32)
                            // Index 32 is the first element counted in seen1, at bit 0.
                            seen1 = seen1 or 1
                        }
                        33 -> {
                            trainNameMatchFormat = structDecoder.F(descriptor, 33)
                            seen1 = seen1 or 2
                        }
                        34 -> {
                            trainNumberMatchType = structDecoder.F(descriptor, 34)
                            seen1 = seen1 or 4
                        }
                        35 -> {
                            withKw = structDecoder.f(descriptor, 35)
                            seen1 = seen1 or 8
                        }
                        36 -> {
                            withOds = structDecoder.f(descriptor, 36)
                            seen1 = seen1 or 16
                        }
                        else -> throw np6(index)
                    }
                }
            }
            structDecoder.c(descriptor)
            // All defaults and the required-field check live in the constructor, so both decoding
            // branches go through it.
            return HimMatchRequest(seen0, seen1, fltrGrpList, geoDataList, jnyFltrList, advanced, entryExitMode, impact, lineIdMatchConsiderSublines, lineList, lineListMode, matchEquivRegionMode, matchEquivStopTypes, matchEquivStopsMode, matchSegments, maxRes, msgSourceFilter, passlist, retAffOp, retAffReg, retAffRoutes, retAffSt, retHimJrnResNum, retHimMsgContent, retJourneys, retNonOutputStops, retOnlyMainMast, retResNum, retWarnAll, serviceBits, testMode, testModeData, trainFromMatch, trainMatchMode, trainNameList, trainNameMatchFormat, trainNumberMatchType, withKw, withOds)
        }

        /**
         * One entry per element index, in descriptor order. qt stands at the boolean positions and
         * dv2 at the int positions (13, 33, 34). The three nullable elements (14, 28, 29) use fy.u
         * of e16 or dv2 in place of the bare one. List and enum positions take their entry from
         * typeSerializers.
         */
        override fun childSerializers(): Array<k23<*>> {
            val serializers = typeSerializers
            val msgSourceFilterSerializer = fy.u(e16)
            val testModeSerializer = fy.u(dv2)
            val testModeDataSerializer = fy.u(e16)
            return arrayOf<k23<*>>(
                serializers[0]!!, serializers[1]!!, serializers[2]!!, qt, serializers[4]!!, serializers[5]!!, qt, qt,
                serializers[8]!!, serializers[9]!!, serializers[10]!!, serializers[11]!!, serializers[12]!!, dv2,
                msgSourceFilterSerializer, qt, qt, qt, qt, qt, qt, qt, qt, qt, qt, qt, qt, qt, testModeSerializer,
                testModeDataSerializer, qt, serializers[31]!!, qt, dv2, dv2, qt, qt
            )
        }
    }

    companion object {
        // Serializers of the list and enum fields by element index, null for all others.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val typeSerializers: Array<k23<Any?>?> = arrayOf<k23<*>?>(
            qj(FilterGroup.FilterGroupSerializer), qj(GeoData.GeoDataSerializer), qj(JourneyFilter.JourneyFilterSerializer), null,
            EntryExitMode.serializer(), Impact.serializer(), null, null, LineListMode.serializer(), MatchEquivRegionMode.serializer(), MatchEquivStopTypes.serializer(),
            MatchEquivStopsMode.serializer(), MatchSegmentsMode.serializer(), null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, TrainMatchMode.serializer(), null, null, null, null, null
        ) as Array<k23<Any?>?>

        /**
         * Returns the single HimMatchRequestSerializer object; no new instance is made per call.
         */
        fun serializer(): k23<HimMatchRequest> {
            return HimMatchRequestSerializer
        }
    }
}
