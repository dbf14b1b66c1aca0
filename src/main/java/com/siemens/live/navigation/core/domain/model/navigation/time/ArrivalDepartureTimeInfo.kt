/*
 * A scheduled arrival or departure time, with its real-time counterpart when one is available.
 */
package com.siemens.live.navigation.core.domain.model.navigation.time

data class ArrivalDepartureTimeInfo(
    val scheduled: ArrivalDepartureTime,
    val realTime: ArrivalDepartureTime?
)
