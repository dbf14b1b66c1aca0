/*
 * Builds the app's journey result from an SDK journey. It keeps only public transport legs,
 * flattens their stations to find the start and end stations, and converts the SDK timestamps to
 * Date or Instant. It also maps the checkout reason through the mapper passed in and copies the
 * price info into price DTOs. Discounts, error message and pending flag get fixed defaults.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.asPriceDto
import com.miravex.rmv30.data.models.cibo.classLevelMapper
import com.miravex.rmv30.data.models.cibo.JourneyResultLeg
import com.miravex.rmv30.data.models.cibo.JourneyResultLegWaypoint
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.pass.GenericPass
import java.time.Instant
import java.util.Date

fun JourneyV3.getJourneyResult(
    checkoutReasonMapper: JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper,
): CiboJourneyResult {
    val journey = this
    // Legs that are not public transport legs are dropped, so they add no stations and no result
    // legs.
    val ptLegs = journey.legs.filterIsInstance<JourneyPTLeg>()

    val startDate = Date(journey.checkin.timestamp.toEpochMilli())
    val endDate = Date(journey.checkout.timestamp.toEpochMilli())

    // Stations of all kept legs are put in one list. For legs [A, B] and [B, C], the start is A
    // and the end is C. If no public transport leg has any station, first() throws
    // NoSuchElementException.
    val allStations = ptLegs.flatMap { leg -> leg.stations }
    val startStation = allStations.first().stationName
    val endStation = allStations.last().stationName

    val classLevel = journey.ticketOptions.classLevel().classLevelMapper()
    journey.ticketOptions.fareTypeDisplayName()

    // There is one result leg per public transport leg. Leg information, vehicle name and
    // direction are always null, and a station with no arrival or departure time gets null there.
    val legs = ptLegs.map { ptLeg ->
        JourneyResultLeg(
            line = null,
            transportId = null,
            transportName = null,
            waypoints = ptLeg.stations.map { station ->
                JourneyResultLegWaypoint(
                    waypointId = station.stationId,
                    name = station.stationName,
                    arrival = station.arriveAt?.let { date -> Date(date.toEpochMilli()) },
                    departure = station.departAt?.let { date -> Date(date.toEpochMilli()) }
                )
            }
        )
    }

    val checkoutReason = checkoutReasonMapper.map(journey.checkout.reason)

    // Two checkout times are filled in: checkOutDateTime comes from the tracker-closed instant,
    // and checkOutDateTime2 comes from the checkout timestamp. Each of the three prices stays null
    // when its source in priceInfo is null.
    return CiboJourneyResult(
        timeJourneyEnded = Instant.ofEpochMilli(checkout.trackerClosedAt.toEpochMilli()),
        classLevel = classLevel,
        isSparPassUsed = journey.passes.filterIsInstance<GenericPass>().isNotEmpty(),
        price = priceInfo.price?.asPriceDto(),
        finalPrice = priceInfo.finalPrice?.asPriceDto(),
        rawPrice = priceInfo.rawPrice?.asPriceDto(),
        journeyId = journey.id,
        trackerId = journey.trackerId,
        journeyStart = startDate,
        journeyEnd = endDate,
        startStop = startStation,
        endStop = endStation,
        checkoutReason = checkoutReason,
        legs = legs,
        ticketId = emptyList(),
        journeyState = null,
    )
}
