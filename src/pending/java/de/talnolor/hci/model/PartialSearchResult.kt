package de.talnolor.hci.model

import talnolor.versioned
import talnolor.versionedWithDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service result of a partial search request.
 */
@Serializable
data class PartialSearchResult(
    val common: HciCommon? = null,
    val outConGrpSettings: ConnectionScoreGroupSettings? = null,
    val outConL: List<HciConnection> = listOf(),
    val outGlobMsgL: List<HCIMessage> = listOf(),
    public val resultStatus: HciResultStatus? = null,
    val retConGrpSettings: ConnectionScoreGroupSettings? = null,
    val retConL: List<HciConnection> = listOf(),
    val retGlobMsgL: List<HCIMessage> = listOf(),
    @SerialName("sotCtxt")
    private var _sotCtxt: HCISOTContext? = null,
    val techMsgL: List<String> = listOf(),
    public val trfRes: HciTariffResult? = null,
    @SerialName("bfATS")
    private var _bfATS: Int = 0,
    @SerialName("bfIOSTS")
    private var _bfIOSTS: Int = 0,

    public val fpB: String? = null,
    public val fpE: String? = null,
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    val planrtTS: String? = null,
    val retCtxScrB: String? = null,
    val retCtxScrF: String? = null,
) : ServiceResult() {

    // Accessors for the serialized backing fields, bound to the listed interface versions
    var sotCtxt: HCISOTContext? by versioned(::_sotCtxt, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")

    /**
     * The version list stops at DB.R22.08.a, so unlike sotCtxt it leaves out DB.VD.2 through
     * DB.VD.11. The 0 passed here equals the constructor default of _bfATS, so a response without
     * bfATS and the fallback value read the same. Keep the two in step if either changes.
     */
    var bfATS: Int by versionedWithDefault(0, ::_bfATS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    /**
     * Same version list and fallback as bfATS. Keep them aligned so both flags are bound to
     * identical versions, and so that 0 stays both the field default and the fallback.
     */
    var bfIOSTS: Int by versionedWithDefault(0, ::_bfIOSTS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
}
