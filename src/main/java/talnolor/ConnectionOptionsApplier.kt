package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.HCIJourneyFilterMode
import de.talnolor.hci.model.HCIJourneyFilterType
import de.talnolor.hci.model.JourneyFilter
import de.talnolor.hci.model.Location2
import de.talnolor.utils.HciInterfaceConfiguration

/** An HCI location of a trip request's location lists. */
typealias LocReqL = Location2

/** A trip request's departure and arrival locations. */
interface LocationListRequest {
    val departureLocations: List<LocReqL>
    val arrivalLocations: List<LocReqL>
}

/** A trip request's product filters and via stops. */
interface TripLocationRequest {
    val products: List<JourneyFilter>
    val vias: List<TripVia>
}

/** A via stop of a trip request. */
class TripVia(val location: LocReqL)

/**
 * Fills a trip request's locations from a connection request's parameters, as the planner's trip search does
 * (HciConnectionRequestBuilder): the start as the one departure location, the target as the one arrival location,
 * the parameters' vias in their order, a product filter for the parameters' product mask (none when 0, all
 * products), then the journey filters that [optionHandlers] add for the parameters' options (addOptionFilters:
 * bicycle carriage, barrier-free). [configuration] and [language] are what the callers hand over with it.
 */
class ConnectionOptionsApplier(
    val configuration: HciInterfaceConfiguration?,
    val optionHandlers: Map<String, Any?>?,
    val language: String?,
) {
    fun applyOptions(locations: DepartureArrivalLocations, params: TalnolorConnectionRequestParams) {
        locations.depLocL = listOfNotNull(params.startLocation).map { LocationMapper.toHciLocation(it) }
        locations.arrLocL = listOfNotNull(params.targetLocation).map { LocationMapper.toHciLocation(it) }
        locations.vias = (0 until params.viaCount).mapNotNull { params.getVia(it) }
            .map { TripVia(LocationMapper.toHciLocation(it)) }
        if (params.productMask != 0) {
            locations.jnyFltrL = listOf(
                JourneyFilter(HCIJourneyFilterType.PROD, mode = HCIJourneyFilterMode.INC, value = params.productMask.toString())
            )
        }
        val optionFilters = ArrayList<Any?>()
        @Suppress("unchecked_cast")
        addOptionFilters(optionFilters, null, params, optionHandlers as Map<String, HciOptionHandler<*>>?)
        locations.jnyFltrL += optionFilters.filterIsInstance<JourneyFilter>()
    }
}
