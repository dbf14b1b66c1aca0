package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName must match the sent type name; missing lists become empty.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LocDetails")
class LocDetailsResult(val common: HciCommon? = null, val evtLocL: List<EventLoc> = emptyList(), val locL: List<Location2> = emptyList(), val techMsgL: List<String> = emptyList()) : ServiceResult()
