/*
 * Computes the milliseconds from now, or from a given epoch-millis moment, until an arrival or
 * departure time. The target is turned into an instant and zone by toInstantTimeZonePair, and
 * kotlinx-datetime's until measures the gap. Any exception thrown while parsing the time or
 * looking up the zone is caught and reported as null. The result is negative when the target lies
 * before the starting moment.
 */
package com.siemens.live.navigation.core.data.navigation.time

import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTime
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.until

class ArrivalDepartureTimeDurationCalculatorImpl : ArrivalDepartureTimeDurationCalculator {

    /**
     * Uses the real-time value when present, otherwise the scheduled one, via
     * toArrivalDepartureTime, and then delegates to the overload below.
     */
    override fun calculateDurationFromNowInMillis(
        originDestination: OriginDestination,
    ): Long? = calculateDurationFromNowInMillis(originDestination.toArrivalDepartureTime())

    override fun calculateDurationFromNowInMillis(
        arrivalDepartureTime: ArrivalDepartureTime,
    ): Long? =
        runCatching {
            val (instant, timezone) = arrivalDepartureTime.toInstantTimeZonePair()
            // The clock is read on every call, so repeated calls for the same target return
            // shrinking values.
            val now = Clock.System.now()

            now.until(
                other = instant,
                timeZone = timezone,
                unit = DateTimeUnit.MILLISECOND,
            )
        }.getOrNull()

    override fun calculateDurationUntilInMillis(
        from: Long,
        toOriginDestination: OriginDestination,
    ): Long? =
        runCatching {
            // The conversion happens inside runCatching, so a malformed date or unknown zone
            // yields null instead of throwing.
            val (instant, timezone) = toOriginDestination.toArrivalDepartureTime().toInstantTimeZonePair()

            // from is read as epoch milliseconds; if it is one minute before the target instant,
            // the result is 60,000.
            Instant.fromEpochMilliseconds(from).until(
                other = instant,
                timeZone = timezone,
                unit = DateTimeUnit.MILLISECOND,
            )
        }.getOrNull()
}
