/*
 * Checks a trip together with its navigation instructions. It returns the first invalid-leg error
 * found among boarding, individual transport, public transport and transfer instructions.
 * Otherwise it returns InvalidTrip when the trip is flagged invalid, and success in every other
 * case.
 */
package com.siemens.live.navigation.core.data.navigation.trip

import com.siemens.live.navigation.core.domain.model.error.TripValidationError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.InstructionMessage
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.trip.TripValidator
import com.siemens.live.navigation.core.domain.util.Result

class TripValidatorImpl : TripValidator {

    override fun validate(
        trip: Trip,
        instructions: List<Instruction>
    ): Result<Unit, TripValidationError> {
        var result: Result<Unit, TripValidationError>? = null

        // Only an explicit false counts; a null isValid is treated as valid.
        if (trip.isValid == false) {
            result = Result.Error(TripValidationError.InvalidTrip)
        }

        // An instruction error returns at once and takes precedence over a recorded InvalidTrip
        // result. Only the first such error is reported.
        for (inst in instructions) {
            val error = when (inst) {
                is Instruction.Boarding,
                is Instruction.IndividualTransport,
                is Instruction.PublicTransport,
                is Instruction.Transfer -> {
                    extractTripValidationError(trip, inst)
                }

                else -> null
            }
            if (error != null) {
                return Result.Error(error)
            }
        }
        // No trip-level error and no instruction error were found, so the trip validates
        // successfully.
        if (result == null) {
            result = Result.Success(Unit)
        }
        return result
    }

    /**
     * Wraps an invalid-leg instruction message into [TripValidationError.InvalidLeg].
     *
     * Returns null if the instruction message does NOT represent an invalid-leg state.
     */
    private fun extractTripValidationError(
        trip: Trip,
        instruction: Instruction
    ): TripValidationError? {
        // Any message other than InvalidLeg yields null, so the instruction passes.
        val invalid = instruction.message as? InstructionMessage.Error.InvalidLeg
        return invalid?.let {
            // The product is the first product of the leg at the instruction's legIdx, or null
            // when that leg has no products list or an empty one.
            val product = trip.legs[instruction.legIdx].products?.firstOrNull()
            TripValidationError.InvalidLeg(
                legIndex = instruction.legIdx,
                product = product,
                errorType = it.invalid.errorType
            )
        }
    }
}
