/*
 * Builds HCI requests for connection searches: a partial search that pages earlier or later
 * alternatives for one section of an existing connection, and a trip search that either searches
 * between locations or searches on an existing journey. Both methods fill a service-specific model
 * and wrap it in a service request frame. The frame gets a default config whose baimInfo flag
 * follows the params and the "baim" handler option, and it becomes the single entry of a base
 * request from the parent builder. handlerOptions is shared by the option appliers and the
 * barrier-free check.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.DepArrMode
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciReconstruction
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.LocationData
import de.talnolor.hci.model.PartialSearchContext
import de.talnolor.hci.model.PartialSearchInput
import de.talnolor.hci.model.SearchOnTripMode
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

class ConnectionRequestBuilder(
    aid: String, hash: String?,
    authentication: HciInterfaceAuthentication?, configuration: HciInterfaceConfiguration?,
    client: HciInterfaceClient,
    val handlerOptions: Map<String, Any>
) : HciRequestBuilder(aid, hash, authentication, configuration, client) {
    val idGenerator = RequestSequence()

    fun buildPartialSearchRequest(
        connectionRequestParams: TalnolorConnectionRequestParams?, connection: Connection,
        sectionIndex: Int, isRequestingEarlierConnections: Boolean, count: Int,
    ): HCIRequest {
        val journeyRequestBuilder = JourneyRequestBuilder(this.configuration, handlerOptions)
        // The section's search context is chosen by direction, earlier or later; a section without
        // one throws IllegalArgumentException before any model is built.
        val ringReference = connection.getSection(sectionIndex).searchContexts
            .getContext(isRequestingEarlierConnections)
            ?: throw IllegalArgumentException("Partial search not possible for this consection")

        val partialSearchInput = PartialSearchInput(
            PartialSearchContext(count, ringReference),
            2
        )
        val requestModel = HciRequestModel(partialSearchInput)
        // Journey options are applied to the request model only, with null as the first target,
        // and the params may still be null at this point.
        journeyRequestBuilder.applyTo(null, requestModel, connectionRequestParams)

        // reconstruction context is taken from the connection's own reconstruction key
        val existingReconstructionParams: TalnolorConnectionRequestParams? =
            TalnolorConnectionRequestParams.fromConnectionString(connection.reconstructionKey)
        // The reconstruction key must parse to params, otherwise the non-null assertion throws;
        // their vnParameter becomes the only reconstruction context.
        val hciReconstruction = HciReconstruction()
        hciReconstruction.ctx = existingReconstructionParams!!.vnParameter
        requestModel.reconstructions = listOf(hciReconstruction)

        val serviceRequestFrame = HciServiceRequestFrame(
            requestModel,
            HCIServiceMethod.PARTIAL_SEARCH
        )
        val requestConfig = createDefaultInfo()
        // This check needs non-null params, so a null value that passed the earlier steps throws
        // here.
        if (HciConverters.isBarrierFree(
                connectionRequestParams!!, handlerOptions["baim"] as HciOptionHandler?
            )
        ) requestConfig.baimInfo = true
        serviceRequestFrame.c = requestConfig
        val request = createBaseRequest()
        request.svcReqL = listOf(serviceRequestFrame)
        return request
    }


    /**
     * Throws IllegalArgumentException for null params, then picks the service method from
     * vnParameter and journey.
     */
    fun buildTripSearchRequest(
        connectionRequestParams: TalnolorConnectionRequestParams?, language: String?,
    ): HCIRequest {
        if (connectionRequestParams == null) {
            throw IllegalArgumentException("parameter may not be null")
        }
        // create service frame
        val serviceRequestFrame: HciServiceRequestFrame<*, *>

        val hasVrfOrJourney = connectionRequestParams.vnParameter == null
                && connectionRequestParams.journey == null

        // For example, params with only locations take this branch, while params with vnParameter
        // alone take the search-on-trip branch without journey data.
        if (hasVrfOrJourney) {
            val trip = DepartureArrivalLocations(emptyList(), emptyList())

            val locationOptionsApplier = ConnectionOptionsApplier(
                this.configuration, handlerOptions, language
            )
            locationOptionsApplier.applyTo(trip, connectionRequestParams)

            serviceRequestFrame = HciServiceRequestFrame(
                trip, HCIServiceMethod.TRIP_SEARCH
            )
        } else {
            val locationSearchRequest = SearchOnTripRequest()

            val requestBuilder = JourneyRequestBuilder(this.configuration, handlerOptions)
            // The same request object receives both sets of applied options.
            requestBuilder.applyTo(locationSearchRequest, locationSearchRequest, connectionRequestParams)

            // perform search on existing journey
            if (connectionRequestParams.journey != null) {
                locationSearchRequest.journeyData = connectionRequestParams.journeyData
                locationSearchRequest.searchMode = SearchOnTripMode.JI
                val begin = connectionRequestParams.journey.stops[0]
                // The calendar combines the journey's start date with the day code carried by the
                // departure time, and both date and time strings come from it.
                val calendar = connectionRequestParams.journey.stops.startDate.copyWithDayCode(begin.departureTime)
                val locationData = LocationData(
                    location = LocationMapper.toHciLocation(begin.location),
                    date = HciConverters.toHciDateString(calendar),
                    time = HciUtils.formatTime(calendar, true),
                    depArr = DepArrMode.DEP
                )
                locationSearchRequest.j = locationData
            }
            // vnParameter is attached even when null; journey-only params yield one reconstruction
            // with a null context.
            val hciReconstruction = HciReconstruction()
            hciReconstruction.ctx = connectionRequestParams.vnParameter
            locationSearchRequest.reconstructions = listOf(hciReconstruction)

            serviceRequestFrame = HciServiceRequestFrame(
                locationSearchRequest, HCIServiceMethod.SEARCH_ON_TRIP
            )
        }
        // As in the partial search, baimInfo is set only when the barrier-free check passes.
        val requestConfig = createDefaultInfo()
        if (HciConverters.isBarrierFree(
                connectionRequestParams,
                handlerOptions["baim"] as HciOptionHandler?
            )
        ) requestConfig.baimInfo = true
        serviceRequestFrame.c = requestConfig
        val request = createBaseRequest()
        request.svcReqL = listOf(serviceRequestFrame)
        return request
    }
}
