/*
 * Conversion helpers for the duration calculator. One picks which time of an OriginDestination to
 * use, and the other parses a date and time into an instant together with its zone.
 */
package com.siemens.live.navigation.core.data.navigation.time

import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTime
import com.siemens.live.navigation.core.domain.model.navigation.time.toArrivalDepartureTimeInfo
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toDeprecatedInstant
import kotlinx.datetime.toInstant
import kotlinx.datetime.toDeprecatedInstant

/**
 * A real-time value overrides the scheduled one whenever it is present.
 */
fun OriginDestination.toArrivalDepartureTime(): ArrivalDepartureTime =
    toArrivalDepartureTimeInfo().let { arrivalDepartureTimeInfo ->
        arrivalDepartureTimeInfo.realTime ?: arrivalDepartureTimeInfo.scheduled
    }

fun ArrivalDepartureTime.toInstantTimeZonePair(): Pair<Instant, TimeZone> {
    // Date and time are joined with a 'T' into the ISO local form that LocalDateTime.parse reads;
    // a malformed value throws, and the callers catch it.
    val value = "${date}T$time"
    // A null zone id falls back to the device's default zone, while an unknown id throws.
    val timezone = timezone?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault()

    return LocalDateTime.parse(value).toInstant(timezone).toDeprecatedInstant() to timezone
}
