/*
 * Checks that a trip and its instruction list are usable for navigation, and reports the outcome
 * through the project's Result type with a TripValidationError on failure.
 */
package com.siemens.live.navigation.core.domain.navigation.trip

import com.siemens.live.navigation.core.domain.model.error.TripValidationError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.util.Result

/**
 * Success carries Unit, so a passing validation yields no data and only the failure side holds
 * information.
 */
fun interface TripValidator {
    /**
     * Validates a [Trip] and its [Instruction] list to ensure it can be used in navigation logic.
     * @param trip The [Trip] to validate.
     * @param instructions The list of [Instruction] associated with the trip.
     * @return [Success] if valid, or [Failure] with a [TripValidationError] if not.
     */
    fun validate(
        trip: Trip,
        instructions: List<Instruction>,
    ): Result<Unit, TripValidationError>
}
