package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.HCIGisFilter
import de.talnolor.hci.model.HCIJourneyFilterMode
import de.talnolor.hci.model.HCIJourneyFilterType
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciReconstruction
import de.talnolor.hci.model.JourneyFilter
import de.talnolor.hci.model.TripSearchRequest
import de.talnolor.hci.model.ViaLocation
import de.talnolor.utils.AppUtils
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration
import java.util.Calendar
import java.util.Locale

/**
 * Builds the journey planner's trip searches (TRIP_SEARCH) from the planner's request parameters, with the filters
 * that [optionHandlers] (per request option) add for the options set.
 */
class HciConnectionRequestBuilder(
    version: String,
    language: String?,
    authentication: HciInterfaceAuthentication?,
    configuration: HciInterfaceConfiguration?,
    client: HciInterfaceClient?,
    val optionHandlers: Map<String, HciOptionHandler<*>>?,
) : HciRequestBuilder(version, language, authentication, configuration, client) {

    /**
     * A trip search from the start to the target at the parameters' date and time (now when none is set), departing
     * or arriving then, for the products of the parameters' product mask (all when 0) and with at most their number
     * of changes (any when negative), with the filters of their options' handlers, with as many connections before and
     * after as they ask for (the server's default when negative). With [scrollContext] (a previous answer's scroll
     * context) the server answers the connections before or after that answer instead.
     */
    fun createTripSearchRequest(params: TalnolorConnectionRequestParams, scrollContext: String?): HCIRequest {
        val start = requireNotNull(params.startLocation) { "missing start location" }
        val target = requireNotNull(params.targetLocation) { "missing target location" }
        val search = TripSearchRequest(
            arrLocL = listOf(LocationMapper.toHciLocation(target)),
            depLocL = listOf(LocationMapper.toHciLocation(start)),
        )
        applyParams(search, params)
        if (params.connectionCountBefore >= 0) search.numB = params.connectionCountBefore
        if (params.connectionCountAfter >= 0) search.numF = params.connectionCountAfter
        search.ctxScr = scrollContext
        return createRequest2(search, HCIServiceMethod.TRIP_SEARCH)
    }

    /**
     * The trip search that finds [connection] again, from its reconstruction context, with [earlierCount]
     * connections before it and [laterCount] after it; [withAlternatives] asks for its alternatives too.
     */
    fun buildSyncRequest(
        params: TalnolorConnectionRequestParams,
        connection: Connection,
        earlierCount: Int,
        withAlternatives: Boolean,
        laterCount: Int,
    ): HCIRequest? {
        val start = params.startLocation ?: return null
        val target = params.targetLocation ?: return null
        val search = TripSearchRequest(
            arrLocL = listOf(LocationMapper.toHciLocation(target)),
            depLocL = listOf(LocationMapper.toHciLocation(start)),
            outReconL = listOf(HciReconstruction(ctx = connection.reconstructionKey)),
            withICTAlternatives = withAlternatives,
        )
        applyParams(search, params)
        search.numB = earlierCount
        search.numF = laterCount
        return createRequest2(search, HCIServiceMethod.TRIP_SEARCH)
    }

    private fun applyParams(search: TripSearchRequest, params: TalnolorConnectionRequestParams) {
        val date = params.date ?: MyCalendar()
        search.outDate = HciConverters.toHciDateString(date)
        search.outTime = String.format(
            Locale.US, "%02d%02d00", date.getField(Calendar.HOUR_OF_DAY), date.getField(Calendar.MINUTE)
        )
        search.outFrwd = params.isDeparture
        // The via stops chosen in the planner, in their order.
        search.viaLocL = (0 until params.viaCount).mapNotNull { params.getVia(it) }.map { ViaLocation(LocationMapper.toHciLocation(it)) }
        if (params.maxChanges >= 0) {
            search.maxChg = params.maxChanges
        }
        // The products chosen in the route options (params.products; without a choice, those of the product filter).
        val products = de.talnolor.utils.TalnolorProductsUtils.getProductSetAsInt(params.getProducts())
        // The request of the chosen connection group (mobility mix: ConnectionClusterLoader's requestVariant), as
        // JourneyRequestBuilder.addJourneyFilters puts it: a GROUP filter first, then the products.
        // Then the journey filters of the options' handlers (barrier-free, bicycle carriage, ...); their GIS filters.
        val optionFilters = ArrayList<Any?>()
        val gisFilters = ArrayList<Any?>()
        addOptionFilters(optionFilters, gisFilters, params, optionHandlers)
        search.jnyFltrL = listOfNotNull(
            params.requestVariant?.let { JourneyFilter(HCIJourneyFilterType.GROUP, mode = HCIJourneyFilterMode.INC, value = it) },
            JourneyFilter(HCIJourneyFilterType.PROD, mode = HCIJourneyFilterMode.INC, value = products.toString()).takeIf { products != 0 },
        ) + optionFilters.filterIsInstance<JourneyFilter>()
        search.gisFltrL = gisFilters.filterIsInstance<HCIGisFilter>()
        search.getPolyline = true
        search.getPasslist = configuration.isPasslistRequestAvailable
        search.getTariff = configuration.isTariffRequestAvailable
        search.getEco = configuration.isEcoRequestAvailable
    }
}

/**
 * The trip-search builder of a planner session (ConnectionRequestSource): the server's HCI version, the app's
 * language and the authentication, configuration and client every request carries, and the app's option handlers.
 */
fun HciRequestFactory.createSessionConfig(context: Context): HciConnectionRequestBuilder =
    HciConnectionRequestBuilder(
        AppUtils.getHciVersion(),
        context.resources.getString(R.string.haf_config_language_key3),
        createAuthentication(),
        createConfiguration(),
        createClient(context),
        createOptionHandlers(context),
    )
