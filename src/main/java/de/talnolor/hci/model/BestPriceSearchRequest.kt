/*
 * Models one best-price journey search request as an HCIServiceRequest with 83 fields, and pairs
 * it with a kotlinx.serialization serializer that maps each field to one optional descriptor
 * element. Writing goes through Serializer.serialize into writeSelf, which skips any element still
 * equal to its default unless the encoder asks for defaults. Reading fills local variables and
 * records each element it sees in three Int bit masks. Those masks go to the seen-mask
 * constructor, which puts back the default for every element not seen. Both field-setting
 * constructors end by handing the 11 mutable fields, with string tags, to createUnboundProperty or
 * createBoundProperty.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * The class has 83 fields: 72 are read-only and 11 are mutable. The fields are declared in the
 * same order as the descriptor elements 0 to 82, and every constructor and serializer routine
 * below follows that order. Each mutable field is passed by reference to one of the
 * property-registration calls at the end of both field-setting constructors.
 */
@Serializable
class BestPriceSearchRequest : HCIServiceRequest {
    /**
     * Element 0, tracked by bit 0x1 of seen1. Like every list field from here through viaLocL, it
     * defaults to an empty list. writeSelf leaves it out while it equals an empty list, unless the
     * encoder asks for defaults.
     */
    val antiViaLocL: List<BuyPreviewDirections>
    val arrLocL: List<Location2>
    val backPreselectionL: List<RoutingPreselection>
    val blockedEdgeL: List<BlockedEdge>
    val depLocL: List<Location2>
    /**
     * Element 5 and the first nullable object field. It defaults to null and is written with
     * HCIEcoParams.ParamsSerializer directly, so childSerializerTable holds null at this index.
     */
    val ecoParams: HCIEcoParams?
    val frontPreselectionL: List<RoutingPreselection>
    val gisFltrL: List<HCIGisFilter>
    val gisLocL: List<GisLocation>
    val gisPrefLocL: List<HCIGisPreferredLocation>
    val jnyFltrL: List<JourneyFilter>
    val outReconL: List<HciReconstruction>
    val prefLocL: List<Location2>
    val retReconL: List<HciReconstruction>
    /**
     * Element 14, bit 0x4000 of seen1. It is nullable and defaults to null; like ecoParams and
     * trfReq, it uses its own serializer rather than an entry of childSerializerTable.
     */
    val searchContext: HciReconstruction?
    val trfReq: TariffRequest?
    val viaLocL: List<ViaLocation>
    /**
     * Element 17 and the first scalar field. Its default is true, so writeSelf writes it only when
     * it is false or when the encoder asks for defaults.
     */
    val allowEquiTypeF: Boolean
    /**
     * This and the next three nullable String fields are mutable. Each is passed to
     * createUnboundProperty with the same 27 tags, and each defaults to null.
     */
    var bfAndroidEnd: String?
    var bfAndroidStart: String?
    var bfIOSEnd: String?
    var bfIOSStart: String?
    val cFGZ: Int
    val cFLZ: Int
    /**
     * Mutable, default 720. It is registered through createBoundProperty with 720 as the first
     * argument, the same value as its default.
     */
    var cMZE: Int
    val cNRA: Int
    val cNUH: Int
    val cNUMH: Int
    val cNVOR: Int
    val cOFFERR: Int
    val cRFRA: Int
    /**
     * Element 31, mutable, default 0. It takes the top bit of seen1, so its presence test needs
     * the Int conversion of 0x80000000.
     */
    var cTFS: Int
    val cVLKURZ: Int
    val cVLMITTEL: Int
    /**
     * Element 34, tracked by bit 0x4 of seen2. It is an enum that defaults to ChgTimeProfile.STD
     * and is serialized through childSerializerTable[34].
     */
    val chgTimeProfile: ChgTimeProfile
    /**
     * Element 35; a nullable String that defaults to null and is left out when writing while it
     * stays null.
     */
    val ctxScr: String?
    val disableDurOpt: Boolean
    val economic: Boolean
    /**
     * Mutable Boolean, default false, registered through createBoundProperty with false and 13
     * tags.
     */
    var einfachRaus: Boolean
    val extChgTime: Int
    /**
     * Element 40 and the only nullable Int field. It defaults to null and is encoded and decoded
     * through IntSerializer as a nullable value.
     */
    val freq: Int?
    val getAltCoordinates: Boolean
    val getAnnotations: Boolean
    val getEco: Boolean
    val getEcoCmp: Boolean
    val getIST: Boolean
    val getIV: Boolean
    val getJourneyBounds: Boolean
    val getLastPass: Boolean
    val getPT: Boolean
    val getPasslist: Boolean
    val getPolyline: Boolean
    val getSimpleTrainComposition: Boolean
    val getTariff: Boolean
    val getTrafficMsg: Boolean
    val getTrainComposition: Boolean
    val indoor: Boolean
    val liveSearch: Boolean
    /**
     * Element 58, default 1000. This and the next two fields are the change limits whose defaults
     * are 1000, -1 and -1.
     */
    val maxChg: Int
    /**
     * Default -1; writeSelf compares it with 0xffffffff.toInt(), which is also -1 as an Int.
     */
    val maxChgTime: Int
    val minChgTime: Int
    val numB: Int
    val numF: Int
    /**
     * Element 63, the last element covered by seen2, where it takes the top bit. It is a nullable
     * String that defaults to null.
     */
    val outDate: String?
    val outFrwd: Boolean
    /**
     * Element 64 follows this field's predecessor and starts seen3. This mutable Int defaults to 0
     * and is registered through createBoundProperty with 0 and a single tag, the same tag that
     * retPeriod uses.
     */
    var outPeriod: Int
    val outTime: String?
    val period: Int
    val periodCombine: Boolean
    /**
     * Mutable Boolean, default false, registered through createBoundProperty with false and one
     * tag.
     */
    var periodCombineDep: Boolean
    val periodCombineProducts: Boolean
    val periodMaxCons: Int
    val polySplitting: Boolean
    val program: String?
    val pt: PtMode
    val retDate: String?
    val retFrwd: Boolean
    /**
     * Mutable Int, default 0; registered through createBoundProperty with 0 and the same single
     * tag as outPeriod.
     */
    var retPeriod: Int
    val retTime: String?
    var rmvDistributionChannel: String?
    val supplChgTime: Int
    val ushrp: Boolean
    /**
     * Element 82, the last element, tracked by bit 0x40000 of seen3 (82 − 64 = 18). It defaults to
     * false.
     */
    val withICTAlternatives: Boolean

    /**
     * The no-argument constructor forwards 0 to the seen1 overload, so a request built this way
     * has every field at its default.
     */
    constructor() : this(0)
    /**
     * The seen1 argument is never read. This constructor passes one literal default per field, in
     * declaration order, to the full constructor; for example cMZE gets 720, maxChg gets 1000 and
     * pt gets PtMode.STD. writeSelf skips a field equal to its comparison literal, and the
     * seen-mask constructor restores its own literal for an absent field. Those two sets of
     * literals must match for a skipped field to read back unchanged, and this constructor uses
     * the same values.
     */
    constructor(seen1: Int) : this(
        emptyList<BuyPreviewDirections>(),
        emptyList<Location2>(),
        emptyList<RoutingPreselection>(),
        emptyList<BlockedEdge>(),
        emptyList<Location2>(),
        null as HCIEcoParams?,
        emptyList<RoutingPreselection>(),
        emptyList<HCIGisFilter>(),
        emptyList<GisLocation>(),
        emptyList<HCIGisPreferredLocation>(),
        emptyList<JourneyFilter>(),
        emptyList<HciReconstruction>(),
        emptyList<Location2>(),
        emptyList<HciReconstruction>(),
        null as HciReconstruction?,
        null as TariffRequest?,
        emptyList<ViaLocation>(),
        true,
        null,
        null,
        null,
        null,
        10,
        10,
        720,
        5,
        5,
        5,
        5,
        15,
        10,
        0,
        10,
        120,
        ChgTimeProfile.STD,
        null,
        false,
        false,
        false,
        0,
        null,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        true,
        false,
        false,
        false,
        true,
        true,
        false,
        false,
        false,
        1000,
        -1,
        -1,
        0,
        3,
        null,
        true,
        0,
        null,
        0,
        false,
        false,
        false,
        -1,
        false,
        null,
        PtMode.STD,
        null,
        true,
        0,
        null,
        null,
        -1,
        false,
        false,
    )

