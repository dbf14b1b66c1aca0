/*
 * Combines departure and arrival location lists into a trip search request and exposes them,
 * together with the journey filters, through the location interfaces; vias start empty and can be
 * reassigned.
 */
package talnolor

import de.talnolor.hci.model.JourneyFilter
import de.talnolor.hci.model.TripSearchRequest

class DepartureArrivalLocations(
    depLocL: List<LocReqL>,
    arrLocL: List<LocReqL>
) : TripSearchRequest(arrLocL = arrLocL, depLocL = depLocL), LocationListRequest, TripLocationRequest {
    override val departureLocations: List<LocReqL> get() = depLocL
    override val arrivalLocations: List<LocReqL> get() = arrLocL
    override val products: List<JourneyFilter> get() = jnyFltrL
    override var vias: List<TripVia> = emptyList()
}
