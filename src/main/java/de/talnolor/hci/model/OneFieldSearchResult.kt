/*
 * Holds the result of a one-field search as a ServiceResult whose properties map to wire keys
 * through @SerialName, with the serializer left to the serialization plugin.
 */
package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only requests (reqL) lacks a default, so a decoded payload must carry it. The internal
 * constructor limits direct construction to this module, and outMode falls back to DEP.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_OneFieldSearch")
class OneFieldSearchResult internal constructor(
    public val common: HciCommon? = null, 
    public val filters: HCIOneFieldSearchFilters? = null, 
    @SerialName("reqL")
    public val requests: List<OneFieldSearchRequest2>, 
    @SerialName("techMsgL")
    public val techMsgs: List<String> = listOf(), 
    @SerialName("outDate")
    public val outDate: String? = null, 
    @SerialName("outMode")
    public val outMode: DepArrMode = DepArrMode.DEP, 
    @SerialName("outTime")
    public val outTime: String? = null, 
    @SerialName("posReq")
    public val posReq: Boolean = false, 
    @SerialName("retDate")
    public val retDate: String? = null, 
    @SerialName("retMode")
    public val retMode: DepArrMode? = null, 
    @SerialName("retTime")
    public val retTime: String? = null
) : ServiceResult() {
    /**
     * The plugin attaches serializer() to this companion.
     */
    public companion object
}
