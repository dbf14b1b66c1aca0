package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCIServiceResult_CheckInJourneyStore model
 *
 * Every property may be omitted; it then takes its default value.
 *
 * @param techMsgL variable of type kotlin.collections.List
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_CheckInJourneyStore")
public class CheckInJourneyStoreResult(
    @SerialName("techMsgL")
    public val techMsgL: List<String> = emptyList(),
) : ServiceResult()
