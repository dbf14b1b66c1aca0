package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCIServiceResult_StationBoard model
 *
 * Every property may be omitted; it then takes its default value.
 *
 * @param common variable of type HciCommon
 * @param globMsgL variable of type kotlin.collections.List
 * @param jnyGrpL variable of type kotlin.collections.List
 * @param jnyL variable of type kotlin.collections.List
 * @param locRefL variable of type kotlin.collections.List
 * @param techMsgL variable of type kotlin.collections.List
 * @param fpB variable of type kotlin.String
 * @param fpE variable of type kotlin.String
 * @param planrtTS variable of type kotlin.String
 * @param sD variable of type kotlin.String
 * @param sT variable of type kotlin.String
 * @param type variable of HCIDirectionType type
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_StationBoard")
public class StationBoardResult(
    @SerialName("common")
    public val common: HciCommon? = null,

    @SerialName("globMsgL")
    public val globMsgL: List<HCIMessage> = emptyList(),

    @SerialName("jnyGrpL")
    public val jnyGrpL: List<JourneyGroup> = emptyList(),

    @SerialName("jnyL")
    public val jnyL: List<Journey> = emptyList(),

    @SerialName("locRefL")
    public val locRefL: List<Int> = emptyList(),

    @SerialName("techMsgL")
    public val techMsgL: List<String> = emptyList(),

    @SerialName("fpB")
    public val fpB: String? = null,

    @SerialName("fpE")
    public val fpE: String? = null,

    @SerialName("planrtTS")
    public val planrtTS: String? = null,

    @SerialName("sD")
    public val sD: String? = null,

    @SerialName("sT")
    public val sT: String? = null,

    @SerialName("type")
    public val type: HCIDirectionType = HCIDirectionType.DEP,
) : ServiceResult()