    /**
     * Takes one argument per field in declaration order and assigns each one without checks, so
     * lists are kept as the references passed in. It then runs the 11 registration calls for the
     * mutable fields.
     */
    constructor(
        antiViaLocL: List<BuyPreviewDirections>,
        arrLocL: List<Location2>,
        backPreselectionL: List<RoutingPreselection>,
        blockedEdgeL: List<BlockedEdge>,
        depLocL: List<Location2>,
        ecoParams: HCIEcoParams?,
        frontPreselectionL: List<RoutingPreselection>,
        gisFltrL: List<HCIGisFilter>,
        gisLocL: List<GisLocation>,
        gisPrefLocL: List<HCIGisPreferredLocation>,
        jnyFltrL: List<JourneyFilter>,
        outReconL: List<HciReconstruction>,
        prefLocL: List<Location2>,
        retReconL: List<HciReconstruction>,
        searchContext: HciReconstruction?,
        trfReq: TariffRequest?,
        viaLocL: List<ViaLocation>,
        allowEquiTypeF: Boolean,
        bfAndroidEnd: String?,
        bfAndroidStart: String?,
        bfIOSEnd: String?,
        bfIOSStart: String?,
        cFGZ: Int,
        cFLZ: Int,
        cMZE: Int,
        cNRA: Int,
        cNUH: Int,
        cNUMH: Int,
        cNVOR: Int,
        cOFFERR: Int,
        cRFRA: Int,
        cTFS: Int,
        cVLKURZ: Int,
        cVLMITTEL: Int,
        chgTimeProfile: ChgTimeProfile,
        ctxScr: String?,
        disableDurOpt: Boolean,
        economic: Boolean,
        einfachRaus: Boolean,
        extChgTime: Int,
        freq: Int?,
        getAltCoordinates: Boolean,
        getAnnotations: Boolean,
        getEco: Boolean,
        getEcoCmp: Boolean,
        getIST: Boolean,
        getIV: Boolean,
        getJourneyBounds: Boolean,
        getLastPass: Boolean,
        getPT: Boolean,
        getPasslist: Boolean,
        getPolyline: Boolean,
        getSimpleTrainComposition: Boolean,
        getTariff: Boolean,
        getTrafficMsg: Boolean,
        getTrainComposition: Boolean,
        indoor: Boolean,
        liveSearch: Boolean,
        maxChg: Int,
        maxChgTime: Int,
        minChgTime: Int,
        numB: Int,
        numF: Int,
        outDate: String?,
        outFrwd: Boolean,
        outPeriod: Int,
        outTime: String?,
        period: Int,
        periodCombine: Boolean,
        periodCombineDep: Boolean,
        periodCombineProducts: Boolean,
        periodMaxCons: Int,
        polySplitting: Boolean,
        program: String?,
        pt: PtMode,
        retDate: String?,
        retFrwd: Boolean,
        retPeriod: Int,
        retTime: String?,
        rmvDistributionChannel: String?,
        supplChgTime: Int,
        ushrp: Boolean,
        withICTAlternatives: Boolean,
    ) {
        // The assignments follow declaration order, which is also descriptor order. Keeping them
        // aligned makes it easy to match each line with its element index in the descriptor and in
        // the seen masks.
        this.antiViaLocL = antiViaLocL
        this.arrLocL = arrLocL
        this.backPreselectionL = backPreselectionL
        this.blockedEdgeL = blockedEdgeL
        this.depLocL = depLocL
        this.ecoParams = ecoParams
        this.frontPreselectionL = frontPreselectionL
        this.gisFltrL = gisFltrL
        this.gisLocL = gisLocL
        this.gisPrefLocL = gisPrefLocL
        this.jnyFltrL = jnyFltrL
        this.outReconL = outReconL
        this.prefLocL = prefLocL
        this.retReconL = retReconL
        this.searchContext = searchContext
        this.trfReq = trfReq
        this.viaLocL = viaLocL
        this.allowEquiTypeF = allowEquiTypeF
        // The four bf fields are mutable, which is why they are declared var and later handed by
        // reference to createUnboundProperty.
        this.bfAndroidEnd = bfAndroidEnd
        this.bfAndroidStart = bfAndroidStart
        this.bfIOSEnd = bfIOSEnd
        this.bfIOSStart = bfIOSStart
        this.cFGZ = cFGZ
        this.cFLZ = cFLZ
        this.cMZE = cMZE
        this.cNRA = cNRA
        this.cNUH = cNUH
        this.cNUMH = cNUMH
        this.cNVOR = cNVOR
        this.cOFFERR = cOFFERR
        this.cRFRA = cRFRA
        this.cTFS = cTFS
        this.cVLKURZ = cVLKURZ
        this.cVLMITTEL = cVLMITTEL
        this.chgTimeProfile = chgTimeProfile
        this.ctxScr = ctxScr
        this.disableDurOpt = disableDurOpt
        this.economic = economic
        this.einfachRaus = einfachRaus
        this.extChgTime = extChgTime
        this.freq = freq
        this.getAltCoordinates = getAltCoordinates
        this.getAnnotations = getAnnotations
        this.getEco = getEco
        this.getEcoCmp = getEcoCmp
        this.getIST = getIST
        this.getIV = getIV
        this.getJourneyBounds = getJourneyBounds
        this.getLastPass = getLastPass
        this.getPT = getPT
        this.getPasslist = getPasslist
        this.getPolyline = getPolyline
        this.getSimpleTrainComposition = getSimpleTrainComposition
        this.getTariff = getTariff
        this.getTrafficMsg = getTrafficMsg
        this.getTrainComposition = getTrainComposition
        this.indoor = indoor
        this.liveSearch = liveSearch
        this.maxChg = maxChg
        this.maxChgTime = maxChgTime
        this.minChgTime = minChgTime
        this.numB = numB
        this.numF = numF
        this.outDate = outDate
        this.outFrwd = outFrwd
        this.outPeriod = outPeriod
        this.outTime = outTime
        this.period = period
        this.periodCombine = periodCombine
        this.periodCombineDep = periodCombineDep
        this.periodCombineProducts = periodCombineProducts
        this.periodMaxCons = periodMaxCons
        this.polySplitting = polySplitting
        this.program = program
        this.pt = pt
        this.retDate = retDate
        this.retFrwd = retFrwd
        this.retPeriod = retPeriod
        this.retTime = retTime
        this.rmvDistributionChannel = rmvDistributionChannel
        this.supplChgTime = supplChgTime
        this.ushrp = ushrp
        this.withICTAlternatives = withICTAlternatives

        // The registrations run after every field is assigned, so each property reference already
        // holds the constructor's value when it is handed over. Each nullable String var gets
        // createUnboundProperty with no value argument. Each non-null var gets createBoundProperty
        // with a first argument equal to that field's default.
        createUnboundProperty(
            this::bfAndroidEnd,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        // This call has the same 27 tags as the call for bfAndroidEnd; only the property reference
        // differs.
        createUnboundProperty(
            this::bfAndroidStart,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        // This call repeats the same 27 tags for bfIOSEnd.
        createUnboundProperty(
            this::bfIOSEnd,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        // This call repeats the same 27 tags for bfIOSStart, the last of the four bf fields.
        createUnboundProperty(
            this::bfIOSStart,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        // The first argument, 720, equals cMZE's default in all three places where defaults
        // appear. The tags are the same 27 that the bf fields use.
        createBoundProperty(
            720,
            this::cMZE,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        // The first argument, 0, equals cTFS's default. The tag list is again the same 27 entries.
        createBoundProperty(
            0,
            this::cTFS,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        // The first argument, false, matches einfachRaus's default. This call takes 13 tags, a
        // different set from the ones above.
        createBoundProperty(
            false,
            this::einfachRaus,
            "OEBB.2",
            "OEBB.3",
            "OEBB.4",
            "OEBB.5",
            "OEBB.6",
            "OEBB.7",
            "OEBB.8",
            "OEBB.9",
            "OEBB.10",
            "OEBB.11",
            "OEBB.12",
            "OEBB.13",
            "OEBB.14",
        )
        // This call takes one tag with 0, matching outPeriod's default.
        createBoundProperty(
            0,
            this::outPeriod,
            "IR.1",
        )
        // This call takes one tag with false, matching periodCombineDep's default.
        createBoundProperty(
            false,
            this::periodCombineDep,
            "SBB.ZPS.1",
        )
        // This call takes the same single tag and the same value, 0, as outPeriod.
        createBoundProperty(
            0,
            this::retPeriod,
            "IR.1",
        )
        // This is the last registration. It is unbound because rmvDistributionChannel is nullable,
        // and it lists three tags.
        createUnboundProperty(
            this::rmvDistributionChannel,
            "RMV.10",
            "RMV.11",
            "RMV.12",
        )
    }

    // Used by the serializer: the seen masks tell which elements were present, absent ones take their defaults.
    constructor(
        seen1: Int,
        seen2: Int,
        seen3: Int,
        antiViaLocL: List<BuyPreviewDirections>?,
        arrLocL: List<Location2>?,
        backPreselectionL: List<RoutingPreselection>?,
        blockedEdgeL: List<BlockedEdge>?,
        depLocL: List<Location2>?,
        ecoParams: HCIEcoParams?,
        frontPreselectionL: List<RoutingPreselection>?,
        gisFltrL: List<HCIGisFilter>?,
        gisLocL: List<GisLocation>?,
        gisPrefLocL: List<HCIGisPreferredLocation>?,
        jnyFltrL: List<JourneyFilter>?,
        outReconL: List<HciReconstruction>?,
        prefLocL: List<Location2>?,
        retReconL: List<HciReconstruction>?,
        searchContext: HciReconstruction?,
        trfReq: TariffRequest?,
        viaLocL: List<ViaLocation>?,
        allowEquiTypeF: Boolean,
        bfAndroidEnd: String?,
        bfAndroidStart: String?,
        bfIOSEnd: String?,
        bfIOSStart: String?,
        cFGZ: Int,
        cFLZ: Int,
        cMZE: Int,
        cNRA: Int,
        cNUH: Int,
        cNUMH: Int,
        cNVOR: Int,
        cOFFERR: Int,
        cRFRA: Int,
        cTFS: Int,
        cVLKURZ: Int,
        cVLMITTEL: Int,
        chgTimeProfile: ChgTimeProfile?,
        ctxScr: String?,
        disableDurOpt: Boolean,
        economic: Boolean,
        einfachRaus: Boolean,
        extChgTime: Int,
        freq: Int?,
        getAltCoordinates: Boolean,
        getAnnotations: Boolean,
        getEco: Boolean,
        getEcoCmp: Boolean,
        getIST: Boolean,
        getIV: Boolean,
        getJourneyBounds: Boolean,
        getLastPass: Boolean,
        getPT: Boolean,
        getPasslist: Boolean,
        getPolyline: Boolean,
        getSimpleTrainComposition: Boolean,
        getTariff: Boolean,
        getTrafficMsg: Boolean,
        getTrainComposition: Boolean,
        indoor: Boolean,
        liveSearch: Boolean,
        maxChg: Int,
        maxChgTime: Int,
        minChgTime: Int,
        numB: Int,
        numF: Int,
        outDate: String?,
        outFrwd: Boolean,
        outPeriod: Int,
        outTime: String?,
        period: Int,
        periodCombine: Boolean,
        periodCombineDep: Boolean,
        periodCombineProducts: Boolean,
        periodMaxCons: Int,
        polySplitting: Boolean,
        program: String?,
        pt: PtMode?,
        retDate: String?,
        retFrwd: Boolean,
        retPeriod: Int,
        retTime: String?,
        rmvDistributionChannel: String?,
        supplChgTime: Int,
        ushrp: Boolean,
        withICTAlternatives: Boolean,
    ) : super(seen1) {
        // Element k is present when bit (k mod 32) of mask number (k / 32 + 1) is set. For element
        // 0 that is bit 0x1 of seen1. A clear bit selects the default and a set bit takes the
        // argument. On non-null types, `!!` throws NullPointerException if a set bit comes with a
        // null value.
        this.antiViaLocL = if ((seen1 and 0x1) == 0) emptyList<BuyPreviewDirections>() else antiViaLocL!!
        this.arrLocL = if ((seen1 and 0x2) == 0) emptyList<Location2>() else arrLocL!!
        this.backPreselectionL = if ((seen1 and 0x4) == 0) emptyList<RoutingPreselection>() else backPreselectionL!!
        this.blockedEdgeL = if ((seen1 and 0x8) == 0) emptyList<BlockedEdge>() else blockedEdgeL!!
        this.depLocL = if ((seen1 and 0x10) == 0) emptyList<Location2>() else depLocL!!
        // ecoParams is nullable, so a set bit passes through even a decoded null and no `!!` is
        // needed. A clear bit gives null as well.
        this.ecoParams = if ((seen1 and 0x20) == 0) null else ecoParams
        this.frontPreselectionL = if ((seen1 and 0x40) == 0) emptyList<RoutingPreselection>() else frontPreselectionL!!
        this.gisFltrL = if ((seen1 and 0x80) == 0) emptyList<HCIGisFilter>() else gisFltrL!!
        this.gisLocL = if ((seen1 and 0x100) == 0) emptyList<GisLocation>() else gisLocL!!
        this.gisPrefLocL = if ((seen1 and 0x200) == 0) emptyList<HCIGisPreferredLocation>() else gisPrefLocL!!
        this.jnyFltrL = if ((seen1 and 0x400) == 0) emptyList<JourneyFilter>() else jnyFltrL!!
        this.outReconL = if ((seen1 and 0x800) == 0) emptyList<HciReconstruction>() else outReconL!!
        this.prefLocL = if ((seen1 and 0x1000) == 0) emptyList<Location2>() else prefLocL!!
        this.retReconL = if ((seen1 and 0x2000) == 0) emptyList<HciReconstruction>() else retReconL!!
        this.searchContext = if ((seen1 and 0x4000) == 0) null else searchContext
        this.trfReq = if ((seen1 and 0x8000) == 0) null else trfReq
        this.viaLocL = if ((seen1 and 0x10000) == 0) emptyList<ViaLocation>() else viaLocL!!
        // The default here is true. So when deserialize leaves bit 0x20000 clear, the field is
        // true, even though the local placeholder in the deserialize loop starts as false.
        this.allowEquiTypeF = if ((seen1 and 0x20000) == 0) true else allowEquiTypeF
        this.bfAndroidEnd = if ((seen1 and 0x40000) == 0) null else bfAndroidEnd
        this.bfAndroidStart = if ((seen1 and 0x80000) == 0) null else bfAndroidStart
        this.bfIOSEnd = if ((seen1 and 0x100000) == 0) null else bfIOSEnd
        this.bfIOSStart = if ((seen1 and 0x200000) == 0) null else bfIOSStart
        // From here through element 31, each Int field falls back to the same literal that the
        // seen1 constructor passes. For example, cFGZ falls back to 10 when bit 0x400000 is clear.
        this.cFGZ = if ((seen1 and 0x400000) == 0) 10 else cFGZ
        this.cFLZ = if ((seen1 and 0x800000) == 0) 10 else cFLZ
        // The default 720 matches both the seen1 constructor and the first argument of cMZE's
        // createBoundProperty call.
        this.cMZE = if ((seen1 and 0x1000000) == 0) 720 else cMZE
        this.cNRA = if ((seen1 and 0x2000000) == 0) 5 else cNRA
        this.cNUH = if ((seen1 and 0x4000000) == 0) 5 else cNUH
        this.cNUMH = if ((seen1 and 0x8000000) == 0) 5 else cNUMH
        this.cNVOR = if ((seen1 and 0x10000000) == 0) 5 else cNVOR
        this.cOFFERR = if ((seen1 and 0x20000000) == 0) 15 else cOFFERR
        this.cRFRA = if ((seen1 and 0x40000000) == 0) 10 else cRFRA
        // Element 31 uses the sign bit. In Kotlin, 0x80000000 does not fit in an Int, so it is a
        // Long and is converted with toInt() to Int.MIN_VALUE. The `and` is then non-zero exactly
        // when bit 31 of seen1 is set.
        this.cTFS = if ((seen1 and 0x80000000.toInt()) == 0) 0 else cTFS
        // Element 32 starts the second mask: 32 − 32 = 0, so it is bit 0x1 of seen2.
        this.cVLKURZ = if ((seen2 and 0x1) == 0) 10 else cVLKURZ
        this.cVLMITTEL = if ((seen2 and 0x2) == 0) 120 else cVLMITTEL
        // chgTimeProfile is non-null, so a present element must carry a decoded enum value, or
        // `!!` throws.
        this.chgTimeProfile = if ((seen2 and 0x4) == 0) ChgTimeProfile.STD else chgTimeProfile!!
        this.ctxScr = if ((seen2 and 0x8) == 0) null else ctxScr
        this.disableDurOpt = if ((seen2 and 0x10) == 0) false else disableDurOpt
        this.economic = if ((seen2 and 0x20) == 0) false else economic
        this.einfachRaus = if ((seen2 and 0x40) == 0) false else einfachRaus
        this.extChgTime = if ((seen2 and 0x80) == 0) 0 else extChgTime
        // freq is the one nullable Int. A clear bit 0x100 of seen2 gives null rather than a
        // number.
        this.freq = if ((seen2 and 0x100) == 0) null else freq
        this.getAltCoordinates = if ((seen2 and 0x200) == 0) false else getAltCoordinates
        this.getAnnotations = if ((seen2 and 0x400) == 0) false else getAnnotations
        this.getEco = if ((seen2 and 0x800) == 0) false else getEco
        this.getEcoCmp = if ((seen2 and 0x1000) == 0) false else getEcoCmp
        this.getIST = if ((seen2 and 0x2000) == 0) false else getIST
        this.getIV = if ((seen2 and 0x4000) == 0) false else getIV
        this.getJourneyBounds = if ((seen2 and 0x8000) == 0) false else getJourneyBounds
        this.getLastPass = if ((seen2 and 0x10000) == 0) false else getLastPass
        // getPT, getTariff and getTrafficMsg are the Boolean fields in seen2 whose defaults are
        // true. Every other Boolean in seen2 falls back to false.
        this.getPT = if ((seen2 and 0x20000) == 0) true else getPT
        this.getPasslist = if ((seen2 and 0x40000) == 0) false else getPasslist
        this.getPolyline = if ((seen2 and 0x80000) == 0) false else getPolyline
        this.getSimpleTrainComposition = if ((seen2 and 0x100000) == 0) false else getSimpleTrainComposition
        this.getTariff = if ((seen2 and 0x200000) == 0) true else getTariff
        this.getTrafficMsg = if ((seen2 and 0x400000) == 0) true else getTrafficMsg
        this.getTrainComposition = if ((seen2 and 0x800000) == 0) false else getTrainComposition
        this.indoor = if ((seen2 and 0x1000000) == 0) false else indoor
        this.liveSearch = if ((seen2 and 0x2000000) == 0) false else liveSearch
        this.maxChg = if ((seen2 and 0x4000000) == 0) 1000 else maxChg
        // maxChgTime, minChgTime, periodMaxCons and supplChgTime all fall back to -1. writeSelf
        // compares them with 0xffffffff.toInt(), which is the same Int value.
        this.maxChgTime = if ((seen2 and 0x8000000) == 0) -1 else maxChgTime
        this.minChgTime = if ((seen2 and 0x10000000) == 0) -1 else minChgTime
        this.numB = if ((seen2 and 0x20000000) == 0) 0 else numB
        this.numF = if ((seen2 and 0x40000000) == 0) 3 else numF
        // Element 63 takes the top bit of seen2, which is why it needs the same Long-to-Int
        // conversion as element 31.
        this.outDate = if ((seen2 and 0x80000000.toInt()) == 0) null else outDate
        // Element 64 starts the third mask: 64 − 64 = 0, so it is bit 0x1 of seen3. outFrwd and
        // retFrwd are the two Booleans in seen3 that default to true.
        this.outFrwd = if ((seen3 and 0x1) == 0) true else outFrwd
        this.outPeriod = if ((seen3 and 0x2) == 0) 0 else outPeriod
        this.outTime = if ((seen3 and 0x4) == 0) null else outTime
        this.period = if ((seen3 and 0x8) == 0) 0 else period
        this.periodCombine = if ((seen3 and 0x10) == 0) false else periodCombine
        this.periodCombineDep = if ((seen3 and 0x20) == 0) false else periodCombineDep
        this.periodCombineProducts = if ((seen3 and 0x40) == 0) false else periodCombineProducts
        this.periodMaxCons = if ((seen3 and 0x80) == 0) -1 else periodMaxCons
        this.polySplitting = if ((seen3 and 0x100) == 0) false else polySplitting
        this.program = if ((seen3 and 0x200) == 0) null else program
        // pt is non-null and falls back to PtMode.STD. A present element must carry a value, or
        // `!!` throws.
        this.pt = if ((seen3 and 0x400) == 0) PtMode.STD else pt!!
        this.retDate = if ((seen3 and 0x800) == 0) null else retDate
        this.retFrwd = if ((seen3 and 0x1000) == 0) true else retFrwd
        this.retPeriod = if ((seen3 and 0x2000) == 0) 0 else retPeriod
        this.retTime = if ((seen3 and 0x4000) == 0) null else retTime
        this.rmvDistributionChannel = if ((seen3 and 0x8000) == 0) null else rmvDistributionChannel
        this.supplChgTime = if ((seen3 and 0x10000) == 0) -1 else supplChgTime
        this.ushrp = if ((seen3 and 0x20000) == 0) false else ushrp
        // Element 82 is bit 18 of seen3 (0x40000), the highest bit any mask uses. So no seen3
        // value wider than 0x0007ffff can mark more than the 19 elements from 64 to 82.
        this.withICTAlternatives = if ((seen3 and 0x40000) == 0) false else withICTAlternatives

        // The same 11 registrations as in the full constructor run here too, after the seen masks
        // have settled each field. So a deserialized request has its mutable fields registered
        // with the resolved values, just like a directly built one.
        createUnboundProperty(
            this::bfAndroidEnd,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        createUnboundProperty(
            this::bfAndroidStart,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        createUnboundProperty(
            this::bfIOSEnd,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        createUnboundProperty(
            this::bfIOSStart,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        createBoundProperty(
            720,
            this::cMZE,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        createBoundProperty(
            0,
            this::cTFS,
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a",
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )
        createBoundProperty(
            false,
            this::einfachRaus,
            "OEBB.2",
            "OEBB.3",
            "OEBB.4",
            "OEBB.5",
            "OEBB.6",
            "OEBB.7",
            "OEBB.8",
            "OEBB.9",
            "OEBB.10",
            "OEBB.11",
            "OEBB.12",
            "OEBB.13",
            "OEBB.14",
        )
        createBoundProperty(
            0,
            this::outPeriod,
            "IR.1",
        )
        createBoundProperty(
            false,
            this::periodCombineDep,
            "SBB.ZPS.1",
        )
        createBoundProperty(
            0,
            this::retPeriod,
            "IR.1",
        )
        createUnboundProperty(
            this::rmvDistributionChannel,
            "RMV.10",
            "RMV.11",
            "RMV.12",
        )
    }

    /**
     * This singleton is the serializer returned by the companion's serializer(). It holds the
     * descriptor and routes writing to writeSelf and reading to the seen-mask constructor.
     */
    object Serializer : GeneratedSerializer<BestPriceSearchRequest> {
        /**
         * The serial name is the string given here, not the class's qualified name, so any format
         * that records a type name writes this string. The capacity 83 must equal the number of
         * addElement calls. Each addElement call passes true as isOptional, which marks every
         * element optional, so an input that omits any field still decodes.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_BestPriceSearch", this, 83).apply {
            // Element indexes follow call order: antiViaLocL is 0 and each later call takes the
            // next index, ending with withICTAlternatives at 82. Reordering these calls shifts
            // every index that the deserialize branches, the seen bits, childSerializerTable and
            // writeSelf depend on.
            addElement("antiViaLocL", true)
            addElement("arrLocL", true)
            addElement("backPreselectionL", true)
            addElement("blockedEdgeL", true)
            addElement("depLocL", true)
            addElement("ecoParams", true)
            addElement("frontPreselectionL", true)
            addElement("gisFltrL", true)
            addElement("gisLocL", true)
            addElement("gisPrefLocL", true)
            addElement("jnyFltrL", true)
            addElement("outReconL", true)
            addElement("prefLocL", true)
            addElement("retReconL", true)
            addElement("searchContext", true)
            addElement("trfReq", true)
            addElement("viaLocL", true)
            // allowEquiTypeF is index 17, the first scalar element; every index before it is a
            // list or nullable object.
            addElement("allowEquiTypeF", true)
            addElement("bfAndroidEnd", true)
            addElement("bfAndroidStart", true)
            addElement("bfIOSEnd", true)
            addElement("bfIOSStart", true)
            addElement("cFGZ", true)
            addElement("cFLZ", true)
            addElement("cMZE", true)
            addElement("cNRA", true)
            addElement("cNUH", true)
            addElement("cNUMH", true)
            addElement("cNVOR", true)
            addElement("cOFFERR", true)
            addElement("cRFRA", true)
            addElement("cTFS", true)
            // cTFS is index 31, the last element whose presence is tracked in seen1.
            addElement("cVLKURZ", true)
            // cVLKURZ is index 32, the first element tracked in seen2.
            addElement("cVLMITTEL", true)
            addElement("chgTimeProfile", true)
            addElement("ctxScr", true)
            addElement("disableDurOpt", true)
            addElement("economic", true)
            addElement("einfachRaus", true)
            addElement("extChgTime", true)
            addElement("freq", true)
            addElement("getAltCoordinates", true)
            addElement("getAnnotations", true)
            addElement("getEco", true)
            addElement("getEcoCmp", true)
            addElement("getIST", true)
            addElement("getIV", true)
            addElement("getJourneyBounds", true)
            addElement("getLastPass", true)
            addElement("getPT", true)
            addElement("getPasslist", true)
            addElement("getPolyline", true)
            addElement("getSimpleTrainComposition", true)
            addElement("getTariff", true)
            addElement("getTrafficMsg", true)
            addElement("getTrainComposition", true)
            addElement("indoor", true)
            addElement("liveSearch", true)
            addElement("maxChg", true)
            addElement("maxChgTime", true)
            addElement("minChgTime", true)
            addElement("numB", true)
            addElement("numF", true)
            // outDate is index 63, the last element of seen2.
            addElement("outDate", true)
            // outFrwd is index 64, the first element of seen3.
            addElement("outFrwd", true)
            addElement("outPeriod", true)
            addElement("outTime", true)
            addElement("period", true)
            addElement("periodCombine", true)
            addElement("periodCombineDep", true)
            addElement("periodCombineProducts", true)
            addElement("periodMaxCons", true)
            addElement("polySplitting", true)
            addElement("program", true)
            addElement("pt", true)
            addElement("retDate", true)
            addElement("retFrwd", true)
            addElement("retPeriod", true)
            addElement("retTime", true)
            addElement("rmvDistributionChannel", true)
            addElement("supplChgTime", true)
            addElement("ushrp", true)
            // withICTAlternatives is index 82, the last element, tracked by bit 0x40000 of seen3.
            addElement("withICTAlternatives", true)
        }

        /**
         * Builds a new array on every call. Each entry must also agree with how deserialize and
         * writeSelf handle the same index. For example, index 40 is IntSerializer.nullable here,
         * and index 40 is decoded and encoded as a nullable value through IntSerializer below.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            // The companion table is read once. Its entries are forced with `!!` only at indexes 0
            // to 4, 6 to 13, 16, 34 and 74, which are the indexes where the table holds a
            // serializer.
            val childSerializerTable = BestPriceSearchRequest.childSerializerTable
            // Position k of this array must hold the serializer for element k of the descriptor.
            // Lists and the two enums come from childSerializerTable. The nullable objects at 5,
            // 14 and 15, and every nullable String or Int field, sit under `.nullable`. The remaining
            // Boolean and Int fields take BooleanSerializer or IntSerializer directly, in the same order as the fields.
            return arrayOf<KSerializer<*>>(
                childSerializerTable[0]!!,
                childSerializerTable[1]!!,
                childSerializerTable[2]!!,
                childSerializerTable[3]!!,
                childSerializerTable[4]!!,
                HCIEcoParams.ParamsSerializer.nullable,
                childSerializerTable[6]!!,
                childSerializerTable[7]!!,
                childSerializerTable[8]!!,
                childSerializerTable[9]!!,
                childSerializerTable[10]!!,
                childSerializerTable[11]!!,
                childSerializerTable[12]!!,
                childSerializerTable[13]!!,
                HciReconstruction.HciReconstructionSerializer.nullable,
                TariffRequest.TariffRequestSerializer.nullable,
                childSerializerTable[16]!!,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                childSerializerTable[34]!!,
                StringSerializer.nullable,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                IntSerializer,
                IntSerializer.nullable,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                IntSerializer,
                StringSerializer.nullable,
                BooleanSerializer,
                IntSerializer,
                StringSerializer.nullable,
                IntSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                IntSerializer,
                BooleanSerializer,
                StringSerializer.nullable,
                childSerializerTable[74]!!,
                StringSerializer.nullable,
                BooleanSerializer,
                IntSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer,
                BooleanSerializer,
                BooleanSerializer,
            )
        }

        /**
         * The class takes no type parameters, so the interface's default is kept unchanged.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

        /**
         * Opens the structure, fills one local per element, and then builds the result through the
         * seen-mask constructor. Defaults for missing elements are applied there, not in this
         * method. endStructure runs only after every element has been read, and an unknown index
         * throws before it is reached.
         */
        override fun deserialize(decoder: Decoder): BestPriceSearchRequest {
            // The descriptor is cached in a local so that every decode call below passes the same
            // instance, and so that beginStructure and endStructure match.
            val serialDesc = descriptor
            val output = decoder.beginStructure(serialDesc)
            // The companion table supplies the list and enum serializers for indexes 0 to 4, 6 to
            // 13, 16, 34 and 74.
            val childSerializerTable = BestPriceSearchRequest.childSerializerTable
            // The list locals are nullable because they start as null until their element is
            // decoded. The seen-mask constructor turns null back into an empty list when the
            // element's bit is clear.
            var antiViaLocL: List<BuyPreviewDirections>?
            var arrLocL: List<Location2>?
            var backPreselectionL: List<RoutingPreselection>?
            var blockedEdgeL: List<BlockedEdge>?
            var depLocL: List<Location2>?
            var ecoParams: HCIEcoParams?
            var frontPreselectionL: List<RoutingPreselection>?
            var gisFltrL: List<HCIGisFilter>?
            var gisLocL: List<GisLocation>?
            var gisPrefLocL: List<HCIGisPreferredLocation>?
            var jnyFltrL: List<JourneyFilter>?
            var outReconL: List<HciReconstruction>?
            var prefLocL: List<Location2>?
            var retReconL: List<HciReconstruction>?
            var searchContext: HciReconstruction?
            var trfReq: TariffRequest?
            var viaLocL: List<ViaLocation>?
            var allowEquiTypeF: Boolean
            // The bf locals mirror nullable fields, so both null and a decoded string are valid
            // final values.
            var bfAndroidEnd: String?
            var bfAndroidStart: String?
            var bfIOSEnd: String?
            var bfIOSStart: String?
            var cFGZ: Int
            var cFLZ: Int
            var cMZE: Int
            var cNRA: Int
            var cNUH: Int
            var cNUMH: Int
            var cNVOR: Int
            var cOFFERR: Int
            var cRFRA: Int
            var cTFS: Int
            var cVLKURZ: Int
            var cVLMITTEL: Int
            // The enum local is nullable so that it can start empty. A present element must still
            // supply a non-null value, because the constructor applies `!!` to it.
            var chgTimeProfile: ChgTimeProfile?
            var ctxScr: String?
            var disableDurOpt: Boolean
            var economic: Boolean
            var einfachRaus: Boolean
            var extChgTime: Int
            var freq: Int?
            var getAltCoordinates: Boolean
            var getAnnotations: Boolean
            var getEco: Boolean
            var getEcoCmp: Boolean
            var getIST: Boolean
            var getIV: Boolean
            var getJourneyBounds: Boolean
            var getLastPass: Boolean
            var getPT: Boolean
            var getPasslist: Boolean
            var getPolyline: Boolean
            var getSimpleTrainComposition: Boolean
            var getTariff: Boolean
            var getTrafficMsg: Boolean
            var getTrainComposition: Boolean
            var indoor: Boolean
            var liveSearch: Boolean
            var maxChg: Int
            var maxChgTime: Int
            var minChgTime: Int
            var numB: Int
            var numF: Int
            var outDate: String?
            var outFrwd: Boolean
            var outPeriod: Int
            var outTime: String?
            var period: Int
            var periodCombine: Boolean
            var periodCombineDep: Boolean
            var periodCombineProducts: Boolean
            var periodMaxCons: Int
            var polySplitting: Boolean
            var program: String?
            var pt: PtMode?
            var retDate: String?
            var retFrwd: Boolean
            var retPeriod: Int
            var retTime: String?
            var rmvDistributionChannel: String?
            var supplChgTime: Int
            var ushrp: Boolean
            var withICTAlternatives: Boolean
            // The three masks cover elements 0 to 31, 32 to 63 and 64 to 82, one bit per element.
            var seen1: Int
            var seen2: Int
            var seen3: Int
            if (output.decodeSequentially()) {
                // sequential decoding: every element is read in order
                antiViaLocL = output.decodeSerializableElement(serialDesc, 0, childSerializerTable[0]!!, null) as List<BuyPreviewDirections>?
                arrLocL = output.decodeSerializableElement(serialDesc, 1, childSerializerTable[1]!!, null) as List<Location2>?
                backPreselectionL = output.decodeSerializableElement(serialDesc, 2, childSerializerTable[2]!!, null) as List<RoutingPreselection>?
                blockedEdgeL = output.decodeSerializableElement(serialDesc, 3, childSerializerTable[3]!!, null) as List<BlockedEdge>?
                depLocL = output.decodeSerializableElement(serialDesc, 4, childSerializerTable[4]!!, null) as List<Location2>?
                ecoParams = output.decodeNullableSerializableElement(serialDesc, 5, HCIEcoParams.ParamsSerializer, null)
                // As in each list read on this path, null is passed as the old value, because
                // nothing has been decoded for this index yet.
                frontPreselectionL = output.decodeSerializableElement(serialDesc, 6, childSerializerTable[6]!!, null) as List<RoutingPreselection>?
                gisFltrL = output.decodeSerializableElement(serialDesc, 7, childSerializerTable[7]!!, null) as List<HCIGisFilter>?
                gisLocL = output.decodeSerializableElement(serialDesc, 8, childSerializerTable[8]!!, null) as List<GisLocation>?
                gisPrefLocL = output.decodeSerializableElement(serialDesc, 9, childSerializerTable[9]!!, null) as List<HCIGisPreferredLocation>?
                jnyFltrL = output.decodeSerializableElement(serialDesc, 10, childSerializerTable[10]!!, null) as List<JourneyFilter>?
                outReconL = output.decodeSerializableElement(serialDesc, 11, childSerializerTable[11]!!, null) as List<HciReconstruction>?
                prefLocL = output.decodeSerializableElement(serialDesc, 12, childSerializerTable[12]!!, null) as List<Location2>?
                retReconL = output.decodeSerializableElement(serialDesc, 13, childSerializerTable[13]!!, null) as List<HciReconstruction>?
                searchContext = output.decodeNullableSerializableElement(
                    serialDesc,
                    14,
                    HciReconstruction.HciReconstructionSerializer,
                    null
                )
                // trfReq is decoded as nullable with TariffRequest.TariffRequestSerializer. A null
                // read here stays null, because the bit will be set.
                trfReq = output.decodeNullableSerializableElement(serialDesc, 15, TariffRequest.TariffRequestSerializer, null)
                viaLocL = output.decodeSerializableElement(serialDesc, 16, childSerializerTable[16]!!, null) as List<ViaLocation>?
                allowEquiTypeF = output.decodeBooleanElement(serialDesc, 17)
                bfAndroidEnd = output.decodeNullableSerializableElement(serialDesc, 18, StringSerializer, null)
                bfAndroidStart = output.decodeNullableSerializableElement(serialDesc, 19, StringSerializer, null)
                bfIOSEnd = output.decodeNullableSerializableElement(serialDesc, 20, StringSerializer, null)
                bfIOSStart = output.decodeNullableSerializableElement(serialDesc, 21, StringSerializer, null)
                cFGZ = output.decodeIntElement(serialDesc, 22)
                cFLZ = output.decodeIntElement(serialDesc, 23)
                cMZE = output.decodeIntElement(serialDesc, 24)
                cNRA = output.decodeIntElement(serialDesc, 25)
                cNUH = output.decodeIntElement(serialDesc, 26)
                cNUMH = output.decodeIntElement(serialDesc, 27)
                cNVOR = output.decodeIntElement(serialDesc, 28)
                cOFFERR = output.decodeIntElement(serialDesc, 29)
                cRFRA = output.decodeIntElement(serialDesc, 30)
                cTFS = output.decodeIntElement(serialDesc, 31)
                cVLKURZ = output.decodeIntElement(serialDesc, 32)
                cVLMITTEL = output.decodeIntElement(serialDesc, 33)
                // The enum comes from childSerializerTable[34] and is cast back to ChgTimeProfile,
                // since the table holds KSerializer<*>.
                chgTimeProfile = output.decodeSerializableElement(serialDesc, 34, childSerializerTable[34]!!, null) as ChgTimeProfile?
                ctxScr = output.decodeNullableSerializableElement(serialDesc, 35, StringSerializer, null)
                disableDurOpt = output.decodeBooleanElement(serialDesc, 36)
                economic = output.decodeBooleanElement(serialDesc, 37)
                einfachRaus = output.decodeBooleanElement(serialDesc, 38)
                extChgTime = output.decodeIntElement(serialDesc, 39)
                // freq is the only nullable Int, so it goes through A with IntSerializer and may stay null,
                // while every other Int field is read with F.
                freq = output.decodeNullableSerializableElement(serialDesc, 40, IntSerializer, null)
                getAltCoordinates = output.decodeBooleanElement(serialDesc, 41)
                getAnnotations = output.decodeBooleanElement(serialDesc, 42)
                getEco = output.decodeBooleanElement(serialDesc, 43)
                getEcoCmp = output.decodeBooleanElement(serialDesc, 44)
                getIST = output.decodeBooleanElement(serialDesc, 45)
                getIV = output.decodeBooleanElement(serialDesc, 46)
                getJourneyBounds = output.decodeBooleanElement(serialDesc, 47)
                getLastPass = output.decodeBooleanElement(serialDesc, 48)
                getPT = output.decodeBooleanElement(serialDesc, 49)
                getPasslist = output.decodeBooleanElement(serialDesc, 50)
                getPolyline = output.decodeBooleanElement(serialDesc, 51)
                getSimpleTrainComposition = output.decodeBooleanElement(serialDesc, 52)
                getTariff = output.decodeBooleanElement(serialDesc, 53)
                getTrafficMsg = output.decodeBooleanElement(serialDesc, 54)
                getTrainComposition = output.decodeBooleanElement(serialDesc, 55)
                indoor = output.decodeBooleanElement(serialDesc, 56)
                liveSearch = output.decodeBooleanElement(serialDesc, 57)
                maxChg = output.decodeIntElement(serialDesc, 58)
                maxChgTime = output.decodeIntElement(serialDesc, 59)
                minChgTime = output.decodeIntElement(serialDesc, 60)
                numB = output.decodeIntElement(serialDesc, 61)
                numF = output.decodeIntElement(serialDesc, 62)
                outDate = output.decodeNullableSerializableElement(serialDesc, 63, StringSerializer, null)
                outFrwd = output.decodeBooleanElement(serialDesc, 64)
                outPeriod = output.decodeIntElement(serialDesc, 65)
                outTime = output.decodeNullableSerializableElement(serialDesc, 66, StringSerializer, null)
                period = output.decodeIntElement(serialDesc, 67)
                periodCombine = output.decodeBooleanElement(serialDesc, 68)
                periodCombineDep = output.decodeBooleanElement(serialDesc, 69)
                periodCombineProducts = output.decodeBooleanElement(serialDesc, 70)
                periodMaxCons = output.decodeIntElement(serialDesc, 71)
                polySplitting = output.decodeBooleanElement(serialDesc, 72)
                program = output.decodeNullableSerializableElement(serialDesc, 73, StringSerializer, null)
                // PtMode comes from childSerializerTable[74] and is cast the same way as
                // chgTimeProfile.
                pt = output.decodeSerializableElement(serialDesc, 74, childSerializerTable[74]!!, null) as PtMode?
                retDate = output.decodeNullableSerializableElement(serialDesc, 75, StringSerializer, null)
                retFrwd = output.decodeBooleanElement(serialDesc, 76)
                retPeriod = output.decodeIntElement(serialDesc, 77)
                retTime = output.decodeNullableSerializableElement(serialDesc, 78, StringSerializer, null)
                rmvDistributionChannel = output.decodeNullableSerializableElement(serialDesc, 79, StringSerializer, null)
                supplChgTime = output.decodeIntElement(serialDesc, 80)
                ushrp = output.decodeBooleanElement(serialDesc, 81)
                withICTAlternatives = output.decodeBooleanElement(serialDesc, 82)
                // Marking all bits makes the constructor keep every decoded value. seen1 and seen2
                // get all 32 bits (0xffffffff.toInt() is -1). seen3 gets its low 19 bits,
                // 0x0007ffff, one for each element from 64 to 82.
                seen1 = 0xffffffff.toInt()
                seen2 = 0xffffffff.toInt()
                seen3 = 0x0007ffff
            } else {
                // These placeholders satisfy Kotlin's definite-assignment rule. Any element that
                // never arrives keeps its placeholder, which the constructor then replaces with
                // the real default.
                antiViaLocL = null
                arrLocL = null
                backPreselectionL = null
                blockedEdgeL = null
                depLocL = null
                ecoParams = null
                frontPreselectionL = null
                gisFltrL = null
                gisLocL = null
                gisPrefLocL = null
                jnyFltrL = null
                outReconL = null
                prefLocL = null
                retReconL = null
                searchContext = null
                trfReq = null
                viaLocL = null
                // The placeholder false differs from allowEquiTypeF's default of true. That is
                // harmless, because an absent element leaves bit 0x20000 clear and the constructor
                // substitutes true.
                allowEquiTypeF = false
                bfAndroidEnd = null
                bfAndroidStart = null
                bfIOSEnd = null
                bfIOSStart = null
                cFGZ = 0
                cFLZ = 0
                cMZE = 0
                cNRA = 0
                cNUH = 0
                cNUMH = 0
                cNVOR = 0
                cOFFERR = 0
                cRFRA = 0
                cTFS = 0
                cVLKURZ = 0
                cVLMITTEL = 0
                chgTimeProfile = null
                ctxScr = null
                disableDurOpt = false
                economic = false
                einfachRaus = false
                extChgTime = 0
                freq = null
                getAltCoordinates = false
                getAnnotations = false
                getEco = false
                getEcoCmp = false
                getIST = false
                getIV = false
                getJourneyBounds = false
                getLastPass = false
                // Same case for getPT: the placeholder is false, but an absent element yields the
                // default true through the clear bit 0x20000 of seen2.
                getPT = false
                getPasslist = false
                getPolyline = false
                getSimpleTrainComposition = false
                getTariff = false
                getTrafficMsg = false
                getTrainComposition = false
                indoor = false
                liveSearch = false
                maxChg = 0
                maxChgTime = 0
                minChgTime = 0
                numB = 0
                numF = 0
                outDate = null
                outFrwd = false
                outPeriod = 0
                outTime = null
                period = 0
                periodCombine = false
                periodCombineDep = false
                periodCombineProducts = false
                periodMaxCons = 0
                polySplitting = false
                program = null
                pt = null
                retDate = null
                retFrwd = false
                retPeriod = 0
                retTime = null
                rmvDistributionChannel = null
                supplChgTime = 0
                ushrp = false
                withICTAlternatives = false
                // All masks start at zero, so each element counts as absent until its branch sets
                // its bit.
                seen1 = 0
                seen2 = 0
                seen3 = 0
                // The loop ends only when the decoder returns -1. There is no limit on how many
                // indexes it may return before that.
                var done = false
                while (!done) {
                    // The index from l drives the when: -1 ends the loop, 0 to 82 decode one
                    // element, and any other value throws UnknownFieldException with that index. Elements arrive in
                    // any order, and an element that never arrives keeps its seen bit clear.
                    val i = output.decodeElementIndex(serialDesc)
                    when (i) {
                        -1 -> done = true
                        // The current local is passed as the old value. If an index appears twice,
                        // the second read receives the first result, and what happens to it is up
                        // to the decoder and serializer; the bit is simply set again.
                        0 -> {
                            antiViaLocL = output.decodeSerializableElement(serialDesc, 0, childSerializerTable[0]!!, antiViaLocL) as List<BuyPreviewDirections>?
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            arrLocL = output.decodeSerializableElement(serialDesc, 1, childSerializerTable[1]!!, arrLocL) as List<Location2>?
                            seen1 = seen1 or 0x2
                        }
                        2 -> {
                            backPreselectionL = output.decodeSerializableElement(serialDesc, 2, childSerializerTable[2]!!, backPreselectionL) as List<RoutingPreselection>?
                            seen1 = seen1 or 0x4
                        }
                        3 -> {
                            blockedEdgeL = output.decodeSerializableElement(serialDesc, 3, childSerializerTable[3]!!, blockedEdgeL) as List<BlockedEdge>?
                            seen1 = seen1 or 0x8
                        }
                        4 -> {
                            depLocL = output.decodeSerializableElement(serialDesc, 4, childSerializerTable[4]!!, depLocL) as List<Location2>?
                            seen1 = seen1 or 0x10
                        }
                        // Nullable object elements use decodeNullableSerializableElement, so input
                        // can set them explicitly to null and still mark them present.
                        5 -> {
                            ecoParams = output.decodeNullableSerializableElement(serialDesc, 5, HCIEcoParams.ParamsSerializer, ecoParams)
                            seen1 = seen1 or 0x20
                        }
                        6 -> {
                            frontPreselectionL = output.decodeSerializableElement(serialDesc, 6, childSerializerTable[6]!!, frontPreselectionL) as List<RoutingPreselection>?
                            seen1 = seen1 or 0x40
                        }
                        7 -> {
                            gisFltrL = output.decodeSerializableElement(serialDesc, 7, childSerializerTable[7]!!, gisFltrL) as List<HCIGisFilter>?
                            seen1 = seen1 or 0x80
                        }
                        8 -> {
                            gisLocL = output.decodeSerializableElement(serialDesc, 8, childSerializerTable[8]!!, gisLocL) as List<GisLocation>?
                            seen1 = seen1 or 0x100
                        }
                        9 -> {
                            gisPrefLocL = output.decodeSerializableElement(serialDesc, 9, childSerializerTable[9]!!, gisPrefLocL) as List<HCIGisPreferredLocation>?
                            seen1 = seen1 or 0x200
                        }
                        10 -> {
                            jnyFltrL = output.decodeSerializableElement(serialDesc, 10, childSerializerTable[10]!!, jnyFltrL) as List<JourneyFilter>?
                            seen1 = seen1 or 0x400
                        }
                        11 -> {
                            outReconL = output.decodeSerializableElement(serialDesc, 11, childSerializerTable[11]!!, outReconL) as List<HciReconstruction>?
                            seen1 = seen1 or 0x800
                        }
                        12 -> {
                            prefLocL = output.decodeSerializableElement(serialDesc, 12, childSerializerTable[12]!!, prefLocL) as List<Location2>?
                            seen1 = seen1 or 0x1000
                        }
                        13 -> {
                            retReconL = output.decodeSerializableElement(serialDesc, 13, childSerializerTable[13]!!, retReconL) as List<HciReconstruction>?
                            seen1 = seen1 or 0x2000
                        }
                        14 -> {
                            searchContext = output.decodeNullableSerializableElement(
                                serialDesc,
                                14,
                                HciReconstruction.HciReconstructionSerializer,
                                searchContext
                            )
                            seen1 = seen1 or 0x4000
                        }
                        15 -> {
                            trfReq = output.decodeNullableSerializableElement(serialDesc, 15, TariffRequest.TariffRequestSerializer, trfReq)
                            seen1 = seen1 or 0x8000
                        }
                        16 -> {
                            viaLocL = output.decodeSerializableElement(serialDesc, 16, childSerializerTable[16]!!, viaLocL) as List<ViaLocation>?
                            seen1 = seen1 or 0x10000
                        }
                        // Scalar reads take no old value; a repeated index just overwrites the
                        // local.
                        17 -> {
                            allowEquiTypeF = output.decodeBooleanElement(serialDesc, 17)
                            seen1 = seen1 or 0x20000
                        }
                        18 -> {
                            bfAndroidEnd = output.decodeNullableSerializableElement(serialDesc, 18, StringSerializer, bfAndroidEnd)
                            seen1 = seen1 or 0x40000
                        }
                        19 -> {
                            bfAndroidStart = output.decodeNullableSerializableElement(serialDesc, 19, StringSerializer, bfAndroidStart)
                            seen1 = seen1 or 0x80000
                        }
                        20 -> {
                            bfIOSEnd = output.decodeNullableSerializableElement(serialDesc, 20, StringSerializer, bfIOSEnd)
                            seen1 = seen1 or 0x100000
                        }
                        21 -> {
                            bfIOSStart = output.decodeNullableSerializableElement(serialDesc, 21, StringSerializer, bfIOSStart)
                            seen1 = seen1 or 0x200000
                        }
                        22 -> {
                            cFGZ = output.decodeIntElement(serialDesc, 22)
                            seen1 = seen1 or 0x400000
                        }
                        23 -> {
                            cFLZ = output.decodeIntElement(serialDesc, 23)
                            seen1 = seen1 or 0x800000
                        }
                        24 -> {
                            cMZE = output.decodeIntElement(serialDesc, 24)
                            seen1 = seen1 or 0x1000000
                        }
                        25 -> {
                            cNRA = output.decodeIntElement(serialDesc, 25)
                            seen1 = seen1 or 0x2000000
                        }
                        26 -> {
                            cNUH = output.decodeIntElement(serialDesc, 26)
                            seen1 = seen1 or 0x4000000
                        }
                        27 -> {
                            cNUMH = output.decodeIntElement(serialDesc, 27)
                            seen1 = seen1 or 0x8000000
                        }
                        28 -> {
                            cNVOR = output.decodeIntElement(serialDesc, 28)
                            seen1 = seen1 or 0x10000000
                        }
                        29 -> {
                            cOFFERR = output.decodeIntElement(serialDesc, 29)
                            seen1 = seen1 or 0x20000000
                        }
                        30 -> {
                            cRFRA = output.decodeIntElement(serialDesc, 30)
                            seen1 = seen1 or 0x40000000
                        }
                        // Index 31 sets the top bit of seen1 through 0x80000000.toInt(), which
                        // must match the test in the seen-mask constructor.
                        31 -> {
                            cTFS = output.decodeIntElement(serialDesc, 31)
                            seen1 = seen1 or 0x80000000.toInt()
                        }
                        // Index 32 is the first branch that writes seen2, starting again at bit
                        // 0x1.
                        32 -> {
                            cVLKURZ = output.decodeIntElement(serialDesc, 32)
                            seen2 = seen2 or 0x1
                        }
                        33 -> {
                            cVLMITTEL = output.decodeIntElement(serialDesc, 33)
                            seen2 = seen2 or 0x2
                        }
                        34 -> {
                            chgTimeProfile = output.decodeSerializableElement(serialDesc, 34, childSerializerTable[34]!!, chgTimeProfile) as ChgTimeProfile?
                            seen2 = seen2 or 0x4
                        }
                        35 -> {
                            ctxScr = output.decodeNullableSerializableElement(serialDesc, 35, StringSerializer, ctxScr)
                            seen2 = seen2 or 0x8
                        }
                        36 -> {
                            disableDurOpt = output.decodeBooleanElement(serialDesc, 36)
                            seen2 = seen2 or 0x10
                        }
                        37 -> {
                            economic = output.decodeBooleanElement(serialDesc, 37)
                            seen2 = seen2 or 0x20
                        }
                        38 -> {
                            einfachRaus = output.decodeBooleanElement(serialDesc, 38)
                            seen2 = seen2 or 0x40
                        }
                        39 -> {
                            extChgTime = output.decodeIntElement(serialDesc, 39)
                            seen2 = seen2 or 0x80
                        }
                        40 -> {
                            freq = output.decodeNullableSerializableElement(serialDesc, 40, IntSerializer, freq)
                            seen2 = seen2 or 0x100
                        }
                        41 -> {
                            getAltCoordinates = output.decodeBooleanElement(serialDesc, 41)
                            seen2 = seen2 or 0x200
                        }
                        42 -> {
                            getAnnotations = output.decodeBooleanElement(serialDesc, 42)
                            seen2 = seen2 or 0x400
                        }
                        43 -> {
                            getEco = output.decodeBooleanElement(serialDesc, 43)
                            seen2 = seen2 or 0x800
                        }
                        44 -> {
                            getEcoCmp = output.decodeBooleanElement(serialDesc, 44)
                            seen2 = seen2 or 0x1000
                        }
                        45 -> {
                            getIST = output.decodeBooleanElement(serialDesc, 45)
                            seen2 = seen2 or 0x2000
                        }
                        46 -> {
                            getIV = output.decodeBooleanElement(serialDesc, 46)
                            seen2 = seen2 or 0x4000
                        }
                        47 -> {
                            getJourneyBounds = output.decodeBooleanElement(serialDesc, 47)
                            seen2 = seen2 or 0x8000
                        }
                        48 -> {
                            getLastPass = output.decodeBooleanElement(serialDesc, 48)
                            seen2 = seen2 or 0x10000
                        }
                        49 -> {
                            getPT = output.decodeBooleanElement(serialDesc, 49)
                            seen2 = seen2 or 0x20000
                        }
                        50 -> {
                            getPasslist = output.decodeBooleanElement(serialDesc, 50)
                            seen2 = seen2 or 0x40000
                        }
                        51 -> {
                            getPolyline = output.decodeBooleanElement(serialDesc, 51)
                            seen2 = seen2 or 0x80000
                        }
                        52 -> {
                            getSimpleTrainComposition = output.decodeBooleanElement(serialDesc, 52)
                            seen2 = seen2 or 0x100000
                        }
                        53 -> {
                            getTariff = output.decodeBooleanElement(serialDesc, 53)
                            seen2 = seen2 or 0x200000
                        }
                        54 -> {
                            getTrafficMsg = output.decodeBooleanElement(serialDesc, 54)
                            seen2 = seen2 or 0x400000
                        }
                        55 -> {
                            getTrainComposition = output.decodeBooleanElement(serialDesc, 55)
                            seen2 = seen2 or 0x800000
                        }
                        56 -> {
                            indoor = output.decodeBooleanElement(serialDesc, 56)
                            seen2 = seen2 or 0x1000000
                        }
                        57 -> {
                            liveSearch = output.decodeBooleanElement(serialDesc, 57)
                            seen2 = seen2 or 0x2000000
                        }
                        58 -> {
                            maxChg = output.decodeIntElement(serialDesc, 58)
                            seen2 = seen2 or 0x4000000
                        }
                        59 -> {
                            maxChgTime = output.decodeIntElement(serialDesc, 59)
                            seen2 = seen2 or 0x8000000
                        }
                        60 -> {
                            minChgTime = output.decodeIntElement(serialDesc, 60)
                            seen2 = seen2 or 0x10000000
                        }
                        61 -> {
                            numB = output.decodeIntElement(serialDesc, 61)
                            seen2 = seen2 or 0x20000000
                        }
                        62 -> {
                            numF = output.decodeIntElement(serialDesc, 62)
                            seen2 = seen2 or 0x40000000
                        }
                        // Index 63 sets the top bit of seen2 with the same Int conversion as index
                        // 31.
                        63 -> {
                            outDate = output.decodeNullableSerializableElement(serialDesc, 63, StringSerializer, outDate)
                            seen2 = seen2 or 0x80000000.toInt()
                        }
                        // Index 64 is the first branch that writes seen3, starting again at bit
                        // 0x1.
                        64 -> {
                            outFrwd = output.decodeBooleanElement(serialDesc, 64)
                            seen3 = seen3 or 0x1
                        }
                        65 -> {
                            outPeriod = output.decodeIntElement(serialDesc, 65)
                            seen3 = seen3 or 0x2
                        }
                        66 -> {
                            outTime = output.decodeNullableSerializableElement(serialDesc, 66, StringSerializer, outTime)
                            seen3 = seen3 or 0x4
                        }
                        67 -> {
                            period = output.decodeIntElement(serialDesc, 67)
                            seen3 = seen3 or 0x8
                        }
                        68 -> {
                            periodCombine = output.decodeBooleanElement(serialDesc, 68)
                            seen3 = seen3 or 0x10
                        }
                        69 -> {
                            periodCombineDep = output.decodeBooleanElement(serialDesc, 69)
                            seen3 = seen3 or 0x20
                        }
                        70 -> {
                            periodCombineProducts = output.decodeBooleanElement(serialDesc, 70)
                            seen3 = seen3 or 0x40
                        }
                        71 -> {
                            periodMaxCons = output.decodeIntElement(serialDesc, 71)
                            seen3 = seen3 or 0x80
                        }
                        72 -> {
                            polySplitting = output.decodeBooleanElement(serialDesc, 72)
                            seen3 = seen3 or 0x100
                        }
                        73 -> {
                            program = output.decodeNullableSerializableElement(serialDesc, 73, StringSerializer, program)
                            seen3 = seen3 or 0x200
                        }
                        74 -> {
                            pt = output.decodeSerializableElement(serialDesc, 74, childSerializerTable[74]!!, pt) as PtMode?
                            seen3 = seen3 or 0x400
                        }
                        75 -> {
                            retDate = output.decodeNullableSerializableElement(serialDesc, 75, StringSerializer, retDate)
                            seen3 = seen3 or 0x800
                        }
                        76 -> {
                            retFrwd = output.decodeBooleanElement(serialDesc, 76)
                            seen3 = seen3 or 0x1000
                        }
                        77 -> {
                            retPeriod = output.decodeIntElement(serialDesc, 77)
                            seen3 = seen3 or 0x2000
                        }
                        78 -> {
                            retTime = output.decodeNullableSerializableElement(serialDesc, 78, StringSerializer, retTime)
                            seen3 = seen3 or 0x4000
                        }
                        79 -> {
                            rmvDistributionChannel = output.decodeNullableSerializableElement(serialDesc, 79, StringSerializer, rmvDistributionChannel)
                            seen3 = seen3 or 0x8000
                        }
                        80 -> {
                            supplChgTime = output.decodeIntElement(serialDesc, 80)
                            seen3 = seen3 or 0x10000
                        }
                        81 -> {
                            ushrp = output.decodeBooleanElement(serialDesc, 81)
                            seen3 = seen3 or 0x20000
                        }
                        // Index 82 is the last valid index; any higher index reaches the else
                        // branch and throws.
                        82 -> {
                            withICTAlternatives = output.decodeBooleanElement(serialDesc, 82)
                            seen3 = seen3 or 0x40000
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // The structure is closed before the object is built, so an exception from the
            // constructor's `!!` checks happens after the decoder has finished this structure.
            output.endStructure(serialDesc)
            // Arguments go in the constructor's order: the three masks first, then the 83 locals
            // in element order.
            return BestPriceSearchRequest(
                seen1,
                seen2,
                seen3,
                antiViaLocL,
                arrLocL,
                backPreselectionL,
                blockedEdgeL,
                depLocL,
                ecoParams,
                frontPreselectionL,
                gisFltrL,
                gisLocL,
                gisPrefLocL,
                jnyFltrL,
                outReconL,
                prefLocL,
                retReconL,
                searchContext,
                trfReq,
                viaLocL,
                allowEquiTypeF,
                bfAndroidEnd,
                bfAndroidStart,
                bfIOSEnd,
                bfIOSStart,
                cFGZ,
                cFLZ,
                cMZE,
                cNRA,
                cNUH,
                cNUMH,
                cNVOR,
                cOFFERR,
                cRFRA,
                cTFS,
                cVLKURZ,
                cVLMITTEL,
                chgTimeProfile,
                ctxScr,
                disableDurOpt,
                economic,
                einfachRaus,
                extChgTime,
                freq,
                getAltCoordinates,
                getAnnotations,
                getEco,
                getEcoCmp,
                getIST,
                getIV,
                getJourneyBounds,
                getLastPass,
                getPT,
                getPasslist,
                getPolyline,
                getSimpleTrainComposition,
                getTariff,
                getTrafficMsg,
                getTrainComposition,
                indoor,
                liveSearch,
                maxChg,
                maxChgTime,
                minChgTime,
                numB,
                numF,
                outDate,
                outFrwd,
                outPeriod,
                outTime,
                period,
                periodCombine,
                periodCombineDep,
                periodCombineProducts,
                periodMaxCons,
                polySplitting,
                program,
                pt,
                retDate,
                retFrwd,
                retPeriod,
                retTime,
                rmvDistributionChannel,
                supplChgTime,
                ushrp,
                withICTAlternatives
            )
        }

        /**
         * Opens a structure for the descriptor, lets writeSelf emit the elements, and closes the
         * structure. writeSelf itself never opens or closes one.
         */
        override fun serialize(encoder: Encoder, value: BestPriceSearchRequest) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            writeSelf(value, output, serialDesc)
            output.endStructure(serialDesc)
        }
    }

    /**
     * The companion holds the shared serializer table, the element writer and the serializer
     * accessor.
     */
    companion object {
        @JvmField
        val childSerializerTable = arrayOf<KSerializer<*>?>(
            ArrayListSerializer(AntiViaLocation.Serializer),
            ArrayListSerializer(Location2.HciLocationSerializer),
            ArrayListSerializer(RoutingPreselection.RoutingPreselectionSerializer),
            ArrayListSerializer(BlockedEdge.BlockedEdgeSerializer),
            ArrayListSerializer(Location2.HciLocationSerializer),
            null,
            ArrayListSerializer(RoutingPreselection.RoutingPreselectionSerializer),
            ArrayListSerializer(HCIGisFilter.Serializer),
            ArrayListSerializer(GisLocation.GisLocationSerializer),
            ArrayListSerializer(HCIGisPreferredLocation.HCIGisPreferredLocationSerializer),
            ArrayListSerializer(JourneyFilter.JourneyFilterSerializer),
            ArrayListSerializer(HciReconstruction.HciReconstructionSerializer),
            ArrayListSerializer(Location2.HciLocationSerializer),
            ArrayListSerializer(HciReconstruction.HciReconstructionSerializer),
            null,
            null,
            ArrayListSerializer(ViaLocation.ViaLocationSerializer),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            ChgTimeProfile.serializer(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            PtMode.serializer(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
        )

        /**
         * Writes the elements into an encoder that the caller has already opened with
         * beginStructure, and leaves the closing to the caller. Each element goes out when
         * shouldEncodeElementDefault is true or when the value differs from the default that the
         * seen-mask constructor restores. This keeps skipped elements equal after a round trip.
         */
        @JvmStatic
        fun writeSelf(self: BestPriceSearchRequest, output: CompositeEncoder, serialDesc: PluginGeneratedSerialDescriptor) {
            // The table is read once and its entries are forced with `!!` only at the indexes
            // where it holds a serializer.
            val childSerializerTable = BestPriceSearchRequest.childSerializerTable
            // The comparison uses list equality, so any empty list counts as the default, whatever
            // its implementation, and is skipped unless defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.antiViaLocL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 0, childSerializerTable[0]!!, self.antiViaLocL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.arrLocL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 1, childSerializerTable[1]!!, self.arrLocL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.backPreselectionL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 2, childSerializerTable[2]!!, self.backPreselectionL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.blockedEdgeL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 3, childSerializerTable[3]!!, self.blockedEdgeL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.depLocL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 4, childSerializerTable[4]!!, self.depLocL)
            }
            // For a nullable object, null is the default. A non-null value is always written, and
            // null is written only when the encoder asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.ecoParams != null) {
                output.encodeNullableSerializableElement(serialDesc, 5, HCIEcoParams.ParamsSerializer, self.ecoParams)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.frontPreselectionL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 6, childSerializerTable[6]!!, self.frontPreselectionL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.gisFltrL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 7, childSerializerTable[7]!!, self.gisFltrL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.gisLocL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 8, childSerializerTable[8]!!, self.gisLocL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.gisPrefLocL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 9, childSerializerTable[9]!!, self.gisPrefLocL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.jnyFltrL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 10, childSerializerTable[10]!!, self.jnyFltrL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.outReconL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 11, childSerializerTable[11]!!, self.outReconL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 12) || self.prefLocL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 12, childSerializerTable[12]!!, self.prefLocL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 13) || self.retReconL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 13, childSerializerTable[13]!!, self.retReconL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 14) || self.searchContext != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    14,
                    HciReconstruction.HciReconstructionSerializer,
                    self.searchContext
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 15) || self.trfReq != null) {
                output.encodeNullableSerializableElement(serialDesc, 15, TariffRequest.TariffRequestSerializer, self.trfReq)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 16) || self.viaLocL != emptyList<Any?>()) {
                output.encodeSerializableElement(serialDesc, 16, childSerializerTable[16]!!, self.viaLocL)
            }
            // The test is negated because allowEquiTypeF defaults to true. For example, a value of
            // false is written, while true is skipped unless defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 17) || !self.allowEquiTypeF) {
                output.encodeBooleanElement(serialDesc, 17, self.allowEquiTypeF)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 18) || self.bfAndroidEnd != null) {
                output.encodeNullableSerializableElement(serialDesc, 18, StringSerializer, self.bfAndroidEnd)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 19) || self.bfAndroidStart != null) {
                output.encodeNullableSerializableElement(serialDesc, 19, StringSerializer, self.bfAndroidStart)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 20) || self.bfIOSEnd != null) {
                output.encodeNullableSerializableElement(serialDesc, 20, StringSerializer, self.bfIOSEnd)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 21) || self.bfIOSStart != null) {
                output.encodeNullableSerializableElement(serialDesc, 21, StringSerializer, self.bfIOSStart)
            }
            // For each Int field, the comparison literal must equal the seen-mask constructor's
            // default; for cFGZ both are 10.
            if (output.shouldEncodeElementDefault(serialDesc, 22) || self.cFGZ != 10) {
                output.encodeIntElement(serialDesc, 22, self.cFGZ)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 23) || self.cFLZ != 10) {
                output.encodeIntElement(serialDesc, 23, self.cFLZ)
            }
            // For cMZE, 720 is the skip value here, and it is the same value as the default and
            // the bound-property argument.
            if (output.shouldEncodeElementDefault(serialDesc, 24) || self.cMZE != 720) {
                output.encodeIntElement(serialDesc, 24, self.cMZE)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 25) || self.cNRA != 5) {
                output.encodeIntElement(serialDesc, 25, self.cNRA)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 26) || self.cNUH != 5) {
                output.encodeIntElement(serialDesc, 26, self.cNUH)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 27) || self.cNUMH != 5) {
                output.encodeIntElement(serialDesc, 27, self.cNUMH)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 28) || self.cNVOR != 5) {
                output.encodeIntElement(serialDesc, 28, self.cNVOR)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 29) || self.cOFFERR != 15) {
                output.encodeIntElement(serialDesc, 29, self.cOFFERR)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 30) || self.cRFRA != 10) {
                output.encodeIntElement(serialDesc, 30, self.cRFRA)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 31) || self.cTFS != 0) {
                output.encodeIntElement(serialDesc, 31, self.cTFS)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 32) || self.cVLKURZ != 10) {
                output.encodeIntElement(serialDesc, 32, self.cVLKURZ)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 33) || self.cVLMITTEL != 120) {
                output.encodeIntElement(serialDesc, 33, self.cVLMITTEL)
            }
            // The enum is skipped while it equals ChgTimeProfile.STD, its default in the seen-mask
            // constructor.
            if (output.shouldEncodeElementDefault(serialDesc, 34) || self.chgTimeProfile != ChgTimeProfile.STD) {
                output.encodeSerializableElement(serialDesc, 34, childSerializerTable[34]!!, self.chgTimeProfile)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 35) || self.ctxScr != null) {
                output.encodeNullableSerializableElement(serialDesc, 35, StringSerializer, self.ctxScr)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 36) || self.disableDurOpt) {
                output.encodeBooleanElement(serialDesc, 36, self.disableDurOpt)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 37) || self.economic) {
                output.encodeBooleanElement(serialDesc, 37, self.economic)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 38) || self.einfachRaus) {
                output.encodeBooleanElement(serialDesc, 38, self.einfachRaus)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 39) || self.extChgTime != 0) {
                output.encodeIntElement(serialDesc, 39, self.extChgTime)
            }
            // freq is written through IntSerializer as nullable and only when it is not null. An
            // explicit null is written only when defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 40) || self.freq != null) {
                output.encodeNullableSerializableElement(serialDesc, 40, IntSerializer, self.freq)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 41) || self.getAltCoordinates) {
                output.encodeBooleanElement(serialDesc, 41, self.getAltCoordinates)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 42) || self.getAnnotations) {
                output.encodeBooleanElement(serialDesc, 42, self.getAnnotations)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 43) || self.getEco) {
                output.encodeBooleanElement(serialDesc, 43, self.getEco)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 44) || self.getEcoCmp) {
                output.encodeBooleanElement(serialDesc, 44, self.getEcoCmp)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 45) || self.getIST) {
                output.encodeBooleanElement(serialDesc, 45, self.getIST)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 46) || self.getIV) {
                output.encodeBooleanElement(serialDesc, 46, self.getIV)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 47) || self.getJourneyBounds) {
                output.encodeBooleanElement(serialDesc, 47, self.getJourneyBounds)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 48) || self.getLastPass) {
                output.encodeBooleanElement(serialDesc, 48, self.getLastPass)
            }
            // The test is negated because getPT's default is true; getTariff, getTrafficMsg,
            // outFrwd and retFrwd are handled the same way.
            if (output.shouldEncodeElementDefault(serialDesc, 49) || !self.getPT) {
                output.encodeBooleanElement(serialDesc, 49, self.getPT)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 50) || self.getPasslist) {
                output.encodeBooleanElement(serialDesc, 50, self.getPasslist)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 51) || self.getPolyline) {
                output.encodeBooleanElement(serialDesc, 51, self.getPolyline)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 52) || self.getSimpleTrainComposition) {
                output.encodeBooleanElement(serialDesc, 52, self.getSimpleTrainComposition)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 53) || !self.getTariff) {
                output.encodeBooleanElement(serialDesc, 53, self.getTariff)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 54) || !self.getTrafficMsg) {
                output.encodeBooleanElement(serialDesc, 54, self.getTrafficMsg)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 55) || self.getTrainComposition) {
                output.encodeBooleanElement(serialDesc, 55, self.getTrainComposition)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 56) || self.indoor) {
                output.encodeBooleanElement(serialDesc, 56, self.indoor)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 57) || self.liveSearch) {
                output.encodeBooleanElement(serialDesc, 57, self.liveSearch)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 58) || self.maxChg != 1000) {
                output.encodeIntElement(serialDesc, 58, self.maxChg)
            }
            // 0xffffffff.toInt() is -1, so maxChgTime is skipped only while it is -1. The same
            // applies to minChgTime, periodMaxCons and supplChgTime.
            if (output.shouldEncodeElementDefault(serialDesc, 59) || self.maxChgTime != 0xffffffff.toInt()) {
                output.encodeIntElement(serialDesc, 59, self.maxChgTime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 60) || self.minChgTime != 0xffffffff.toInt()) {
                output.encodeIntElement(serialDesc, 60, self.minChgTime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 61) || self.numB != 0) {
                output.encodeIntElement(serialDesc, 61, self.numB)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 62) || self.numF != 3) {
                output.encodeIntElement(serialDesc, 62, self.numF)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 63) || self.outDate != null) {
                output.encodeNullableSerializableElement(serialDesc, 63, StringSerializer, self.outDate)
            }
            // outFrwd defaults to true, so only false is written unless defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 64) || !self.outFrwd) {
                output.encodeBooleanElement(serialDesc, 64, self.outFrwd)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 65) || self.outPeriod != 0) {
                output.encodeIntElement(serialDesc, 65, self.outPeriod)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 66) || self.outTime != null) {
                output.encodeNullableSerializableElement(serialDesc, 66, StringSerializer, self.outTime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 67) || self.period != 0) {
                output.encodeIntElement(serialDesc, 67, self.period)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 68) || self.periodCombine) {
                output.encodeBooleanElement(serialDesc, 68, self.periodCombine)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 69) || self.periodCombineDep) {
                output.encodeBooleanElement(serialDesc, 69, self.periodCombineDep)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 70) || self.periodCombineProducts) {
                output.encodeBooleanElement(serialDesc, 70, self.periodCombineProducts)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 71) || self.periodMaxCons != 0xffffffff.toInt()) {
                output.encodeIntElement(serialDesc, 71, self.periodMaxCons)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 72) || self.polySplitting) {
                output.encodeBooleanElement(serialDesc, 72, self.polySplitting)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 73) || self.program != null) {
                output.encodeNullableSerializableElement(serialDesc, 73, StringSerializer, self.program)
            }
            // pt is skipped while it equals PtMode.STD and is otherwise written through
            // childSerializerTable[74].
            if (output.shouldEncodeElementDefault(serialDesc, 74) || self.pt != PtMode.STD) {
                output.encodeSerializableElement(serialDesc, 74, childSerializerTable[74]!!, self.pt)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 75) || self.retDate != null) {
                output.encodeNullableSerializableElement(serialDesc, 75, StringSerializer, self.retDate)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 76) || !self.retFrwd) {
                output.encodeBooleanElement(serialDesc, 76, self.retFrwd)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 77) || self.retPeriod != 0) {
                output.encodeIntElement(serialDesc, 77, self.retPeriod)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 78) || self.retTime != null) {
                output.encodeNullableSerializableElement(serialDesc, 78, StringSerializer, self.retTime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 79) || self.rmvDistributionChannel != null) {
                output.encodeNullableSerializableElement(serialDesc, 79, StringSerializer, self.rmvDistributionChannel)
            }
            // supplChgTime is compared with -1 here, and the seen-mask constructor also restores
            // -1, so a skipped value reads back the same.
            if (output.shouldEncodeElementDefault(serialDesc, 80) || self.supplChgTime != 0xffffffff.toInt()) {
                output.encodeIntElement(serialDesc, 80, self.supplChgTime)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 81) || self.ushrp) {
                output.encodeBooleanElement(serialDesc, 81, self.ushrp)
            }
            // This is the last element. After it, control returns to serialize, which closes the
            // structure.
            if (output.shouldEncodeElementDefault(serialDesc, 82) || self.withICTAlternatives) {
                output.encodeBooleanElement(serialDesc, 82, self.withICTAlternatives)
            }
        }

        /**
         * Returns the Serializer object, the same instance on every call.
         */
        fun serializer(): KSerializer<BestPriceSearchRequest> {
            return Serializer
        }
    }
}
