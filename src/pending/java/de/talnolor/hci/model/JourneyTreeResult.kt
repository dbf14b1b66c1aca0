package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCIServiceResult_JourneyTree model
 *
 * Every property may be omitted; it then takes its default value.
 *
 * @param common variable of type HciCommon
 * @param jnyTreeNodeL variable of type kotlin.collections.List
 * @param techMsgL variable of type kotlin.collections.List
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_JourneyTree")
public class JourneyTreeResult(
    @SerialName("common")
    public val common: HciCommon? = null,

    @SerialName("jnyTreeNodeL")
    public val jnyTreeNodeL: List<JourneyTreeNode> = emptyList(),

    @SerialName("techMsgL")
    public val techMsgL: List<String> = emptyList(),
) : ServiceResult()
