/*
 * Builds the next-step text for walking, cycling, driving or taking a taxi to an address extracted
 * from the instruction's destination. The duration is added when known, and the last instruction
 * gets a reach-destination subtitle.
 */
package com.siemens.live.navigation.core.presentation.navigation.next_step

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.IndividualTransportType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.presentation.text.UiText
import com.siemens.live.navigation.core.presentation.util.AddressUtils

class IndividualTransportNextStepTextProvider : NextStepTextProvider<Instruction.IndividualTransport> {

    override fun getText(instruction: Instruction.IndividualTransport): UiText {
        val address = AddressUtils.tryExtractAddress(instruction.destination)
        // The resource and its argument list are chosen from the same null check on
        // durationInMinutes, so placeholders and arguments stay aligned. For a WALK with a
        // duration of 5 minutes, the walk-duration text gets 5 and then the address; a null
        // duration picks the walk text with only the address.
        return UiText
            .StringResource(
                instruction.type.getResourceId(
                    duration = instruction.durationInMinutes
                ),
                if (instruction.durationInMinutes == null) listOf(address)
                else listOf(instruction.durationInMinutes, address)
            ).let {
                // Only the last instruction of the route gets the reach-destination subtitle
                // appended; every other one is returned as is.
                if (instruction.isLastInstruction)
                    return@let it.plus(
                        UiText.StringResource(
                            R.string.subtitle_individual_transport_reach_destination
                        )
                    )

                return@let it
            }
    }

    private fun IndividualTransportType.getResourceId(duration: Long?): Int = when (this) {
        IndividualTransportType.WALK -> {
            if (duration != null) R.string.next_step_individual_transport_walk_duration_to
            else R.string.next_step_individual_transport_walk_to
        }

        IndividualTransportType.BIKE -> {
            if (duration != null) R.string.next_step_individual_transport_cycle_duration_to
            else R.string.next_step_individual_transport_cycle_to
        }

        IndividualTransportType.CAR -> {
            if (duration != null) R.string.next_step_individual_transport_drive_duration_to
            else R.string.next_step_individual_transport_drive_to
        }

        IndividualTransportType.TAXI -> {
            if (duration != null) R.string.next_step_individual_transport_take_taxi_duration_to
            else R.string.next_step_individual_transport_take_taxi_to
        }

        // UNKNOWN reuses the driving texts, the same as CAR.
        IndividualTransportType.UNKNOWN -> {
            if (duration != null) R.string.next_step_individual_transport_drive_duration_to
            else R.string.next_step_individual_transport_drive_to
        }
    }
}
