package com.siemens.live.navigation.core.domain.model.navigation.instruction

import com.siemens.live.navigation.core.domain.model.trip.Trip

/**
 * Store each pairs of leg index/ instruction type
 */
data class TripWithInstructionTypes(
    val trip: Trip,
    val legIndexInstructionTypes: List<LegIndexInstructionType>
)
