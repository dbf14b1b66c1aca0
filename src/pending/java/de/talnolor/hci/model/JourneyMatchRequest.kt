package de.talnolor.hci.model

import talnolor.propertyDelegate
import talnolor.propertyDelegateOrDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the type tag used when this is encoded as a polymorphic HCIServiceRequest, so
 * renaming the Kotlin class leaves the output unchanged, but editing this string changes it.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_JourneyMatch")
class JourneyMatchRequest(
    var jnyFltrL: List<JourneyFilter> = emptyList(),
    val clustering: Boolean = false,
    val combineMode: CombineMode = CombineMode.NONE,
    var date: String? = null,
    val dateB: String? = null,
    val dateE: String? = null,
    @SerialName("directions")
    var _directions: String? = null,
    var extId: String? = null,
    @SerialName("getLineXml")
    var _getLineXml: Boolean = false,
    var input: String? = null,
    val matchLine: Boolean = true,
    val maxJourneys: Int? = null,
    val onlyCR: Boolean = false,
    val onlyRT: Boolean = false,
    val onlyTN: Boolean = false,
    var time: String? = null,
    val timeB: String? = null,
    val timeE: String? = null,
    val tripId: String? = null,
    val useAeqi: Boolean = true
) : HCIServiceRequest() {

    // Delegates bound to the serialized backing properties above.
    var directions: String? by propertyDelegate(this::_directions, "DYNAMO.1")

    /**
     * Reads and writes _getLineXml, passing false as the delegate's default.
     */
    var getLineXml: Boolean by propertyDelegateOrDefault(false, this::_getLineXml, "DYNAMO.1")
}
