/*
 * Decides whether the user is running late for a public-transport departure tied to the current
 * instruction. A boarding instruction checks the origin of its own leg. Transfer and
 * individual-transport instructions check the following leg, and only when that leg is public
 * transport. Every other instruction type is never late.
 */
package com.siemens.live.navigation.core.data.navigation.message.checker

import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.model.trip.nextLeg
import com.siemens.live.navigation.core.domain.navigation.message.checker.RunningLateChecker
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator

class RunningLateCheckerImpl(
    private val arrivalDepartureTimeDurationCalculator: ArrivalDepartureTimeDurationCalculator
) : RunningLateChecker {

    override fun isRunningLate(
        trip: Trip,
        legIndexInstructionType: LegIndexInstructionType
    ): Boolean {
        return when (legIndexInstructionType.type) {
            InstructionType.TRANSFER,
            InstructionType.INDIVIDUAL_TRANSPORT -> isNextLegLate(trip, legIndexInstructionType)
            // legIdx must be a valid index into trip.legs, since indexing is direct.
            InstructionType.BOARDING -> isLate(trip.legs[legIndexInstructionType.legIdx].origin)
            else -> false
        }
    }

    private fun isLate(origin: OriginDestination): Boolean {
        // The user is late when the duration is at most -180 000 ms, so -200 000 is late and -60
        // 000 is not. A null duration makes the comparison with true fail, which gives false.
        return arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(origin)
            ?.let { it <= RUNNING_LATE_THRESHOLD_MILLIS } == true
    }

    private fun isNextLegLate(
        trip: Trip,
        legIndexInstructionType: LegIndexInstructionType
    ): Boolean {
        // When there is no following leg, for example on the last leg, the user is not late.
        val leg = trip.nextLeg(legIndexInstructionType.legIdx) ?: return false
        if (leg.type != LegType.PUBLIC_TRANSPORT) return false
        return isLate(leg.origin)
    }

    companion object {
        /**
         * This works out to -180 000 ms, or three minutes.
         */
        private const val RUNNING_LATE_THRESHOLD_MILLIS = -3 * 60 * 1_000L
    }
}
