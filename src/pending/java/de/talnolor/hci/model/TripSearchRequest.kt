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

import talnolor.createBoundProperty
import talnolor.createUnboundProperty

/**
 * Service request for a trip search.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("de.talnolor.hci.model.HCIServiceRequest_TripSearch")
public class TripSearchRequest(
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
}
