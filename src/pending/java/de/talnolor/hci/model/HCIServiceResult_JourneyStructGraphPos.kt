package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The underscored fields are serialized under the names common and jnyL; the delegated accessors
 * below wrap them.
 */
@Serializable
class HCIServiceResult_JourneyStructGraphPos(
    @SerialName("common")
    var _common: HCICommon? = null,
    @SerialName("jnyL")
    var _jnyL: List<HCIJourney> = emptyList(),
    val techMsgL: List<String> = emptyList(),
) : ServiceResult() {
    // Delegated accessors over the serialized backing properties
    var common: HCICommon? by createUnboundProperty(::_common, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    /**
     * Unlike common, jnyL is bound with an empty-list default.
     */
    var jnyL: List<HCIJourney> by createBoundProperty(emptyList(), ::_jnyL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
}
