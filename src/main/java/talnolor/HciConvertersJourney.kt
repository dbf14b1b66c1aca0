package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.GisData
import de.talnolor.data.Journey
import de.talnolor.data.JourneyFrequency
import de.talnolor.data.JourneyHandle
import de.talnolor.data.Product
import de.talnolor.data.StyledLine
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.hci.model.GisRoute
import de.talnolor.hci.model.HCIJourney
import de.talnolor.hci.model.HCIProduct
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciJourneySubscriptionState

/**
 * A server journey as the app's [Journey] (HciConverters.kt's `HciJourney.toJourney`, in the static form
 * ConnectionFactory and JourneyRouteLoader call, read with the app's HCIJourney fields: prodX, isCncl, freq,
 * origSt, dirTxt, jid, subscr, pos, imgUrlL, sumLDrawStyleX/resLDrawStyleX, polyG). The product must exist (a missing
 * one throws AssertionError); the origin is the name of the origin stop's location; the frequency's other runs are
 * converted the same way; the images are the common URLs the journey's image indexes name; the overview style is the
 * summary draw style, the detail style the result draw style (a missing one gives a default StyledLine); the GIS data
 * holds the journey's polyline graph.
 */
fun HciConverters.toJourney(journey: HCIJourney, common: HciCommon): Journey {
    val hciProduct: HCIProduct = requireListItem(common.prodL, journey.prodX)
    val product: Product = ProductFactory.create(hciProduct, common)

    val problemState = if (journey.isCncl) TalnolorDataTypes.ProblemState.CANCEL else TalnolorDataTypes.ProblemState.NOINFO
    val serviceDensity = journey.freq?.let {
        // Alternatives are converted recursively against the same common lists.
        JourneyFrequency(it.shortestWaitTime, it.longestWaitTime, it.journeys.map { hciJourney -> toJourney(hciJourney, common) })
    }
    val fallbackDirection = journey.dirTxt
    val hasJourneyHandle = !journey.jid.isNullOrEmpty()
    val isSubscribable = journey.subscr != HciJourneySubscriptionState.N
    val coordinates = journey.pos?.let { GeoPoint(it.y, it.x) }
    // Unlike the style lookups, these indexes are not range-checked.
    val pictureUrls = journey.imgUrlL.mapNotNull { idx -> common.urlL[idx].url }
    val detailStyle: StyledLine = getListItemOrNull(common.lDrawStyleL, journey.resLDrawStyleX)
        ?.let { toStyledLine(it, common, hciProduct) } ?: StyledLine()
    val overviewStyle: StyledLine = getListItemOrNull(common.lDrawStyleL, journey.sumLDrawStyleX)
        ?.let { toStyledLine(it, common, hciProduct) } ?: StyledLine()

    val polyGraph = journey.polyG
    val gisData: GisData = GisMapper.createGisData(
        GisRoute(polyG = polyGraph),
        polyGraph?.let { GisMapper.buildRouteSegments(it, common) },
        emptyList(),
        common
    )

    return Journey(
        product, problemState, getListItemOrNull(common.locL, journey.origSt?.loc)?.name, fallbackDirection, serviceDensity, isSubscribable,
        JourneyHandle(JourneyHandle.Source.HCI, journey.jid), hasJourneyHandle,
        null, coordinates, pictureUrls, overviewStyle, detailStyle, gisData
    )
}
