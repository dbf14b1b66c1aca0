package de.talnolor.hci.model

import talnolor.keyedDelegate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName gives the type name used when decoding a ServiceResult. The list fields default
 * to empty, so absent keys decode as empty lists rather than null.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_HimGeoPos")
class HimGeoPosResult(
    public val common: HciCommon? = null, 
    @SerialName("edgeRefL")
    public val edgeRefs: List<Int> = listOf(), 
    @SerialName("msgRefL")
    public val msgRefs: List<Int> = listOf(), 
    @SerialName("regionRefL")
    public val regionRefs: List<Int> = listOf(), 
    @SerialName("techMsgL")
    public val techMsgs: List<String> = listOf(), 
    // Serialized value behind lastUpd
    @SerialName("lastUpd")
    private var _lastUpd: String? = null
) : ServiceResult() {
    // Reads and writes _lastUpd through a delegate bound to the "DBNETZZUGRADAR.2" key
    public var lastUpd: String? by keyedDelegate(this::_lastUpd, "DBNETZZUGRADAR.2")
}
