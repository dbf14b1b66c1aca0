package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire key techMsgL maps to techMessages; result has no default, so decoding fails without it.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrChannelSendDetails")
class SubscrChannelSendResult(val result: SubscrResultStatus, @SerialName("techMsgL") val techMessages: List<String> = emptyList()) : ServiceResult()
