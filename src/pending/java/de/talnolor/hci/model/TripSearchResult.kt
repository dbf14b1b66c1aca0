package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName string, not the Kotlin class name, identifies this type on the wire, so renaming
 * the class is harmless but changing the string is not. Fields missing from the input decode to
 * their defaults: empty lists, null, or 0.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_TripSearch")
class TripSearchResult(
    val common: HciCommon? = null,
    val outConGrpSettings: ConnectionScoreGroupSettings? = null,
    val outConL: List<Connection> = emptyList(),
    val outGlobMsgL: List<HCIMessage> = emptyList(),
    val resultStatus: ResultStatus? = null,
    val retConGrpSettings: ConnectionScoreGroupSettings? = null,
    val retConL: List<Connection> = emptyList(),
    val retGlobMsgL: List<HCIMessage> = emptyList(),
    @SerialName("sotCtxt")
    private var _sotCtxt: HCISOTContext? = null,
    val techMsgL: List<String> = emptyList(),
    val trfRes: HciTariffResult? = null,
    @SerialName("bfATS")
    private var _bfATS: Int = 0,
    @SerialName("bfIOSTS")
    private var _bfIOSTS: Int = 0,
    val fpB: String? = null,
    val fpE: String? = null,
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    val planrtTS: String? = null,
    val retCtxScrB: String? = null,
    val retCtxScrF: String? = null
) : HciServiceResult() {

    // Access to the serialized backing fields, tied to the listed versions
    var sotCtxt: HCISOTContext? by createUnboundProperty(::_sotCtxt, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")

    /**
     * The 0 passed here equals the constructor default of _bfATS, so keep the two in step. This
     * version list omits the DB.VD entries that sotCtxt lists.
     */
    var bfATS: Int by
    createBoundProperty(
            0,
            ::_bfATS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    /**
     * This uses the same 0 default and version list as bfATS.
     */
    var bfIOSTS: Int by
    createBoundProperty(
            0,
            ::_bfIOSTS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
}
