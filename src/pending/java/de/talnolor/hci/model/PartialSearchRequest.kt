package de.talnolor.hci.model

import talnolor.VersionDelegates
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_PartialSearch")
@Suppress("Unused")
open class PartialSearchRequest(
    val psInput: PartialSearchInput,

    var antiViaLocL: List<BuyPreviewDirections.BuyPreviewFactory> = emptyList(),
    val ecoParams: HCIEcoParams? = null,
    var gisFltrL: List<HCIGisFilter> = emptyList(),
    val gisLocL: List<HCILocFilter> = emptyList(),
    val gisPrefLocL: List<HCIGisPreferredLocation> = emptyList(),
    var jnyFltrL: List<JourneyFilter> = emptyList(),
    val prefLocL: List<Location2> = emptyList(),
    var psOutReconL: List<HciReconstruction> = emptyList(),
    val psRetReconL: List<HciReconstruction> = emptyList(),
    var trfReq: TariffRequest? = null,
    var viaLocL: List<TrafficInfoEntry> = emptyList(),

    @SerialName("bfAndroidEnd")
    private var _bfAndroidEnd: String? = null,

    @SerialName("bfAndroidStart")
    private var _bfAndroidStart: String? = null,

    @SerialName("bfIOSEnd")
    private var _bfIOSEnd: String? = null,

    @SerialName("bfIOSStart")
    private var _bfIOSStart: String? = null,

    @SerialName("cMZE")
    private var _cMZE: Int = 720,

    @SerialName("cTFS")
    private var _cTFS: Int = 0,

    val chgTimeProfile: ChgTimeProfile = ChgTimeProfile.STD,
    var economic: Boolean = false,

    @SerialName("einfachRaus")
    private var _einfachRaus: Boolean = false,

    var extChgTime: Int = 0,

    val getAltCoordinates: Boolean = false,
    val getAnnotations: Boolean = false,
    var getEco: Boolean = false,
    val getEcoCmp: Boolean = false,
    val getIST: Boolean = false,
    val getJourneyBounds: Boolean = false,
    val getLastPass: Boolean = false,
    var getPasslist: Boolean = false,
    var getPolyline: Boolean = false,
    val getSimpleTrainComposition: Boolean = false,
    var getTariff: Boolean = true,
    val getTrainComposition: Boolean = false,

    var maxChg: Int = 1000,

    val maxChgTime: Int = -1,

    var minChgTime: Int = -1,

    val polySplitting: Boolean = false,

    val program: String? = null,

    @SerialName("rmvDistributionChannel")
    private var _rmvDistributionChannel: String? = null,

    var supplChgTime: Int = -1,

    var ushrp: Boolean = false

) : HCIServiceRequest() {

    // Public accessors over the serialized backing properties, bound to the service versions that support them.
    var bfAndroidEnd: String? by VersionDelegates.versioned(
        this::_bfAndroidEnd,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // This version list is a copy of the one on bfAndroidEnd and is repeated for the other bf*
    // fields, cMZE and cTFS. A change to which DB versions accept one of these fields has to be
    // made in every copy.
    var bfAndroidStart: String? by VersionDelegates.versioned(
        this::_bfAndroidStart,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    var bfIOSEnd: String? by VersionDelegates.versioned(
        this::_bfIOSEnd,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    var bfIOSStart: String? by VersionDelegates.versioned(
        this::_bfIOSStart,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // The 720 here matches the constructor default of _cMZE. Change both together, or the accessor
    // and a freshly built request disagree on the default.
    var cMZE: Int by VersionDelegates.versionedWithDefault(
        720, this::_cMZE,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // The 0 here matches the constructor default of _cTFS and must stay equal to it.
    var cTFS: Int by VersionDelegates.versionedWithDefault(
        0, this::_cTFS,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // The false here matches the constructor default of _einfachRaus. The field is bound only to
    // the OEBB versions listed.
    var einfachRaus: Boolean by VersionDelegates.versionedWithDefault(
        false, this::_einfachRaus,
        "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8",
        "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14"
    )

    // Unlike the fields above it, this one is bound only to the RMV versions listed and has no
    // default argument.
    var rmvDistributionChannel: String? by VersionDelegates.versioned(
        this::_rmvDistributionChannel,
        "RMV.10", "RMV.11", "RMV.12"
    )

    // This only ever sets ushrp to true, so calling it again has no further effect. ushrp is a
    // public var, so clearing it means assigning false directly.
    fun enableUshrp() {
        ushrp = true
    }

}
