package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName acts as the polymorphic type key; absent lists decode as empty.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_EventLocGeoPos")
class EventLocGeoPosResult(val common: HciCommon? = null, val evtLocL: List<EventLoc> = emptyList(), val techMsgL: List<String> = emptyList()) : ServiceResult()
