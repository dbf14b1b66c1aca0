package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The result key is required and decoding fails without it. The details key may be absent.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrUserDetails")
class SubscrUserDetailsResult(
    @SerialName("result")
    public val result: SubscrResult, 
    @SerialName("details")
    public val details: SubscrUserDetails? = null, 
    @SerialName("techMsgL")
    public val techMsgs: List<String> = listOf()
) : ServiceResult() {
    public companion object
}
