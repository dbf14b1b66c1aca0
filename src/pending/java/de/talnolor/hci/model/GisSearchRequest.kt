package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding matches this type by the SerialName string, not the class name; a missing
 * snapCoordinates decodes as true.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_GisSearch")
class GisSearchRequest(
    val refLoc: Location2,
    val strategy: LocPreselectionStrategy,
    val preselectionL: List<RoutingPreselection>,
    val date: String? = null,
    val snapCoordinates: Boolean = true,
    val time: String? = null
) : HCIServiceRequest()
