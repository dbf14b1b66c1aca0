package talnolor

import de.talnolor.hci.model.TripSearchRequest

/**
 * The arrival list is passed to the superclass before the departure list.
 */
class DepartureArrivalLocations(
    depLocL: MutableList<LocReqL>,
    arrLocL: MutableList<LocReqL>
) : TripSearchRequest(arrLocL, depLocL), LocationListRequest, TripLocationRequest
