/*
 * Describes one trip search as a serializable request object: the constructor takes the departure
 * and arrival location lists, which are the only parameters without defaults, together with many
 * optional filters, switches and numeric settings, so a caller sets only what differs. The init
 * block then passes references to ten mutable properties to PropertyDelegatesKt, each paired with
 * a list of string keys, and for some with a value equal to that property's default. A shorter
 * constructor builds a request from the two location lists alone, and enableUshrp turns one switch
 * on after construction.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.createBoundProperty
import talnolor.createUnboundProperty

/**
 * Service request for a trip search.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("de.talnolor.hci.model.HCIServiceRequest_TripSearch")
public open class TripSearchRequest(
    public var antiViaLocL: List<AntiViaLocation> = emptyList(),
    public var arrLocL: List<Location2>,
    public var backPreselectionL: List<RoutingPreselection> = emptyList(),
    public val blockedEdgeL: List<BlockedEdge> = emptyList(),
    public var depLocL: List<Location2>,
    public val ecoParams: HCIEcoParams? = null,
    public var frontPreselectionL: List<RoutingPreselection> = emptyList(),
    public var gisFltrL: List<HCIGisFilter> = emptyList(),
    public val gisLocL: List<GisLocation> = emptyList(),
    public val gisPrefLocL: List<HCIGisPreferredLocation> = emptyList(),
    public var jnyFltrL: List<JourneyFilter> = emptyList(),
    public val outReconL: List<HciReconstruction> = emptyList(),
    public val prefLocL: List<Location2> = emptyList(),
    public val retReconL: List<HciReconstruction> = emptyList(),
    public val searchContext: HciReconstruction? = null,
    public var trfReq: TariffRequest? = null,
    public var viaLocL: List<ViaLocation> = emptyList(),
    public val allowEquiTypeF: Boolean = true,
    public var bfAndroidEnd: String? = null,
    public var bfAndroidStart: String? = null,
    public var bfIOSEnd: String? = null,
    public var bfIOSStart: String? = null,
    public val cFGZ: Int = 10,
    public val cFLZ: Int = 10,
    public var cMZE: Int = 720,
    public val cNRA: Int = 5,
    public val cNUH: Int = 5,
    public val cNUMH: Int = 5,
    public val cNVOR: Int = 5,
    public val cOFFERR: Int = 15,
    public val cRFRA: Int = 10,
    public var cTFS: Int = 0,
    public val cVLKURZ: Int = 10,
    public val cVLMITTEL: Int = 120,
    public val chgTimeProfile: ChgTimeProfile = ChgTimeProfile.STD,
    public var ctxScr: String? = null,
    public val disableDurOpt: Boolean = false,
    public var economic: Boolean = false,
    public var einfachRaus: Boolean = false,
    public var extChgTime: Int = 0,
    public val freq: Int? = null,
    public val getAltCoordinates: Boolean = false,
    public val getAnnotations: Boolean = false,
    public var getEco: Boolean = false,
    public val getEcoCmp: Boolean = false,
    public val getIST: Boolean = false,
    public val getIV: Boolean = false,
    public val getJourneyBounds: Boolean = false,
    public val getLastPass: Boolean = false,
    public val getPT: Boolean = true,
    public var getPasslist: Boolean = false,
    public var getPolyline: Boolean = false,
    public val getSimpleTrainComposition: Boolean = false,
    public var getTariff: Boolean = true,
    public val getTrafficMsg: Boolean = true,
    public val getTrainComposition: Boolean = false,
    public var indoor: Boolean = false,
    public var liveSearch: Boolean = false,
    public var maxChg: Int = 1000,
    public val maxChgTime: Int = -1,
    public var minChgTime: Int = -1,
    public var numB: Int = 0,
    public var numF: Int = 3,
    public var outDate: String? = null,
    public var outFrwd: Boolean = true,
    public var outPeriod: Int = 0,
    public var outTime: String? = null,
    public var period: Int = 0,
    public val periodCombine: Boolean = false,
    public var periodCombineDep: Boolean = false,
    public val periodCombineProducts: Boolean = false,
    public val periodMaxCons: Int = -1,
    public val polySplitting: Boolean = false,
    public val program: String? = null,
    public val pt: PtMode = PtMode.STD,
    public val retDate: String? = null,
    public var retFrwd: Boolean = true,
    public var retPeriod: Int = 0,
    public val retTime: String? = null,
    public var rmvDistributionChannel: String? = null,
    public var supplChgTime: Int = -1,
    public var ushrp: Boolean = false,
    public val withICTAlternatives: Boolean = false
) : HCIServiceRequest() {

    // Runs after the primary constructor has assigned every property, and also for the
    // two-argument constructor, since that one delegates to the primary; the property references
    // passed below therefore point at fields that already hold their constructor values. Only var
    // properties are registered here.
    init {
        // Register properties with the configuration keys they depend on
        createUnboundProperty(this::bfAndroidEnd,
            "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a",
            "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // Uses the same 27 keys, in the same order, as the bfAndroidEnd call, but each list is
        // written out separately, so a key added to one call is not added to the others.
        createUnboundProperty(this::bfAndroidStart,
            "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a",
            "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // Like the two calls above, this is an unbound registration of a nullable String that
        // defaults to null; only the property differs.
        createUnboundProperty(this::bfIOSEnd,
            "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a",
            "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // This is the last of the four unbound String registrations that share the 27-key list.
        createUnboundProperty(this::bfIOSStart,
            "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a",
            "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // The first argument, 720, equals cMZE's constructor default, but they are two separate
        // literals, so changing one leaves the other as it is.
        createBoundProperty(720, this::cMZE,
            "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a",
            "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // Bound with 0, which also equals cTFS's constructor default; this call and the cMZE call
        // are the only bound registrations that use the 27-key list.
        createBoundProperty(0, this::cTFS,
            "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a",
            "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )

        // einfachRaus is bound with false, its default, against thirteen keys numbered OEBB.2
        // through OEBB.14.
        createBoundProperty(false, this::einfachRaus,
                "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8", "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14")

        // outPeriod is bound with 0, its default, under the single key IR.1; retPeriod below uses
        // the same key and value.
        createBoundProperty(0, this::outPeriod, "IR.1")

        // Bound with false, which matches periodCombineDep's default, under one key.
        createBoundProperty(false, this::periodCombineDep, "SBB.ZPS.1")

        // Mirrors the outPeriod call for retPeriod, with the same value and key.
        createBoundProperty(0, this::retPeriod, "IR.1")

        // rmvDistributionChannel is the only unbound registration outside the 27-key group; it
        // names three keys and, as a nullable String, starts as null.
        createUnboundProperty(this::rmvDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
    }

    // Two-argument shortcut that takes the arrival list first and then the departure list. Because
    // both are List<Location2>, swapped arguments still compile. Every other property takes its
    // primary-constructor default, and the explicit emptyList() for antiViaLocL is the same value
    // as that default.
    public constructor(arrLocL: List<Location2>, depLocL: List<Location2>) : this(
        antiViaLocL = emptyList(),
        arrLocL = arrLocL,
        depLocL = depLocL
    )

    // Sets ushrp to true. Calling it again has no further effect, and because ushrp is a public
    // var, only direct assignment turns it off again.
    public fun enableUshrp(): Unit {
        this.ushrp = true
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object TripSearchRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<TripSearchRequest> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_TripSearch", this, 83).apply {
                addElement("antiViaLocL", true)
                addElement("arrLocL", false)
                addElement("backPreselectionL", true)
                addElement("blockedEdgeL", true)
                addElement("depLocL", false)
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
                addElement("cVLKURZ", true)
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
                addElement("outDate", true)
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
                addElement("withICTAlternatives", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(AntiViaLocation.serializer()), ListSerializer(Location2.serializer()), ListSerializer(RoutingPreselection.serializer()), ListSerializer(BlockedEdge.serializer()), ListSerializer(Location2.serializer()), HCIEcoParams.serializer().nullable, ListSerializer(RoutingPreselection.serializer()), ListSerializer(HCIGisFilter.serializer()), ListSerializer(GisLocation.serializer()), ListSerializer(HCIGisPreferredLocation.serializer()), ListSerializer(JourneyFilter.serializer()), ListSerializer(HciReconstruction.serializer()), ListSerializer(Location2.serializer()), ListSerializer(HciReconstruction.serializer()), HciReconstruction.serializer().nullable, TariffRequest.serializer().nullable, ListSerializer(ViaLocation.serializer()), Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), ChgTimeProfile.serializer(), String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Int.serializer(), Int.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), String.serializer().nullable, Boolean.serializer(), Int.serializer(), String.serializer().nullable, Int.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Int.serializer(), Boolean.serializer(), String.serializer().nullable, PtMode.serializer(), String.serializer().nullable, Boolean.serializer(), Int.serializer(), String.serializer().nullable, String.serializer().nullable, Int.serializer(), Boolean.serializer(), Boolean.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): TripSearchRequest {
            val desc = descriptor
            val seen = IntArray(3)
            var antiViaLocL: List<AntiViaLocation>? = null
            var arrLocL: List<Location2>? = null
            var backPreselectionL: List<RoutingPreselection>? = null
            var blockedEdgeL: List<BlockedEdge>? = null
            var depLocL: List<Location2>? = null
            var ecoParams: HCIEcoParams? = null
            var frontPreselectionL: List<RoutingPreselection>? = null
            var gisFltrL: List<HCIGisFilter>? = null
            var gisLocL: List<GisLocation>? = null
            var gisPrefLocL: List<HCIGisPreferredLocation>? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var outReconL: List<HciReconstruction>? = null
            var prefLocL: List<Location2>? = null
            var retReconL: List<HciReconstruction>? = null
            var searchContext: HciReconstruction? = null
            var trfReq: TariffRequest? = null
            var viaLocL: List<ViaLocation>? = null
            var allowEquiTypeF: Boolean? = null
            var bfAndroidEnd: String? = null
            var bfAndroidStart: String? = null
            var bfIOSEnd: String? = null
            var bfIOSStart: String? = null
            var cFGZ: Int? = null
            var cFLZ: Int? = null
            var cMZE: Int? = null
            var cNRA: Int? = null
            var cNUH: Int? = null
            var cNUMH: Int? = null
            var cNVOR: Int? = null
            var cOFFERR: Int? = null
            var cRFRA: Int? = null
            var cTFS: Int? = null
            var cVLKURZ: Int? = null
            var cVLMITTEL: Int? = null
            var chgTimeProfile: ChgTimeProfile? = null
            var ctxScr: String? = null
            var disableDurOpt: Boolean? = null
            var economic: Boolean? = null
            var einfachRaus: Boolean? = null
            var extChgTime: Int? = null
            var freq: Int? = null
            var getAltCoordinates: Boolean? = null
            var getAnnotations: Boolean? = null
            var getEco: Boolean? = null
            var getEcoCmp: Boolean? = null
            var getIST: Boolean? = null
            var getIV: Boolean? = null
            var getJourneyBounds: Boolean? = null
            var getLastPass: Boolean? = null
            var getPT: Boolean? = null
            var getPasslist: Boolean? = null
            var getPolyline: Boolean? = null
            var getSimpleTrainComposition: Boolean? = null
            var getTariff: Boolean? = null
            var getTrafficMsg: Boolean? = null
            var getTrainComposition: Boolean? = null
            var indoor: Boolean? = null
            var liveSearch: Boolean? = null
            var maxChg: Int? = null
            var maxChgTime: Int? = null
            var minChgTime: Int? = null
            var numB: Int? = null
            var numF: Int? = null
            var outDate: String? = null
            var outFrwd: Boolean? = null
            var outPeriod: Int? = null
            var outTime: String? = null
            var period: Int? = null
            var periodCombine: Boolean? = null
            var periodCombineDep: Boolean? = null
            var periodCombineProducts: Boolean? = null
            var periodMaxCons: Int? = null
            var polySplitting: Boolean? = null
            var program: String? = null
            var pt: PtMode? = null
            var retDate: String? = null
            var retFrwd: Boolean? = null
            var retPeriod: Int? = null
            var retTime: String? = null
            var rmvDistributionChannel: String? = null
            var supplChgTime: Int? = null
            var ushrp: Boolean? = null
            var withICTAlternatives: Boolean? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val elementIndex = decodeElementIndex(desc)) {
                        0 -> { antiViaLocL = decodeSerializableElement(desc, 0, ListSerializer(AntiViaLocation.serializer()), antiViaLocL); seen[0] = seen[0] or 0x1 }
                        1 -> { arrLocL = decodeSerializableElement(desc, 1, ListSerializer(Location2.serializer()), arrLocL); seen[0] = seen[0] or 0x2 }
                        2 -> { backPreselectionL = decodeSerializableElement(desc, 2, ListSerializer(RoutingPreselection.serializer()), backPreselectionL); seen[0] = seen[0] or 0x4 }
                        3 -> { blockedEdgeL = decodeSerializableElement(desc, 3, ListSerializer(BlockedEdge.serializer()), blockedEdgeL); seen[0] = seen[0] or 0x8 }
                        4 -> { depLocL = decodeSerializableElement(desc, 4, ListSerializer(Location2.serializer()), depLocL); seen[0] = seen[0] or 0x10 }
                        5 -> { ecoParams = decodeSerializableElement(desc, 5, HCIEcoParams.serializer().nullable, ecoParams); seen[0] = seen[0] or 0x20 }
                        6 -> { frontPreselectionL = decodeSerializableElement(desc, 6, ListSerializer(RoutingPreselection.serializer()), frontPreselectionL); seen[0] = seen[0] or 0x40 }
                        7 -> { gisFltrL = decodeSerializableElement(desc, 7, ListSerializer(HCIGisFilter.serializer()), gisFltrL); seen[0] = seen[0] or 0x80 }
                        8 -> { gisLocL = decodeSerializableElement(desc, 8, ListSerializer(GisLocation.serializer()), gisLocL); seen[0] = seen[0] or 0x100 }
                        9 -> { gisPrefLocL = decodeSerializableElement(desc, 9, ListSerializer(HCIGisPreferredLocation.serializer()), gisPrefLocL); seen[0] = seen[0] or 0x200 }
                        10 -> { jnyFltrL = decodeSerializableElement(desc, 10, ListSerializer(JourneyFilter.serializer()), jnyFltrL); seen[0] = seen[0] or 0x400 }
                        11 -> { outReconL = decodeSerializableElement(desc, 11, ListSerializer(HciReconstruction.serializer()), outReconL); seen[0] = seen[0] or 0x800 }
                        12 -> { prefLocL = decodeSerializableElement(desc, 12, ListSerializer(Location2.serializer()), prefLocL); seen[0] = seen[0] or 0x1000 }
                        13 -> { retReconL = decodeSerializableElement(desc, 13, ListSerializer(HciReconstruction.serializer()), retReconL); seen[0] = seen[0] or 0x2000 }
                        14 -> { searchContext = decodeSerializableElement(desc, 14, HciReconstruction.serializer().nullable, searchContext); seen[0] = seen[0] or 0x4000 }
                        15 -> { trfReq = decodeSerializableElement(desc, 15, TariffRequest.serializer().nullable, trfReq); seen[0] = seen[0] or 0x8000 }
                        16 -> { viaLocL = decodeSerializableElement(desc, 16, ListSerializer(ViaLocation.serializer()), viaLocL); seen[0] = seen[0] or 0x10000 }
                        17 -> { allowEquiTypeF = decodeSerializableElement(desc, 17, Boolean.serializer(), allowEquiTypeF); seen[0] = seen[0] or 0x20000 }
                        18 -> { bfAndroidEnd = decodeSerializableElement(desc, 18, String.serializer().nullable, bfAndroidEnd); seen[0] = seen[0] or 0x40000 }
                        19 -> { bfAndroidStart = decodeSerializableElement(desc, 19, String.serializer().nullable, bfAndroidStart); seen[0] = seen[0] or 0x80000 }
                        20 -> { bfIOSEnd = decodeSerializableElement(desc, 20, String.serializer().nullable, bfIOSEnd); seen[0] = seen[0] or 0x100000 }
                        21 -> { bfIOSStart = decodeSerializableElement(desc, 21, String.serializer().nullable, bfIOSStart); seen[0] = seen[0] or 0x200000 }
                        22 -> { cFGZ = decodeSerializableElement(desc, 22, Int.serializer(), cFGZ); seen[0] = seen[0] or 0x400000 }
                        23 -> { cFLZ = decodeSerializableElement(desc, 23, Int.serializer(), cFLZ); seen[0] = seen[0] or 0x800000 }
                        24 -> { cMZE = decodeSerializableElement(desc, 24, Int.serializer(), cMZE); seen[0] = seen[0] or 0x1000000 }
                        25 -> { cNRA = decodeSerializableElement(desc, 25, Int.serializer(), cNRA); seen[0] = seen[0] or 0x2000000 }
                        26 -> { cNUH = decodeSerializableElement(desc, 26, Int.serializer(), cNUH); seen[0] = seen[0] or 0x4000000 }
                        27 -> { cNUMH = decodeSerializableElement(desc, 27, Int.serializer(), cNUMH); seen[0] = seen[0] or 0x8000000 }
                        28 -> { cNVOR = decodeSerializableElement(desc, 28, Int.serializer(), cNVOR); seen[0] = seen[0] or 0x10000000 }
                        29 -> { cOFFERR = decodeSerializableElement(desc, 29, Int.serializer(), cOFFERR); seen[0] = seen[0] or 0x20000000 }
                        30 -> { cRFRA = decodeSerializableElement(desc, 30, Int.serializer(), cRFRA); seen[0] = seen[0] or 0x40000000 }
                        31 -> { cTFS = decodeSerializableElement(desc, 31, Int.serializer(), cTFS); seen[0] = seen[0] or (1 shl 31) }
                        32 -> { cVLKURZ = decodeSerializableElement(desc, 32, Int.serializer(), cVLKURZ); seen[1] = seen[1] or 0x1 }
                        33 -> { cVLMITTEL = decodeSerializableElement(desc, 33, Int.serializer(), cVLMITTEL); seen[1] = seen[1] or 0x2 }
                        34 -> { chgTimeProfile = decodeSerializableElement(desc, 34, ChgTimeProfile.serializer(), chgTimeProfile); seen[1] = seen[1] or 0x4 }
                        35 -> { ctxScr = decodeSerializableElement(desc, 35, String.serializer().nullable, ctxScr); seen[1] = seen[1] or 0x8 }
                        36 -> { disableDurOpt = decodeSerializableElement(desc, 36, Boolean.serializer(), disableDurOpt); seen[1] = seen[1] or 0x10 }
                        37 -> { economic = decodeSerializableElement(desc, 37, Boolean.serializer(), economic); seen[1] = seen[1] or 0x20 }
                        38 -> { einfachRaus = decodeSerializableElement(desc, 38, Boolean.serializer(), einfachRaus); seen[1] = seen[1] or 0x40 }
                        39 -> { extChgTime = decodeSerializableElement(desc, 39, Int.serializer(), extChgTime); seen[1] = seen[1] or 0x80 }
                        40 -> { freq = decodeSerializableElement(desc, 40, Int.serializer().nullable, freq); seen[1] = seen[1] or 0x100 }
                        41 -> { getAltCoordinates = decodeSerializableElement(desc, 41, Boolean.serializer(), getAltCoordinates); seen[1] = seen[1] or 0x200 }
                        42 -> { getAnnotations = decodeSerializableElement(desc, 42, Boolean.serializer(), getAnnotations); seen[1] = seen[1] or 0x400 }
                        43 -> { getEco = decodeSerializableElement(desc, 43, Boolean.serializer(), getEco); seen[1] = seen[1] or 0x800 }
                        44 -> { getEcoCmp = decodeSerializableElement(desc, 44, Boolean.serializer(), getEcoCmp); seen[1] = seen[1] or 0x1000 }
                        45 -> { getIST = decodeSerializableElement(desc, 45, Boolean.serializer(), getIST); seen[1] = seen[1] or 0x2000 }
                        46 -> { getIV = decodeSerializableElement(desc, 46, Boolean.serializer(), getIV); seen[1] = seen[1] or 0x4000 }
                        47 -> { getJourneyBounds = decodeSerializableElement(desc, 47, Boolean.serializer(), getJourneyBounds); seen[1] = seen[1] or 0x8000 }
                        48 -> { getLastPass = decodeSerializableElement(desc, 48, Boolean.serializer(), getLastPass); seen[1] = seen[1] or 0x10000 }
                        49 -> { getPT = decodeSerializableElement(desc, 49, Boolean.serializer(), getPT); seen[1] = seen[1] or 0x20000 }
                        50 -> { getPasslist = decodeSerializableElement(desc, 50, Boolean.serializer(), getPasslist); seen[1] = seen[1] or 0x40000 }
                        51 -> { getPolyline = decodeSerializableElement(desc, 51, Boolean.serializer(), getPolyline); seen[1] = seen[1] or 0x80000 }
                        52 -> { getSimpleTrainComposition = decodeSerializableElement(desc, 52, Boolean.serializer(), getSimpleTrainComposition); seen[1] = seen[1] or 0x100000 }
                        53 -> { getTariff = decodeSerializableElement(desc, 53, Boolean.serializer(), getTariff); seen[1] = seen[1] or 0x200000 }
                        54 -> { getTrafficMsg = decodeSerializableElement(desc, 54, Boolean.serializer(), getTrafficMsg); seen[1] = seen[1] or 0x400000 }
                        55 -> { getTrainComposition = decodeSerializableElement(desc, 55, Boolean.serializer(), getTrainComposition); seen[1] = seen[1] or 0x800000 }
                        56 -> { indoor = decodeSerializableElement(desc, 56, Boolean.serializer(), indoor); seen[1] = seen[1] or 0x1000000 }
                        57 -> { liveSearch = decodeSerializableElement(desc, 57, Boolean.serializer(), liveSearch); seen[1] = seen[1] or 0x2000000 }
                        58 -> { maxChg = decodeSerializableElement(desc, 58, Int.serializer(), maxChg); seen[1] = seen[1] or 0x4000000 }
                        59 -> { maxChgTime = decodeSerializableElement(desc, 59, Int.serializer(), maxChgTime); seen[1] = seen[1] or 0x8000000 }
                        60 -> { minChgTime = decodeSerializableElement(desc, 60, Int.serializer(), minChgTime); seen[1] = seen[1] or 0x10000000 }
                        61 -> { numB = decodeSerializableElement(desc, 61, Int.serializer(), numB); seen[1] = seen[1] or 0x20000000 }
                        62 -> { numF = decodeSerializableElement(desc, 62, Int.serializer(), numF); seen[1] = seen[1] or 0x40000000 }
                        63 -> { outDate = decodeSerializableElement(desc, 63, String.serializer().nullable, outDate); seen[1] = seen[1] or (1 shl 31) }
                        64 -> { outFrwd = decodeSerializableElement(desc, 64, Boolean.serializer(), outFrwd); seen[2] = seen[2] or 0x1 }
                        65 -> { outPeriod = decodeSerializableElement(desc, 65, Int.serializer(), outPeriod); seen[2] = seen[2] or 0x2 }
                        66 -> { outTime = decodeSerializableElement(desc, 66, String.serializer().nullable, outTime); seen[2] = seen[2] or 0x4 }
                        67 -> { period = decodeSerializableElement(desc, 67, Int.serializer(), period); seen[2] = seen[2] or 0x8 }
                        68 -> { periodCombine = decodeSerializableElement(desc, 68, Boolean.serializer(), periodCombine); seen[2] = seen[2] or 0x10 }
                        69 -> { periodCombineDep = decodeSerializableElement(desc, 69, Boolean.serializer(), periodCombineDep); seen[2] = seen[2] or 0x20 }
                        70 -> { periodCombineProducts = decodeSerializableElement(desc, 70, Boolean.serializer(), periodCombineProducts); seen[2] = seen[2] or 0x40 }
                        71 -> { periodMaxCons = decodeSerializableElement(desc, 71, Int.serializer(), periodMaxCons); seen[2] = seen[2] or 0x80 }
                        72 -> { polySplitting = decodeSerializableElement(desc, 72, Boolean.serializer(), polySplitting); seen[2] = seen[2] or 0x100 }
                        73 -> { program = decodeSerializableElement(desc, 73, String.serializer().nullable, program); seen[2] = seen[2] or 0x200 }
                        74 -> { pt = decodeSerializableElement(desc, 74, PtMode.serializer(), pt); seen[2] = seen[2] or 0x400 }
                        75 -> { retDate = decodeSerializableElement(desc, 75, String.serializer().nullable, retDate); seen[2] = seen[2] or 0x800 }
                        76 -> { retFrwd = decodeSerializableElement(desc, 76, Boolean.serializer(), retFrwd); seen[2] = seen[2] or 0x1000 }
                        77 -> { retPeriod = decodeSerializableElement(desc, 77, Int.serializer(), retPeriod); seen[2] = seen[2] or 0x2000 }
                        78 -> { retTime = decodeSerializableElement(desc, 78, String.serializer().nullable, retTime); seen[2] = seen[2] or 0x4000 }
                        79 -> { rmvDistributionChannel = decodeSerializableElement(desc, 79, String.serializer().nullable, rmvDistributionChannel); seen[2] = seen[2] or 0x8000 }
                        80 -> { supplChgTime = decodeSerializableElement(desc, 80, Int.serializer(), supplChgTime); seen[2] = seen[2] or 0x10000 }
                        81 -> { ushrp = decodeSerializableElement(desc, 81, Boolean.serializer(), ushrp); seen[2] = seen[2] or 0x20000 }
                        82 -> { withICTAlternatives = decodeSerializableElement(desc, 82, Boolean.serializer(), withICTAlternatives); seen[2] = seen[2] or 0x40000 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(elementIndex)
                    }
                }
                endStructure(desc)
            }
            val golden = intArrayOf(18, 0, 0)
            if (seen.indices.any { (seen[it] and golden[it]) != golden[it] }) kotlinx.serialization.internal.throwArrayMissingFieldException(seen, golden, desc)
            return TripSearchRequest(
                antiViaLocL = if ((seen[0] and 0x1) != 0) antiViaLocL as List<AntiViaLocation> else emptyList(),
                arrLocL = arrLocL as List<Location2>,
                backPreselectionL = if ((seen[0] and 0x4) != 0) backPreselectionL as List<RoutingPreselection> else emptyList(),
                blockedEdgeL = if ((seen[0] and 0x8) != 0) blockedEdgeL as List<BlockedEdge> else emptyList(),
                depLocL = depLocL as List<Location2>,
                ecoParams = if ((seen[0] and 0x20) != 0) ecoParams else null,
                frontPreselectionL = if ((seen[0] and 0x40) != 0) frontPreselectionL as List<RoutingPreselection> else emptyList(),
                gisFltrL = if ((seen[0] and 0x80) != 0) gisFltrL as List<HCIGisFilter> else emptyList(),
                gisLocL = if ((seen[0] and 0x100) != 0) gisLocL as List<GisLocation> else emptyList(),
                gisPrefLocL = if ((seen[0] and 0x200) != 0) gisPrefLocL as List<HCIGisPreferredLocation> else emptyList(),
                jnyFltrL = if ((seen[0] and 0x400) != 0) jnyFltrL as List<JourneyFilter> else emptyList(),
                outReconL = if ((seen[0] and 0x800) != 0) outReconL as List<HciReconstruction> else emptyList(),
                prefLocL = if ((seen[0] and 0x1000) != 0) prefLocL as List<Location2> else emptyList(),
                retReconL = if ((seen[0] and 0x2000) != 0) retReconL as List<HciReconstruction> else emptyList(),
                searchContext = if ((seen[0] and 0x4000) != 0) searchContext else null,
                trfReq = if ((seen[0] and 0x8000) != 0) trfReq else null,
                viaLocL = if ((seen[0] and 0x10000) != 0) viaLocL as List<ViaLocation> else emptyList(),
                allowEquiTypeF = if ((seen[0] and 0x20000) != 0) allowEquiTypeF as Boolean else true,
                bfAndroidEnd = if ((seen[0] and 0x40000) != 0) bfAndroidEnd else null,
                bfAndroidStart = if ((seen[0] and 0x80000) != 0) bfAndroidStart else null,
                bfIOSEnd = if ((seen[0] and 0x100000) != 0) bfIOSEnd else null,
                bfIOSStart = if ((seen[0] and 0x200000) != 0) bfIOSStart else null,
                cFGZ = if ((seen[0] and 0x400000) != 0) cFGZ as Int else 10,
                cFLZ = if ((seen[0] and 0x800000) != 0) cFLZ as Int else 10,
                cMZE = if ((seen[0] and 0x1000000) != 0) cMZE as Int else 720,
                cNRA = if ((seen[0] and 0x2000000) != 0) cNRA as Int else 5,
                cNUH = if ((seen[0] and 0x4000000) != 0) cNUH as Int else 5,
                cNUMH = if ((seen[0] and 0x8000000) != 0) cNUMH as Int else 5,
                cNVOR = if ((seen[0] and 0x10000000) != 0) cNVOR as Int else 5,
                cOFFERR = if ((seen[0] and 0x20000000) != 0) cOFFERR as Int else 15,
                cRFRA = if ((seen[0] and 0x40000000) != 0) cRFRA as Int else 10,
                cTFS = if ((seen[0] and (1 shl 31)) != 0) cTFS as Int else 0,
                cVLKURZ = if ((seen[1] and 0x1) != 0) cVLKURZ as Int else 10,
                cVLMITTEL = if ((seen[1] and 0x2) != 0) cVLMITTEL as Int else 120,
                chgTimeProfile = if ((seen[1] and 0x4) != 0) chgTimeProfile as ChgTimeProfile else ChgTimeProfile.STD,
                ctxScr = if ((seen[1] and 0x8) != 0) ctxScr else null,
                disableDurOpt = if ((seen[1] and 0x10) != 0) disableDurOpt as Boolean else false,
                economic = if ((seen[1] and 0x20) != 0) economic as Boolean else false,
                einfachRaus = if ((seen[1] and 0x40) != 0) einfachRaus as Boolean else false,
                extChgTime = if ((seen[1] and 0x80) != 0) extChgTime as Int else 0,
                freq = if ((seen[1] and 0x100) != 0) freq else null,
                getAltCoordinates = if ((seen[1] and 0x200) != 0) getAltCoordinates as Boolean else false,
                getAnnotations = if ((seen[1] and 0x400) != 0) getAnnotations as Boolean else false,
                getEco = if ((seen[1] and 0x800) != 0) getEco as Boolean else false,
                getEcoCmp = if ((seen[1] and 0x1000) != 0) getEcoCmp as Boolean else false,
                getIST = if ((seen[1] and 0x2000) != 0) getIST as Boolean else false,
                getIV = if ((seen[1] and 0x4000) != 0) getIV as Boolean else false,
                getJourneyBounds = if ((seen[1] and 0x8000) != 0) getJourneyBounds as Boolean else false,
                getLastPass = if ((seen[1] and 0x10000) != 0) getLastPass as Boolean else false,
                getPT = if ((seen[1] and 0x20000) != 0) getPT as Boolean else true,
                getPasslist = if ((seen[1] and 0x40000) != 0) getPasslist as Boolean else false,
                getPolyline = if ((seen[1] and 0x80000) != 0) getPolyline as Boolean else false,
                getSimpleTrainComposition = if ((seen[1] and 0x100000) != 0) getSimpleTrainComposition as Boolean else false,
                getTariff = if ((seen[1] and 0x200000) != 0) getTariff as Boolean else true,
                getTrafficMsg = if ((seen[1] and 0x400000) != 0) getTrafficMsg as Boolean else true,
                getTrainComposition = if ((seen[1] and 0x800000) != 0) getTrainComposition as Boolean else false,
                indoor = if ((seen[1] and 0x1000000) != 0) indoor as Boolean else false,
                liveSearch = if ((seen[1] and 0x2000000) != 0) liveSearch as Boolean else false,
                maxChg = if ((seen[1] and 0x4000000) != 0) maxChg as Int else 1000,
                maxChgTime = if ((seen[1] and 0x8000000) != 0) maxChgTime as Int else -1,
                minChgTime = if ((seen[1] and 0x10000000) != 0) minChgTime as Int else -1,
                numB = if ((seen[1] and 0x20000000) != 0) numB as Int else 0,
                numF = if ((seen[1] and 0x40000000) != 0) numF as Int else 3,
                outDate = if ((seen[1] and (1 shl 31)) != 0) outDate else null,
                outFrwd = if ((seen[2] and 0x1) != 0) outFrwd as Boolean else true,
                outPeriod = if ((seen[2] and 0x2) != 0) outPeriod as Int else 0,
                outTime = if ((seen[2] and 0x4) != 0) outTime else null,
                period = if ((seen[2] and 0x8) != 0) period as Int else 0,
                periodCombine = if ((seen[2] and 0x10) != 0) periodCombine as Boolean else false,
                periodCombineDep = if ((seen[2] and 0x20) != 0) periodCombineDep as Boolean else false,
                periodCombineProducts = if ((seen[2] and 0x40) != 0) periodCombineProducts as Boolean else false,
                periodMaxCons = if ((seen[2] and 0x80) != 0) periodMaxCons as Int else -1,
                polySplitting = if ((seen[2] and 0x100) != 0) polySplitting as Boolean else false,
                program = if ((seen[2] and 0x200) != 0) program else null,
                pt = if ((seen[2] and 0x400) != 0) pt as PtMode else PtMode.STD,
                retDate = if ((seen[2] and 0x800) != 0) retDate else null,
                retFrwd = if ((seen[2] and 0x1000) != 0) retFrwd as Boolean else true,
                retPeriod = if ((seen[2] and 0x2000) != 0) retPeriod as Int else 0,
                retTime = if ((seen[2] and 0x4000) != 0) retTime else null,
                rmvDistributionChannel = if ((seen[2] and 0x8000) != 0) rmvDistributionChannel else null,
                supplChgTime = if ((seen[2] and 0x10000) != 0) supplChgTime as Int else -1,
                ushrp = if ((seen[2] and 0x20000) != 0) ushrp as Boolean else false,
                withICTAlternatives = if ((seen[2] and 0x40000) != 0) withICTAlternatives as Boolean else false
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: TripSearchRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.antiViaLocL != run<List<AntiViaLocation>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(AntiViaLocation.serializer()), value.antiViaLocL)
            output.encodeSerializableElement(desc, 1, ListSerializer(Location2.serializer()), value.arrLocL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.backPreselectionL != run<List<RoutingPreselection>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(RoutingPreselection.serializer()), value.backPreselectionL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.blockedEdgeL != run<List<BlockedEdge>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(BlockedEdge.serializer()), value.blockedEdgeL)
            output.encodeSerializableElement(desc, 4, ListSerializer(Location2.serializer()), value.depLocL)
            if (output.shouldEncodeElementDefault(desc, 5) || value.ecoParams != null) output.encodeSerializableElement(desc, 5, HCIEcoParams.serializer().nullable, value.ecoParams)
            if (output.shouldEncodeElementDefault(desc, 6) || value.frontPreselectionL != run<List<RoutingPreselection>> { emptyList() }) output.encodeSerializableElement(desc, 6, ListSerializer(RoutingPreselection.serializer()), value.frontPreselectionL)
            if (output.shouldEncodeElementDefault(desc, 7) || value.gisFltrL != run<List<HCIGisFilter>> { emptyList() }) output.encodeSerializableElement(desc, 7, ListSerializer(HCIGisFilter.serializer()), value.gisFltrL)
            if (output.shouldEncodeElementDefault(desc, 8) || value.gisLocL != run<List<GisLocation>> { emptyList() }) output.encodeSerializableElement(desc, 8, ListSerializer(GisLocation.serializer()), value.gisLocL)
            if (output.shouldEncodeElementDefault(desc, 9) || value.gisPrefLocL != run<List<HCIGisPreferredLocation>> { emptyList() }) output.encodeSerializableElement(desc, 9, ListSerializer(HCIGisPreferredLocation.serializer()), value.gisPrefLocL)
            if (output.shouldEncodeElementDefault(desc, 10) || value.jnyFltrL != run<List<JourneyFilter>> { emptyList() }) output.encodeSerializableElement(desc, 10, ListSerializer(JourneyFilter.serializer()), value.jnyFltrL)
            if (output.shouldEncodeElementDefault(desc, 11) || value.outReconL != run<List<HciReconstruction>> { emptyList() }) output.encodeSerializableElement(desc, 11, ListSerializer(HciReconstruction.serializer()), value.outReconL)
            if (output.shouldEncodeElementDefault(desc, 12) || value.prefLocL != run<List<Location2>> { emptyList() }) output.encodeSerializableElement(desc, 12, ListSerializer(Location2.serializer()), value.prefLocL)
            if (output.shouldEncodeElementDefault(desc, 13) || value.retReconL != run<List<HciReconstruction>> { emptyList() }) output.encodeSerializableElement(desc, 13, ListSerializer(HciReconstruction.serializer()), value.retReconL)
            if (output.shouldEncodeElementDefault(desc, 14) || value.searchContext != null) output.encodeSerializableElement(desc, 14, HciReconstruction.serializer().nullable, value.searchContext)
            if (output.shouldEncodeElementDefault(desc, 15) || value.trfReq != null) output.encodeSerializableElement(desc, 15, TariffRequest.serializer().nullable, value.trfReq)
            if (output.shouldEncodeElementDefault(desc, 16) || value.viaLocL != run<List<ViaLocation>> { emptyList() }) output.encodeSerializableElement(desc, 16, ListSerializer(ViaLocation.serializer()), value.viaLocL)
            if (output.shouldEncodeElementDefault(desc, 17) || value.allowEquiTypeF != true) output.encodeSerializableElement(desc, 17, Boolean.serializer(), value.allowEquiTypeF)
            if (output.shouldEncodeElementDefault(desc, 18) || value.bfAndroidEnd != null) output.encodeSerializableElement(desc, 18, String.serializer().nullable, value.bfAndroidEnd)
            if (output.shouldEncodeElementDefault(desc, 19) || value.bfAndroidStart != null) output.encodeSerializableElement(desc, 19, String.serializer().nullable, value.bfAndroidStart)
            if (output.shouldEncodeElementDefault(desc, 20) || value.bfIOSEnd != null) output.encodeSerializableElement(desc, 20, String.serializer().nullable, value.bfIOSEnd)
            if (output.shouldEncodeElementDefault(desc, 21) || value.bfIOSStart != null) output.encodeSerializableElement(desc, 21, String.serializer().nullable, value.bfIOSStart)
            if (output.shouldEncodeElementDefault(desc, 22) || value.cFGZ != 10) output.encodeSerializableElement(desc, 22, Int.serializer(), value.cFGZ)
            if (output.shouldEncodeElementDefault(desc, 23) || value.cFLZ != 10) output.encodeSerializableElement(desc, 23, Int.serializer(), value.cFLZ)
            if (output.shouldEncodeElementDefault(desc, 24) || value.cMZE != 720) output.encodeSerializableElement(desc, 24, Int.serializer(), value.cMZE)
            if (output.shouldEncodeElementDefault(desc, 25) || value.cNRA != 5) output.encodeSerializableElement(desc, 25, Int.serializer(), value.cNRA)
            if (output.shouldEncodeElementDefault(desc, 26) || value.cNUH != 5) output.encodeSerializableElement(desc, 26, Int.serializer(), value.cNUH)
            if (output.shouldEncodeElementDefault(desc, 27) || value.cNUMH != 5) output.encodeSerializableElement(desc, 27, Int.serializer(), value.cNUMH)
            if (output.shouldEncodeElementDefault(desc, 28) || value.cNVOR != 5) output.encodeSerializableElement(desc, 28, Int.serializer(), value.cNVOR)
            if (output.shouldEncodeElementDefault(desc, 29) || value.cOFFERR != 15) output.encodeSerializableElement(desc, 29, Int.serializer(), value.cOFFERR)
            if (output.shouldEncodeElementDefault(desc, 30) || value.cRFRA != 10) output.encodeSerializableElement(desc, 30, Int.serializer(), value.cRFRA)
            if (output.shouldEncodeElementDefault(desc, 31) || value.cTFS != 0) output.encodeSerializableElement(desc, 31, Int.serializer(), value.cTFS)
            if (output.shouldEncodeElementDefault(desc, 32) || value.cVLKURZ != 10) output.encodeSerializableElement(desc, 32, Int.serializer(), value.cVLKURZ)
            if (output.shouldEncodeElementDefault(desc, 33) || value.cVLMITTEL != 120) output.encodeSerializableElement(desc, 33, Int.serializer(), value.cVLMITTEL)
            if (output.shouldEncodeElementDefault(desc, 34) || value.chgTimeProfile != ChgTimeProfile.STD) output.encodeSerializableElement(desc, 34, ChgTimeProfile.serializer(), value.chgTimeProfile)
            if (output.shouldEncodeElementDefault(desc, 35) || value.ctxScr != null) output.encodeSerializableElement(desc, 35, String.serializer().nullable, value.ctxScr)
            if (output.shouldEncodeElementDefault(desc, 36) || value.disableDurOpt != false) output.encodeSerializableElement(desc, 36, Boolean.serializer(), value.disableDurOpt)
            if (output.shouldEncodeElementDefault(desc, 37) || value.economic != false) output.encodeSerializableElement(desc, 37, Boolean.serializer(), value.economic)
            if (output.shouldEncodeElementDefault(desc, 38) || value.einfachRaus != false) output.encodeSerializableElement(desc, 38, Boolean.serializer(), value.einfachRaus)
            if (output.shouldEncodeElementDefault(desc, 39) || value.extChgTime != 0) output.encodeSerializableElement(desc, 39, Int.serializer(), value.extChgTime)
            if (output.shouldEncodeElementDefault(desc, 40) || value.freq != null) output.encodeSerializableElement(desc, 40, Int.serializer().nullable, value.freq)
            if (output.shouldEncodeElementDefault(desc, 41) || value.getAltCoordinates != false) output.encodeSerializableElement(desc, 41, Boolean.serializer(), value.getAltCoordinates)
            if (output.shouldEncodeElementDefault(desc, 42) || value.getAnnotations != false) output.encodeSerializableElement(desc, 42, Boolean.serializer(), value.getAnnotations)
            if (output.shouldEncodeElementDefault(desc, 43) || value.getEco != false) output.encodeSerializableElement(desc, 43, Boolean.serializer(), value.getEco)
            if (output.shouldEncodeElementDefault(desc, 44) || value.getEcoCmp != false) output.encodeSerializableElement(desc, 44, Boolean.serializer(), value.getEcoCmp)
            if (output.shouldEncodeElementDefault(desc, 45) || value.getIST != false) output.encodeSerializableElement(desc, 45, Boolean.serializer(), value.getIST)
            if (output.shouldEncodeElementDefault(desc, 46) || value.getIV != false) output.encodeSerializableElement(desc, 46, Boolean.serializer(), value.getIV)
            if (output.shouldEncodeElementDefault(desc, 47) || value.getJourneyBounds != false) output.encodeSerializableElement(desc, 47, Boolean.serializer(), value.getJourneyBounds)
            if (output.shouldEncodeElementDefault(desc, 48) || value.getLastPass != false) output.encodeSerializableElement(desc, 48, Boolean.serializer(), value.getLastPass)
            if (output.shouldEncodeElementDefault(desc, 49) || value.getPT != true) output.encodeSerializableElement(desc, 49, Boolean.serializer(), value.getPT)
            if (output.shouldEncodeElementDefault(desc, 50) || value.getPasslist != false) output.encodeSerializableElement(desc, 50, Boolean.serializer(), value.getPasslist)
            if (output.shouldEncodeElementDefault(desc, 51) || value.getPolyline != false) output.encodeSerializableElement(desc, 51, Boolean.serializer(), value.getPolyline)
            if (output.shouldEncodeElementDefault(desc, 52) || value.getSimpleTrainComposition != false) output.encodeSerializableElement(desc, 52, Boolean.serializer(), value.getSimpleTrainComposition)
            if (output.shouldEncodeElementDefault(desc, 53) || value.getTariff != true) output.encodeSerializableElement(desc, 53, Boolean.serializer(), value.getTariff)
            if (output.shouldEncodeElementDefault(desc, 54) || value.getTrafficMsg != true) output.encodeSerializableElement(desc, 54, Boolean.serializer(), value.getTrafficMsg)
            if (output.shouldEncodeElementDefault(desc, 55) || value.getTrainComposition != false) output.encodeSerializableElement(desc, 55, Boolean.serializer(), value.getTrainComposition)
            if (output.shouldEncodeElementDefault(desc, 56) || value.indoor != false) output.encodeSerializableElement(desc, 56, Boolean.serializer(), value.indoor)
            if (output.shouldEncodeElementDefault(desc, 57) || value.liveSearch != false) output.encodeSerializableElement(desc, 57, Boolean.serializer(), value.liveSearch)
            if (output.shouldEncodeElementDefault(desc, 58) || value.maxChg != 1000) output.encodeSerializableElement(desc, 58, Int.serializer(), value.maxChg)
            if (output.shouldEncodeElementDefault(desc, 59) || value.maxChgTime != -1) output.encodeSerializableElement(desc, 59, Int.serializer(), value.maxChgTime)
            if (output.shouldEncodeElementDefault(desc, 60) || value.minChgTime != -1) output.encodeSerializableElement(desc, 60, Int.serializer(), value.minChgTime)
            if (output.shouldEncodeElementDefault(desc, 61) || value.numB != 0) output.encodeSerializableElement(desc, 61, Int.serializer(), value.numB)
            if (output.shouldEncodeElementDefault(desc, 62) || value.numF != 3) output.encodeSerializableElement(desc, 62, Int.serializer(), value.numF)
            if (output.shouldEncodeElementDefault(desc, 63) || value.outDate != null) output.encodeSerializableElement(desc, 63, String.serializer().nullable, value.outDate)
            if (output.shouldEncodeElementDefault(desc, 64) || value.outFrwd != true) output.encodeSerializableElement(desc, 64, Boolean.serializer(), value.outFrwd)
            if (output.shouldEncodeElementDefault(desc, 65) || value.outPeriod != 0) output.encodeSerializableElement(desc, 65, Int.serializer(), value.outPeriod)
            if (output.shouldEncodeElementDefault(desc, 66) || value.outTime != null) output.encodeSerializableElement(desc, 66, String.serializer().nullable, value.outTime)
            if (output.shouldEncodeElementDefault(desc, 67) || value.period != 0) output.encodeSerializableElement(desc, 67, Int.serializer(), value.period)
            if (output.shouldEncodeElementDefault(desc, 68) || value.periodCombine != false) output.encodeSerializableElement(desc, 68, Boolean.serializer(), value.periodCombine)
            if (output.shouldEncodeElementDefault(desc, 69) || value.periodCombineDep != false) output.encodeSerializableElement(desc, 69, Boolean.serializer(), value.periodCombineDep)
            if (output.shouldEncodeElementDefault(desc, 70) || value.periodCombineProducts != false) output.encodeSerializableElement(desc, 70, Boolean.serializer(), value.periodCombineProducts)
            if (output.shouldEncodeElementDefault(desc, 71) || value.periodMaxCons != -1) output.encodeSerializableElement(desc, 71, Int.serializer(), value.periodMaxCons)
            if (output.shouldEncodeElementDefault(desc, 72) || value.polySplitting != false) output.encodeSerializableElement(desc, 72, Boolean.serializer(), value.polySplitting)
            if (output.shouldEncodeElementDefault(desc, 73) || value.program != null) output.encodeSerializableElement(desc, 73, String.serializer().nullable, value.program)
            if (output.shouldEncodeElementDefault(desc, 74) || value.pt != PtMode.STD) output.encodeSerializableElement(desc, 74, PtMode.serializer(), value.pt)
            if (output.shouldEncodeElementDefault(desc, 75) || value.retDate != null) output.encodeSerializableElement(desc, 75, String.serializer().nullable, value.retDate)
            if (output.shouldEncodeElementDefault(desc, 76) || value.retFrwd != true) output.encodeSerializableElement(desc, 76, Boolean.serializer(), value.retFrwd)
            if (output.shouldEncodeElementDefault(desc, 77) || value.retPeriod != 0) output.encodeSerializableElement(desc, 77, Int.serializer(), value.retPeriod)
            if (output.shouldEncodeElementDefault(desc, 78) || value.retTime != null) output.encodeSerializableElement(desc, 78, String.serializer().nullable, value.retTime)
            if (output.shouldEncodeElementDefault(desc, 79) || value.rmvDistributionChannel != null) output.encodeSerializableElement(desc, 79, String.serializer().nullable, value.rmvDistributionChannel)
            if (output.shouldEncodeElementDefault(desc, 80) || value.supplChgTime != -1) output.encodeSerializableElement(desc, 80, Int.serializer(), value.supplChgTime)
            if (output.shouldEncodeElementDefault(desc, 81) || value.ushrp != false) output.encodeSerializableElement(desc, 81, Boolean.serializer(), value.ushrp)
            if (output.shouldEncodeElementDefault(desc, 82) || value.withICTAlternatives != false) output.encodeSerializableElement(desc, 82, Boolean.serializer(), value.withICTAlternatives)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<TripSearchRequest> = TripSearchRequestSerializer
    }
}
