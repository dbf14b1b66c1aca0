package de.talnolor.data

/**
 * A location the journey-planner server has checked again ("revitalised"): the [key] the request gave it, whether
 * it is still valid, was updated or is broken ([state]), and its current form ([location], for an update).
 */
data class RevitalisedLocation(
    val key: String,
    val state: TalnolorDataTypes.RevitalisationState,
    val location: Location?,
)
