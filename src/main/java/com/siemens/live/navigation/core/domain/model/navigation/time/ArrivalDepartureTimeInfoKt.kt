/*
 * Copies an origin or destination's time fields into ArrivalDepartureTimeInfo. The scheduled part
 * is always filled, and the real-time part is filled only when it is complete.
 */
package com.siemens.live.navigation.core.domain.model.navigation.time

import com.siemens.live.navigation.core.domain.model.trip.OriginDestination

fun OriginDestination.toArrivalDepartureTimeInfo(): ArrivalDepartureTimeInfo = ArrivalDepartureTimeInfo(
    scheduled = ArrivalDepartureTime(time, date, timezone),
    realTime = if (realTimeTime != null && realTimeDate != null) {
        // The real-time entry reuses the same timezone field as the scheduled entry.
        ArrivalDepartureTime(realTimeTime, realTimeDate, timezone)
    } else {
        null
    }
)
