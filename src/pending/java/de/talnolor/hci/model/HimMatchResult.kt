package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields decode as empty lists or 0, so a missing list reads as empty; the class SerialName
 * identifies this ServiceResult subtype in polymorphic decoding.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_HimMatch")
class HimMatchResult(
    val affOpL: List<AffOp> = emptyList(),
    val affRegL: List<HCIHimMatchAffectedRegion> = emptyList(),
    val affRouteL: List<AffRoute> = emptyList(),
    val affStL: List<Location> = emptyList(),
    val common: HciCommon? = null,
    val lineL: List<Line> = emptyList(),
    val matchErrL: List<HCIHimMatchError> = emptyList(),
    val matchJnyL: List<HimMatchJourney> = emptyList(),
    val matchWarnL: List<HimMatchWarning> = emptyList(),
    val techMsgL: List<String> = emptyList(),
    val trainNameL: List<String> = emptyList(),
    @SerialName("numOfHimJrnRes")
    val numOfHimJourneyResults: Int = 0,
    @SerialName("numOfRes")
    val numOfResults: Int = 0
) : ServiceResult()
