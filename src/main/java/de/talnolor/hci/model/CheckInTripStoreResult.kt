package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matched as a ServiceResult subtype by this SerialName; a missing techMsgL decodes as empty.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_CheckInTripStore")
class CheckInTripStoreResult(
    val techMsgL: List<String> = emptyList()
) : ServiceResult()
