/*
 * Fills a trip search request and its journey options from connection request parameters. applyTo
 * first calls applyLocationsAndFlags for start, target, vias, passlist and price flags. It then
 * sets date, time and the indoor flag, collects anti-vias and the change-time and change-count
 * options, and rebuilds the journey and GIS filter lists from their existing contents plus
 * parameter-driven filters. The request builder may be null, in which case only the journey
 * options change. The params must not be null.
 */
package talnolor

import com.google.gson.Gson
import de.talnolor.app.SimpleConfig
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.AntiVia
import de.talnolor.hci.model.AntiViaMode
import de.talnolor.hci.model.HCIJourneyFilterMode
import de.talnolor.hci.model.HCIJourneyFilterType
import de.talnolor.hci.model.HciLocation
import de.talnolor.hci.model.JourneyFilter
import de.talnolor.hci.model.TariffRequest
import de.talnolor.hci.model.Via
import de.talnolor.utils.ByteArrayTools
import de.talnolor.utils.HciInterfaceConfiguration
import java.util.LinkedList

class JourneyRequestBuilder(
        val config: HciInterfaceConfiguration,
        val optionHandlers: Map<String, HciOptionHandler>?
) {
    val tariffRequest: TariffRequest? = null

    fun applyTo(requestBuilder: TripSearchRequest?, journeyOptions: JourneyOptions, params: TalnolorConnectionRequestParams) {
        applyLocationsAndFlags(requestBuilder, journeyOptions, params)
        requestBuilder?.setOutDate(params.dateTime)
        requestBuilder?.setOutTime(params.dateTime)
        requestBuilder?.setIndoor(params.isOptionTrue("indoor"))

        val antiVias = LinkedList<AntiVia>()
        // Slots 0 up to the configured maximum are probed and empty slots are skipped. With
        // maxAntiVias 3 and only slot 1 set, the list holds one entry. Anti-vias are set only if
        // at least one was found, so otherwise earlier values stay in place.
        for (i in 0 until SimpleConfig.current.maxAntiVias) {
            val antiVia = params.getAntiVia(i) ?: continue

            antiVias.add(AntiVia(HciLocationConverter.toHciLocation(antiVia), AntiViaMode.NCAVM))
        }
        if (antiVias.size > 0) {
            journeyOptions.setAntiVias(antiVias)
        }

        journeyOptions.setLowCost(params.isOptionTrue("lowCost"))
        // Each change-time option is set only when present, so an absent option keeps whatever the
        // journey options already held.
        if (params.getOptionRaw("minChangeTime") != null) {
            journeyOptions.setMinChangeTime(params.getOptionRaw("minChangeTime") as Int?)
        }
        if (params.getOptionRaw("changeSpeed") != null) {
            journeyOptions.setChangeSpeed(params.getOptionRaw("changeSpeed") as Int?)
        }
        if (params.getOptionRaw("additionalChangeTime") != null) {
            journeyOptions.setAdditionalChangeTime((params.getOptionRaw("additionalChangeTime") as Int))
        }

        // A direct connection forces zero changes and overrides maxChangeCount. Otherwise a
        // missing maxChangeCount leaves the count unset. Example: directConnection true with
        // maxChangeCount 2 gives 0.
        val maxChangeCount = if (params.isOptionTrue("directConnection")) {
            0
        } else {
            params.getOptionRaw("maxChangeCount") as Int?
        }
        maxChangeCount?.let { journeyOptions.setMaxChangeCount(it) }

        if (config.isTariffRequestAvailable) {
            journeyOptions.setTariffRequest(tariffRequest)
        }
        if (params.isOptionTrue("unsharpSearch")) {
            journeyOptions.enableUnsharpSearch()
        }

        // The existing filters are copied first, so the new ones are appended after them. Both
        // lists are passed to addOptionFilters before being written back.
        val journeyFilters = ArrayList<Any?>(journeyOptions.getJourneyFilters())
        val optionFilters = ArrayList<Any?>(journeyOptions.getGisFilters())

        addJourneyFilters(journeyFilters, params)
        addOptionFilters(journeyFilters, optionFilters, params, optionHandlers)

        journeyOptions.setJourneyFilters(journeyFilters)
        journeyOptions.setGisFilters(optionFilters)
    }

    fun applyLocationsAndFlags(requestBuilder: TripSearchRequest?, journeyOptions: JourneyOptions, params: TalnolorConnectionRequestParams?) {
        if (params == null) {
            throw IllegalArgumentException("parameter may not be null")
        }
        // Without a request builder, locations are skipped but vias and flags are still applied to
        // the journey options.
        if (requestBuilder != null) {
            val start = LinkedList<HciLocation>().apply {
                add(HciLocationConverter.toHciLocation(params.startLocation))
            }
            requestBuilder.setDepartureLocations(start)

            val target = LinkedList<HciLocation>().apply {
                add(HciLocationConverter.toHciLocation(params.targetLocation))
            }
            requestBuilder.setArrivalLocations(target)
        }

        val vias = LinkedList<Via>()
        for (i in 0 until SimpleConfig.current.maxVias) {
            val via = params.getVia(i) ?: continue
            vias.add(Via(HciLocationConverter.toHciLocation(via)).apply { duration = params.getViaDuration(i) })
        }
        if (vias.size > 0) {
            journeyOptions.setVias(vias)
        }
        // An explicit useAlternative value takes precedence over the configured passlist default.
        // withPrices is set only when given.
        if (params.useAlternative != null) {
            journeyOptions.setPasslist(params.useAlternative)
        } else {
            journeyOptions.setPasslist(config.isPasslistRequestAvailable)
        }
        if (params.withPrices != null) {
            journeyOptions.setWithPrices(params.withPrices)
        }

        journeyOptions.setTariffRequested(config.isTariffRequestAvailable)
        journeyOptions.setEcoRequested(config.isEcoRequestAvailable)
    }

    companion object {
        /**
         * Adds a group filter when a request variant is given and a product bit filter for a
         * non-empty products value. A line filter is added only when the configuration flag is
         * enabled and lines are given. That filter includes or excludes according to
         * isJourneyFilterLinesInclude, and its lines are passed to ByteArrayTools.toString with a
         * comma separator.
         */
        fun addJourneyFilters(list: MutableList<Any?>, params: TalnolorConnectionRequestParams) {
            if (params.requestVariant != null) {
                list.add(JourneyFilter(HCIJourneyFilterType.GROUP).apply {
                    mode = HCIJourneyFilterMode.INC
                    value = params.requestVariant
                })
            }
            if (params.products != null && params.products.length > 0) {
                list.add(JourneyFilter(HCIJourneyFilterType.PROD).apply {
                    mode = HCIJourneyFilterMode.BIT
                    value = params.products
                })
            }
            if (SimpleConfig.current.getBoolean("CONN_OPTIONS_ENABLE_LINE_FILTER", false) && params.journeyFilterLines != null) {
                list.add(JourneyFilter(HCIJourneyFilterType.LINE).apply {
                    mode = if (params.isJourneyFilterLinesInclude) HCIJourneyFilterMode.INC else HCIJourneyFilterMode.EXC
                    value = ByteArrayTools.toString(params.journeyFilterLines, ",")
                })
            }
        }
    }
}
