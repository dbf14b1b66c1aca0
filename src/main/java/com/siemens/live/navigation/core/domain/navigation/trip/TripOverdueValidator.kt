/*
 * A single-method contract that decides from a Trip alone whether the trip is overdue.
 */
package com.siemens.live.navigation.core.domain.navigation.trip

import com.siemens.live.navigation.core.domain.model.trip.Trip

fun interface TripOverdueValidator {
    fun isTripOverdue(trip: Trip): Boolean
}
