/*
 * Declares the walk-search request, whose only field is an optional journey filter list that
 * defaults to empty.
 */
package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_LocWalkSearch")
class LocWalkSearchRequest(
    val jnyFltrL: List<JourneyFilter> = emptyList()
) : HCIServiceRequest()
